/*
 * Builds the input rows of an operator login form from NextEntity.ParamEntity descriptions.
 * createView picks a row builder by the param's type code. Each builder inflates a layout, fills
 * title, hint and detail text, and registers its text field in inputViews under the param key.
 * Image-code and SMS-code rows also store the refresh method and the refresh parameters, made of
 * the hidden values with the param's refresh values on top. Their click handlers then call
 * apiClient. Other rows hand off to the SMS app, the dialer, a WebView or the find-password
 * screen. apiClient, nextEntity and crawlerStatus must be set before the rows are built or
 * clicked.
 */
package com.bravirel.app.crawler.operator;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravirel.app.crawler.Activity.WebViewActivity;
import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.Log.EventLogger;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.domin.NextEntity;
import com.bravirel.app.crawler.mail.EmailAutoCompleteTextView;
import com.bravirel.app.crawler.mail.EmailVerifyFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rong360.crawler.R;

public class OperatorBaseActivity extends CrawlerBaseActivity {

    /**
     * Used by the image-code and SMS-code click handlers, so it must be set before those rows are
     * tapped.
     */
    protected OperatorApiClient apiClient;
    /**
     * Source of the hidden key/value pairs that fillHiddenParams copies into every refresh
     * request.
     */
    protected NextEntity nextEntity;
    protected EmailAutoCompleteTextView emailInput;
    /**
     * emailList and emailDefault are read only when an email row is built, so they must be set
     * before createView meets type 10.
     */
    protected ArrayList<String> emailList = null;
    protected String emailDefault;
    protected NextEntity.ParamEntity imageCodeParam;
    protected String imageCodeKey;
    protected String imageCodeParamKey;
    protected NextEntity.ParamEntity smsCodeParam;
    protected String smsCodeKey;
    protected String findPwdParam;
    /**
     * Key of the most recently built password row; with several password params, only the last one
     * is kept.
     */
    protected String pwdCodeKey;
    protected String imageCodeValue;
    protected String imageRefreshMethod;
    protected String smsRefreshMethod;
    /**
     * smsRefreshParams and imageRefreshParams are cleared and refilled each time their row is
     * built, so only the latest row's parameters are sent.
     */
    protected Map<String, String> smsRefreshParams = new HashMap<>();
    protected ImageCodeLabel imageCodeLabel;
    /**
     * Maps each param key to its text field; a second param with the same key replaces the earlier
     * field.
     */
    protected Map<String, TextView> inputViews = new HashMap<>();
    protected CrawlerCallBack crawlerCallBack;
    protected Map<String, String> fieldValues = new HashMap<>();
    protected Map<String, String> imageRefreshParams = new HashMap<>();
    protected CrawlerStatus crawlerStatus;

    /**
     * 字符串输入项，最多 18 个字符，已有值时不可编辑
     */
    protected View createStringInput(NextEntity.ParamEntity item) {
        // Inflated with a null parent, so the caller must add the returned view to a container
        // itself.
        View res = LayoutInflater.from(this).inflate(R.layout.aar_item_shebao_input_string, null);
        TextView title = (TextView) res.findViewById(R.id.title);
        EditText inputEditText = (EditText) res.findViewById(R.id.input_string);
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        title.setText(item.getTitle());
        // A value supplied by the server is shown and locked. Only an empty value gives an
        // editable field with a hint.
        if (!TextUtils.isEmpty(item.getValue())) {
            inputEditText.setText(item.getValue());
            inputEditText.setEnabled(false);
        } else {
            inputEditText.setHint(item.getHint());
            inputEditText.setEnabled(true);
        }
        if (!TextUtils.isEmpty(item.detail_hint)) {
            TextView detail = (TextView) res.findViewById(R.id.remind_text);
            detail.setText(item.detail_hint);
            detail.setVisibility(View.VISIBLE);
        }
        inputViews.put(item.getKey(), inputEditText);
        return res;
    }

    /**
     * 提示项
     */
    protected View createHintInput(NextEntity.ParamEntity item) {
        // Unlike the other string rows, no value is ever filled in and the field stays editable
        // with no length limit.
        View res = LayoutInflater.from(this).inflate(R.layout.aar_item_shebao_input_string, null);
        TextView title = (TextView) res.findViewById(R.id.title);
        EditText inputEditText = (EditText) res.findViewById(R.id.input_string);
        title.setText(item.getTitle());
        inputEditText.setHint(item.getHint());
        if (!TextUtils.isEmpty(item.detail_hint)) {
            TextView detail = (TextView) res.findViewById(R.id.remind_text);
            detail.setText(item.detail_hint);
            detail.setVisibility(View.VISIBLE);
        }
        inputViews.put(item.getKey(), inputEditText);
        return res;
    }

    /**
     * 邮箱输入
     */

    private View createEmailInput(NextEntity.ParamEntity item) {
        // Returns null when item is null, so callers must handle a missing row.
        View resView = null;
        if (item != null) {
            resView = getLayoutInflater().inflate(R.layout.aar_pi_item_email_input, null);
            emailInput = (EmailAutoCompleteTextView) resView.findViewById(R.id.emailName);
            emailInput.setText(emailDefault);
            emailInput.setEmailList(emailList);
            emailInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(emailInput.getText())) {
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            emailInput.setHint(item.getHint());
            inputViews.put(item.getKey(), emailInput);
        }
        return resView;
    }


    /**
     * 创建密码输入框
     */
    protected View createPasswordInput(NextEntity.ParamEntity input) {
        // Returns null for a null param. The eye icon switches between masked and plain text.
        View resView = null;
        if (input != null) {
            resView = getLayoutInflater().inflate(R.layout.aar_item_edit_pwd, null);
            final TextView pwdTitleTex = (TextView) resView.findViewById(R.id.mobilePwdLeft);
            final EditText pwdEdit = (EditText) resView.findViewById(R.id.mobilePwd);
            final ImageView pro = (ImageView) resView.findViewById(R.id.control_pwd);
            if (!TextUtils.isEmpty(input.detail_hint)) {
                TextView detail = (TextView) resView.findViewById(R.id.remind_text);
                detail.setText(input.detail_hint);
                detail.setVisibility(View.VISIBLE);
            }
            pro.setVisibility(View.VISIBLE);
            pro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pwdEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // Swapping the transformation method can move the cursor, so it is put
                        // back at the end of the text.
                        pwdEdit.setSelection(pwdEdit.getText().toString().length());
                        pro.setImageResource(R.drawable.aar_pwd_icon_open);
                    } else {
                        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pwdEdit.setSelection(pwdEdit.getText().toString().length());
                        pro.setImageResource(R.drawable.aar_pwd_icon_closed);
                    }
                }
            });
            pwdTitleTex.setText(input.getTitle());
            pwdEdit.setHint(input.getHint());
            inputViews.put(input.getKey(), pwdEdit);
        }
        return resView;
    }


    /**
     * 可编辑的字符串输入项
     */
    protected View createEditInput(NextEntity.ParamEntity item) {
        // Same as createStringInput but without the 18-character limit.
        View res = LayoutInflater.from(this).inflate(R.layout.aar_item_shebao_input_string, null);
        TextView title = (TextView) res.findViewById(R.id.title);
        EditText inputEditText = (EditText) res.findViewById(R.id.input_string);
        title.setText(item.getTitle());

        if (!TextUtils.isEmpty(item.getValue())) {
            inputEditText.setText(item.getValue());
            inputEditText.setEnabled(false);
        } else {
            inputEditText.setEnabled(true);
            inputEditText.setHint(item.getHint());
        }
        if (!TextUtils.isEmpty(item.detail_hint)) {
            TextView detail = (TextView) res.findViewById(R.id.remind_text);
            detail.setText(item.detail_hint);
            detail.setVisibility(View.VISIBLE);
        }
        inputViews.put(item.getKey(), inputEditText);
        return res;
    }

    /**
     * 按参数类型创建对应的输入项
     */
    protected View createView(NextEntity.ParamEntity input) {
        // Type codes: 1 and unknown types give an editable row; 2 a limited string; 3, 4 and 6 a
        // hint row; 5 a number; 7, 13 and 14 a password; 8 an image code; 9 an SMS code with a
        // send button; 10 an email; 18 a read-only number; 20 an SMS sent by the user; 21 send an
        // SMS, 22 a link or in-app reset, and 23 a call to recover the password.
        View resView = null;
        switch (input.getType()) {
            case 1:
                resView = createEditInput(input);
                break;
            case 2:
                resView = createStringInput(input);
                break;
            case 3:
                resView = createHintInput(input);
                break;
            case 4:
                resView = createHintInput(input);
                break;
            case 5:
                resView = createNumberInput(input);
                break;
            case 6:
                resView = createHintInput(input);
                break;
            case 7:
                pwdCodeKey = input.getKey();
                resView = createPasswordInput(input);
                break;
            case 8:
                // The fields must be stored before createImageCodeView runs, because it reads
                // imageCodeValue and its click handler reads imageRefreshMethod.
                imageCodeParam = input;
                imageCodeParamKey = input.getKey();
                imageRefreshMethod = input.getRefresh_method();
                imageCodeValue = input.getValue();
                resView = createImageCodeView(imageCodeParam);
                break;
            case 9:
                smsCodeParam = input;
                smsCodeKey = smsCodeParam.getKey();
                // Stored for the send button, which passes smsRefreshMethod to sendSmsCodeRequest
                // on each click.
                smsRefreshMethod = smsCodeParam.getRefresh_method();
                resView = createMessageCodeView(smsCodeParam);
                break;
            case 10:
                resView = createEmailInput(input);
                break;
            case 13:
                pwdCodeKey = input.getKey();
                resView = createPasswordInput(input);
                break;
            case 14:
                pwdCodeKey = input.getKey();
                resView = createPasswordInput(input);
                break;
            case 18:
                resView = createNumberReadonlyInput(input);
                break;
            case 20:
                resView = createSmsCodeView(input);
                break;
            case 21:
                resView = createSendSmsView(input);
                break;
            case 22:
                resView = createResetPwdView(input);
                break;
            case 23:
                resView = createDialView(input);
                break;
            default:
                resView = createEditInput(input);
                break;
        }
        return resView;

    }


    /**
     * 通过短信找回密码
     */
    protected View createSendSmsView(final NextEntity.ParamEntity input) {
        View res = LayoutInflater.from(this).inflate(R.layout.aar_item_smssetpwd, null);
        TextView title = (TextView) res.findViewById(R.id.title);
        TextView content = (TextView) res.findViewById(R.id.detail);
        title.setText(input.getTitle());
        content.setText(input.detail_hint);
        // Colours the msg_content part of detail_hint. For example, detail_hint "Send ABC to the
        // number" with msg_content "ABC" gives index 5 and a span from 5 to 8. If msg_content does
        // not occur, the plain text set above stays.
        SpannableString ss = new SpannableString(input.detail_hint);
        int index = input.detail_hint.indexOf(input.msg_content);
        if (index >= 0) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4080C8")), index, input.msg_content.length() + index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            content.setText(ss);
        }
        Button button = (Button) res.findViewById(R.id.button);
        button.setText(input.getHint());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent("sdk_mobile_getbackpassword", "sdk_mobile_getbackpassword_sendmsg", CommonUtil.crawlerStatustoLogParam(crawlerStatus));

                // Opens the SMS app addressed to to_phone with msg_content prefilled; the user
                // still has to send it.
                Uri uri = Uri.parse("smsto:" + input.to_phone);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", input.msg_content);
                startActivity(it);
            }
        });
        return res;
    }


    /**
     * 拨打电话找回密码
     */
    protected View createDialView(final NextEntity.ParamEntity input) {
        View res = LayoutInflater.from(this).inflate(R.layout.aar_item_smssetpwd, null);
        TextView title = (TextView) res.findViewById(R.id.title);
        TextView content = (TextView) res.findViewById(R.id.detail);
        title.setText(input.getTitle());
        content.setText(input.detail_hint);
        Button button = (Button) res.findViewById(R.id.button);
        button.setText(input.getHint());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent("sdk_mobile_getbackpassword", "sdk_mobile_getbackpassword_call", CommonUtil.crawlerStatustoLogParam(crawlerStatus));
                // ACTION_DIAL only fills in the dialer, so the user starts the call.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + input.to_phone));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        return res;
    }


    /**
     * 链接找回密码
     */
    protected View createResetPwdView(final NextEntity.ParamEntity input) {
        View res = LayoutInflater.from(this).inflate(R.layout.aar_item_smssetpwd, null);
        TextView title = (TextView) res.findViewById(R.id.title);
        TextView content = (TextView) res.findViewById(R.id.detail);
        title.setText(input.getTitle());
        content.setText(input.detail_hint);
        Button button = (Button) res.findViewById(R.id.button);
        button.setText(input.getHint());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty redirect_url opens in the WebView with the hint as its title.
                // Otherwise the in-app find-password screen starts with findPwdParam.
                if (!TextUtils.isEmpty(input.redirect_url)) {
                    EventLogger.onEvent("sdk_mobile_getbackpassword", "sdk_mobile_getbackpassword_link", CommonUtil.crawlerStatustoLogParam(crawlerStatus));

                    Intent intent = WebViewActivity.createIntent(OperatorBaseActivity.this, input.redirect_url, input.getHint());
                    startActivity(intent);
                } else {
                    EventLogger.onEvent("sdk_mobile_getbackpassword", "sdk_mobile_getbackpassword_reset", CommonUtil.crawlerStatustoLogParam(crawlerStatus));

                    CrawlerOperatorFindPwdActivity.start(OperatorBaseActivity.this, crawlerStatus, findPwdParam);
                }
            }
        });
        return res;
    }


    /**
     * 短信验证
     */
    protected View createSmsCodeView(final NextEntity.ParamEntity smsCodeParam) {
        RelativeLayout smsCodeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.aar_item_shebao_send_sms_get_code, null);
        final EditText smscode = (EditText) smsCodeView.findViewById(R.id.input_code);
        TextView title = (TextView) smsCodeView.findViewById(R.id.title);
        title.setText(smsCodeParam.getTitle());
        smscode.setHint(smsCodeParam.getHint());
        if (!TextUtils.isEmpty(smsCodeParam.detail_hint)) {
            TextView detail = (TextView) smsCodeView.findViewById(R.id.remind_text);
            detail.setText(smsCodeParam.detail_hint);
            detail.setVisibility(View.VISIBLE);
        }
        inputViews.put(smsCodeParam.getKey(), smscode);
        final TextView sendButton = (TextView) smsCodeView.findViewById(R.id.get_sms_code);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent("sdk_mobile_identifying", "sdk_mobile_identifying_sendmsg", CommonUtil.crawlerStatustoLogParam(crawlerStatus));

                // Both receiver and body come from the refresh parameters and may be null when the
                // keys are absent.
                Uri uri = Uri.parse("smsto:" + getSmsReceiver(smsCodeParam));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.putExtra("sms_body", getSmsContent(smsCodeParam));
                startActivity(it);
            }
        });
        return smsCodeView;
    }

    protected String getSmsReceiver(final NextEntity.ParamEntity smsCodeParam) {
        // Returns the value of the first refresh parameter keyed "reciever", or null if there is
        // none or the list is null.
        List<NextEntity.ParamEntity.RefreshParamEntity> list = smsCodeParam.getRefresh_param();
        if (list != null) {
            for (NextEntity.ParamEntity.RefreshParamEntity item : list) {
                if (item.getKey().equals("reciever")) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    protected String getSmsContent(final NextEntity.ParamEntity smsCodeParam) {
        // Returns the first refresh value keyed "content", or null.
        List<NextEntity.ParamEntity.RefreshParamEntity> list = smsCodeParam.getRefresh_param();
        if (list != null) {
            for (NextEntity.ParamEntity.RefreshParamEntity item : list) {
                if (item.getKey().equals("content")) {
                    return item.getValue();
                }
            }
        }
        return null;
    }

    /**
     * 创建验证码输入框跟发送验证码按钮 文件： aar_item_shebao_input_messagecode
     */
    protected View createMessageCodeView(final NextEntity.ParamEntity input) {
        RelativeLayout smsCodeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.aar_item_shebao_input_messagecode, null);
        final EditText smsCodeText = (EditText) smsCodeView.findViewById(R.id.input_code);
        TextView title = (TextView) smsCodeView.findViewById(R.id.title);
        title.setText(input.getTitle());
        smsCodeText.setHint(input.getHint());
        inputViews.put(input.getKey(), smsCodeText);
        final TextChangeFrequentTextView sendButton = (TextChangeFrequentTextView) smsCodeView.findViewById(R.id.get_sms_code);
        // The countdown starts as soon as the row is built and restarts on every click.
        sendButton.startCountdown();
        smsRefreshParams.clear();
        fillHiddenParams(smsRefreshParams);
        // Refresh values are added after the hidden ones, so they win on a shared key. Unlike
        // getSmsReceiver, this expects a non-null refresh list.
        for (NextEntity.ParamEntity.RefreshParamEntity refreshParamEntity : input.getRefresh_param()) {
            smsRefreshParams.put(refreshParamEntity.getKey(), refreshParamEntity.getValue());
        }
        if (!TextUtils.isEmpty(input.detail_hint)) {
            TextView detail = (TextView) smsCodeView.findViewById(R.id.remind_text);
            detail.setText(input.detail_hint);
            detail.setVisibility(View.VISIBLE);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent("sdk_mobile_identifying", "sdk_mobile_identifying_getmsgcode", CommonUtil.crawlerStatustoLogParam(crawlerStatus));
                sendButton.startCountdown();
                apiClient.sendSmsCodeRequest(crawlerStatus, smsRefreshMethod, smsRefreshParams);
            }
        });
        return smsCodeView;
    }

    /**
     * Does nothing when nextEntity or its hidden list is null; existing entries with the same key
     * are overwritten.
     */
    protected void fillHiddenParams(Map<String, String> params) {
        if (nextEntity != null) {
            List<NextEntity.HiddenEntity> hiddenParams = nextEntity.getHidden();
            if (hiddenParams != null) {
                for (NextEntity.HiddenEntity hiddenEntity : hiddenParams) {
                    params.put(hiddenEntity.getKey(), hiddenEntity.getValue());
                }
            }
        }
    }

    protected View createNumberInput(NextEntity.ParamEntity item) {
        View resView = null;
        if (item != null) {
            resView = getLayoutInflater().inflate(R.layout.aar_item_edit_text, null);
            TextView titleTex = (TextView) resView.findViewById(R.id.title);
            EditText titleInput = (EditText) resView.findViewById(R.id.text);
            // The only difference from createNumberReadonlyInput is this flag: here the field can
            // take focus and be edited.
            titleInput.setFocusable(true);
            titleTex.setText(item.getTitle());
            titleInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputViews.put(item.getKey(), titleInput);
            titleInput.setText(item.getValue());
            titleInput.setHint(item.getHint());
        }
        return resView;
    }

    protected View createNumberReadonlyInput(NextEntity.ParamEntity item) {
        View resView = null;
        if (item != null) {
            resView = getLayoutInflater().inflate(R.layout.aar_item_edit_text, null);
            TextView titleTex = (TextView) resView.findViewById(R.id.title);
            EditText titleInput = (EditText) resView.findViewById(R.id.text);
            // A non-focusable field shows the server value but cannot be typed into.
            titleInput.setFocusable(false);
            titleTex.setText(item.getTitle());
            titleInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputViews.put(item.getKey(), titleInput);
            titleInput.setText(item.getValue());
            titleInput.setHint(item.getHint());
        }
        return resView;
    }

    /**
     * 创建一个验证码输入框 文件 aar_item_shebao_input_imgcode
     */
    protected View createImageCodeView(final NextEntity.ParamEntity input) {
        RelativeLayout imageCodeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.aar_item_shebao_input_imgcode, null);
        final EditText imageCodeText = (EditText) imageCodeView.findViewById(R.id.input_code);
        TextView title = (TextView) imageCodeView.findViewById(R.id.title);
        imageCodeLabel = (ImageCodeLabel) imageCodeView.findViewById(R.id.img_code_container);
        title.setText(input.getTitle());
        imageCodeText.setHint(input.getHint());
        // Relies on imageCodeValue having been set by createView case 8 before this call.
        imageCodeLabel.setImageCode(imageCodeValue);
        imageCodeKey = input.getKey();
        inputViews.put(input.getKey(), imageCodeText);
        imageRefreshParams.clear();
        fillHiddenParams(imageRefreshParams);
        // Like the SMS row, this expects a non-null refresh list, and refresh values override
        // hidden ones.
        for (NextEntity.ParamEntity.RefreshParamEntity refreshParamEntity : input.getRefresh_param()) {
            imageRefreshParams.put(refreshParamEntity.getKey(), refreshParamEntity.getValue());
        }
        imageCodeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown first; the new image comes back later through
                // apiClient's handler message.
                imageCodeLabel.showLoading();
                if (apiClient != null && apiClient instanceof EmailVerifyFetcher) {
                    apiClient.onCrawlerData(crawlerStatus, imageRefreshMethod, imageRefreshParams);
                } else {
                    apiClient.sendLoginRequest(crawlerStatus, imageRefreshMethod, imageRefreshParams);
                    EventLogger.onEvent("sdk_mobile_identifying", "sdk_mobile_identifying_getpiccode", CommonUtil.crawlerStatustoLogParam(crawlerStatus));
                }
            }
        });
        return imageCodeView;
    }

}
