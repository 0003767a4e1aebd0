/*
 * Collects the personal-information certification step and sends it as one field map. Each of
 * three camera captures is uploaded as soon as it is taken, and the server's URL for it is kept in
 * mPhotoUrls. Location rows are filled through a two-level province-then-city dialog loaded from
 * getRegions, two rows use bottom choice dialogs, and three platform radio groups toggle their
 * account rows. save requires every text row, all three uploaded photos, and, for each open
 * platform, its account and password. It then calls savePersonalInfo and passes the step to
 * CertificationStep.complete.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.adapter.ReginsAdapter;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.certifications.RegionsBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.CheckAuthenticationStatusHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomSelectDialog;
import org.welvelio.enjoyspendmoney.widget.normalrecyclerview.DefaultAdapter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The personal-info step: identity, regions, short choices, platform accounts and the three photos.
 */
public class PersonalInfoActivity extends WidgetActivity {

    /** Photo kinds as the server names them, by camera request code - 1. */
    private static final String[] PHOTO_TYPES = {"face", "idCardFront", "idCardBack"};
    /**
     * Same order as PHOTO_TYPES, so save shows the hint for the first missing photo by its index.
     */
    private static final String[] PHOTO_HINTS = {"请上传人脸照片", "请上传身份证正面照", "请上传身份证背面照"};
    private static final String[] MARITAL_STATUS = {"未婚", "已婚", "离异", "丧偶"};
    private static final String[] LENGTH_RESIDENCE = {"半年以内", "半年到一年", "一到三年", "三年以上"};
    /**
     * Both this array and the rows array in save have ten entries in matching order, from name for
     * the full-name row through company for the work-name row. They are passed together to
     * CertificationStep.fields, so they must be reordered together.
     */
    private static final String[] KEYS = {"name", "idCard", "weixinNo", "livingCity", "addresss", "maritalStatus",
            "residenceTime", "workCity", "workAddress", "company"};

    ImageView mImageFaceRecognition;
    ImageView mImageIdCardRecognitionFace;
    ImageView mImageIdCardRecognitionBack;
    TagEditView mTageditFullName;
    TagEditView mTageditIdCardNumber;
    TagEditView mTageditWeChat;
    TagEditView mTageditDomicile;
    TagEditView mTageditAddress;
    TagEditView mTageditMaritalStatus;
    TagEditView mLengthResidence;
    TagEditView mTagEditUnitAddress;
    TagEditView mWorkAddress;
    TagEditView mWorkName;
    TagEditView mJdbUserName;
    TagEditView mJdbPassword;
    TagEditView mWyUserName;
    TagEditView mWyPassword;
    TagEditView mJjdUserName;
    TagEditView mJjdPassword;
    RadioGroup mJdbRadioGroup;
    RadioGroup mWyRadioGroup;
    RadioGroup mJjdRadioGroup;

    private ICertificationLogic mLogic;
    /** Addresses the server gave the uploaded photos, null until each is uploaded. */
    private final String[] mPhotoUrls = new String[PHOTO_TYPES.length];
    /**
     * Created on the first showRegions and reused for both region levels and for both the domicile
     * and the work-location rows.
     */
    private Dialog mRegionDialog;
    private RecyclerView mRegionList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("个人信息");
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mLogic = retrofit.create(ICertificationLogic.class);
        // Each choice row gets its own BottomSelectDialog listing one of the fixed arrays above.
        CertificationStep.choice(mTageditMaritalStatus, new BottomSelectDialog(this), MARITAL_STATUS);
        CertificationStep.choice(mLengthResidence, new BottomSelectDialog(this), LENGTH_RESIDENCE);
        showAccountWhenOpen(mJdbRadioGroup, mJdbUserName, mJdbPassword);
        showAccountWhenOpen(mWyRadioGroup, mWyUserName, mWyPassword);
        showAccountWhenOpen(mJjdRadioGroup, mJjdUserName, mJjdPassword);
    }

    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.aty_personal_info_image_face_recognition:
                takePhoto(1);
                break;
            case R.id.aty_personal_info_image_id_card_recognition_face:
                takePhoto(2);
                break;
            case R.id.aty_personal_info_image_id_card_recognition_back:
                takePhoto(3);
                break;
            default:
                // Every other view routed to this handler starts a province pick that fills
                // mTageditDomicile.
                loadRegions(0, null, mTageditDomicile);
                break;
        }
    }

    public void onSelectWorkDomicile(View view) {
        loadRegions(0, null, mTagEditUnitAddress);
    }

    /** A platform's account rows show only while its "已开通" (first) button is checked. */
    private void showAccountWhenOpen(RadioGroup group, final TagEditView account, final TagEditView password) {
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int visibility = isOpen(group) ? View.VISIBLE : View.GONE;
                account.setVisibility(visibility);
                password.setVisibility(visibility);
            }
        };
        group.setOnCheckedChangeListener(listener);
        // Called once directly so the rows match the group's initial state before any change. With
        // nothing checked, the id is -1, which never matches the first child, so the rows hide.
        listener.onCheckedChanged(group, group.getCheckedRadioButtonId());
    }

    private static boolean isOpen(RadioGroup group) {
        // Only the first child's position matters. An unchecked group reports -1 and counts as not
        // open.
        return group.getCheckedRadioButtonId() == group.getChildAt(0).getId();
    }

    private void takePhoto(int requestCode) {
        try {
            // No output URI is supplied, so the camera returns only a small bitmap in the "data"
            // extra. The request code 1..3 says which photo it is.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        } catch (ActivityNotFoundException e) {
            showToast("无法打开相机");
        }
    }

    private ImageView photoView(int requestCode) {
        // Any code other than 1 or 2 maps to the back photo, so callers pass only 1..3.
        return requestCode == 1 ? mImageFaceRecognition : requestCode == 2 ? mImageIdCardRecognitionFace : mImageIdCardRecognitionBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CheckAuthenticationStatusHelper.REQUEST_NEXT_STEP) {
            finish();
        } else if (requestCode >= 1 && requestCode <= PHOTO_TYPES.length && resultCode == RESULT_OK
                && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            photoView(requestCode).setImageBitmap(photo);
            upload(requestCode, photo);
        }
    }

    private void upload(final int requestCode, Bitmap photo) {
        final int index = requestCode - 1;
        // Cleared before uploading, so save refuses while this upload is pending or after it
        // fails.
        mPhotoUrls[index] = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so the 100 has no effect.
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The type and file name come from PHOTO_TYPES by index; request 2 sends type idCardFront
        // with file idCardFront.png.
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), PHOTO_TYPES[index]);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", PHOTO_TYPES[index] + ".png",
                RequestBody.create(MediaType.parse("image/png"), out.toByteArray()));
        showProgessDialog();
        mLogic.uploadPhoto(type, file).enqueue(new BaseCallback<StringDataBean>(getThis()) {
            @Override
            public void baseSuccess(Call<StringDataBean> call, Response<StringDataBean> response) {
                mPhotoUrls[index] = response.body().getData();
            }

            @Override
            public void baseError(Call<StringDataBean> call, Throwable t, int errorCode) {
                showToast("照片上传失败，请重新拍摄");
                // Resetting to the placeholder keeps the preview in line with the URL, which stays
                // null.
                photoView(requestCode).setImageResource(R.drawable.placeholder_image);
            }
        });
    }

    /** Provinces (parentId 0), then the chosen one's cities; the row gets "province city". */
    private void loadRegions(int parentId, final String province, final TagEditView target) {
        showProgessDialog();
        mLogic.getRegions(parentId).enqueue(new BaseCallback<RegionsBean>(getThis()) {
            @Override
            public void baseSuccess(Call<RegionsBean> call, Response<RegionsBean> response) {
                List<RegionsBean.DataBean> regions = response.body().getData();
                // A province without cities writes its name alone. The dialog exists at this point
                // because a non-null province only comes from a click inside it.
                if (province != null && (regions == null || regions.isEmpty())) {
                    target.setText(province);
                    mRegionDialog.dismiss();
                } else {
                    showRegions(regions, province, target);
                }
            }

            @Override
            public void baseError(Call<RegionsBean> call, Throwable t, int errorCode) {
                // The toast appears only when a Throwable is given, and the dialog state is left
                // as it was.
                if (t != null) {
                    showToast("地区加载失败");
                }
            }
        });
    }

    private void showRegions(List<RegionsBean.DataBean> regions, final String province, final TagEditView target) {
        // Built lazily on the first call; later calls only swap in a new adapter and title.
        if (mRegionDialog == null) {
            mRegionList = new RecyclerView(this);
            mRegionList.setId(R.id.cert_region_list);
            mRegionList.setLayoutManager(new LinearLayoutManager(this));
            mRegionDialog = new Dialog(this);
            mRegionDialog.setContentView(mRegionList);
        }
        // A fresh adapter for each level; its click listener captures this level's province and
        // target row.
        ReginsAdapter adapter = new ReginsAdapter(regions);
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener<RegionsBean.DataBean>() {
            @Override
            public void onItemClick(View view, RegionsBean.DataBean data, int position) {
                // At province level, a click loads that province's cities by id. At city level,
                // province A and city B write "A B" and close the dialog.
                if (province == null) {
                    loadRegions(data.getId(), data.getName(), target);
                } else {
                    target.setText(province + " " + data.getName());
                    mRegionDialog.dismiss();
                }
            }
        });
        mRegionList.setAdapter(adapter);
        mRegionDialog.setTitle(province == null ? "请选择省份" : province);
        mRegionDialog.show();
    }

    private void save() {
        TagEditView[] rows = {mTageditFullName, mTageditIdCardNumber, mTageditWeChat, mTageditDomicile,
                mTageditAddress, mTageditMaritalStatus, mLengthResidence, mTagEditUnitAddress, mWorkAddress, mWorkName};
        if (CertificationStep.anyBlank(getThis(), rows)) {
            return;
        }
        // Checked in photo order, so only the first missing photo's hint shows.
        for (int i = 0; i < mPhotoUrls.length; i++) {
            if (mPhotoUrls[i] == null) {
                showToast(PHOTO_HINTS[i]);
                return;
            }
        }
        Map<String, String> fields = CertificationStep.fields(KEYS, rows);
        // Evaluation stops at the first open platform with a blank row, so later platforms are
        // neither checked nor added, and nothing is sent.
        if (!putAccount(fields, "jdb", mJdbRadioGroup, mJdbUserName, mJdbPassword)
                || !putAccount(fields, "wy", mWyRadioGroup, mWyUserName, mWyPassword)
                || !putAccount(fields, "jjd", mJjdRadioGroup, mJjdUserName, mJjdPassword)) {
            return;
        }
        showProgessDialog();
        mLogic.savePersonalInfo(fields).enqueue(new CertificationStep.Callback<BaseBean>(getThis()) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                showToast("保存成功");
                CertificationStep.complete(getThis(), mLogic, CheckAuthenticationStatusHelper.PERSONAL_INFO_STATUS);
            }
        });
    }

    /** Adds a platform's open flag and, when open, its account; false when an open one's row is blank. */
    private boolean putAccount(Map<String, String> fields, String key, RadioGroup group, TagEditView account, TagEditView password) {
        boolean open = isOpen(group);
        // Keys derive from the prefix: jdb gives jdbOpen, jdbAccount and jdbPassword. A closed
        // platform sends only its flag, with the value 0.
        fields.put(key + "Open", open ? "1" : "0");
        if (open) {
            if (CertificationStep.anyBlank(getThis(), account, password)) {
                return false;
            }
            fields.put(key + "Account", account.getText());
            fields.put(key + "Password", password.getText());
        }
        return true;
    }
}
