/*
 * The account tab refreshes on every resume and unhide, but only for a logged-in user. Each
 * refresh requests the levels, the bank card, the invite figures and the personal details side by
 * side. The levels response then asks for the certification status, so that the user's own level
 * can be matched against mLevels and checked. Checking a level's radio button fills the bubble
 * with that level's terms and points the bubble at the button. Every request goes through
 * TabCallback, which drops the whole response once the view is destroyed. Click handlers either
 * open an activity or fetch a page address from the server and view it.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.math.BigDecimal;
import java.util.List;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.*;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.*;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.bean.hftx.BankCardBean;
import org.welvelio.enjoyspendmoney.bean.mine.InviteBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.ImageDownloader;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.*;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.BubbleFrameLayout;
import org.welvelio.enjoyspendmoney.widget.CheckGroup;
import org.welvelio.enjoyspendmoney.widget.ValueTextView;
import org.welvelio.enjoyspendmoney.widget.circleimageview.CircleImageView;
import org.welvelio.enjoyspendmoney.widget.dialog.BottomSelectDialog;
import org.welvelio.enjoyspendmoney.widget.dialog.PersonalInfoDialog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** 我的 tab: name, avatar, levels with the chosen one's terms, bank card, coupons and invites, entries. */
public class MyFragment extends Fragment {

    /**
     * The bubble views show the terms of whichever level is checked, not necessarily the user's
     * own.
     */
    ImageView mBubbleLevelBackground;
    TextView mBubbleLevelTitle;
    TextView mBubbleCreditLines;
    TextView mBubbleServiceChargePercentage;
    TextView mBubbleRepaymentTimesForUpgradeLevel;
    BubbleFrameLayout mBubbleLevelLayout;
    /**
     * Child i stands for mLevels.get(i), and the check listener relies on that order.
     */
    CheckGroup mGradeRadioGroup;
    CircleImageView mAvatar;
    ImageView mBankIcon;
    TextView mBankNameText;
    TextView mBankCodeText;
    TextView mBankEditText;
    ImageView mMessage;
    TextView mReturn;
    TextView mRecord;
    ValueTextView mCoupon;
    ValueTextView mInvite;
    ValueTextView mSetting;
    TextView mTvName;
    ImageView mImgCustomerLevel;

    private Unbinder mUnbinder;
    /**
     * Taken once per view in onCreateView and used for every request of this fragment.
     */
    private Retrofit mRetrofit;
    /**
     * Set by showLevels before any button can be checked, since the check listener indexes into
     * it.
     */
    List<LevelBean.DataBean> mLevels;
    /** The user's level id; null before full certification. */
    Integer mLevelId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mRetrofit = RetrofitClient.getInstance();
        mGradeRadioGroup.setOnCheckedChangeListener(new CheckGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckGroup group, int checkedId, int checkedIndex) {
                // A negative index means the check was cleared, which showLevels does on purpose,
                // and it shows nothing.
                if (checkedIndex >= 0) {
                    showLevel(mLevels.get(checkedIndex), group.getChildAt(checkedIndex));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hide/show brings no onResume, so a shown tab refreshes here.
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mUnbinder = null;
    }

    private void refresh() {
        // Logged out, only the name text is reset, and every other view keeps what it showed
        // before.
        if (!UserStatusUtil.isLogin()) {
            mTvName.setText("未登录");
            return;
        }
        String phone = UserStatusUtil.PHONE();
        // Only an 11-digit phone is masked, keeping the first three and last four digits:
        // 12345678901 becomes 123****8901. Other lengths are shown whole.
        mTvName.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        // These requests are independent and may answer in any order.
        mRetrofit.create(IMineLogic.class).getLevels().enqueue(new TabCallback<ListBean<LevelBean.DataBean>>(new OnBody<ListBean<LevelBean.DataBean>>() {
            @Override
            public void run(ListBean<LevelBean.DataBean> body) {
                showLevels(body.getData());
            }
        }));
        mRetrofit.create(IBankLogic.class).getBankCard().enqueue(new TabCallback<BankCardBean>(new OnBody<BankCardBean>() {
            @Override
            public void run(BankCardBean body) {
                showCard(body.getData());
            }
        }));
        mRetrofit.create(IMineLogic.class).getInvite().enqueue(new TabCallback<InviteBean>(new OnBody<InviteBean>() {
            @Override
            public void run(InviteBean body) {
                // The coupon amount is shown in yuan and the invite count in people.
                mCoupon.setValue(body.getData().getCouponAmount() + "元");
                mInvite.setValue(body.getData().getInviteCount() + "人");
            }
        }));
        // The header call: a non-empty name from the server replaces the masked phone set above.
        loadPerson(false);
    }

    /** The personal details: shown in the header, or in PersonalInfoDialog. */
    private void loadPerson(final boolean dialog) {
        mRetrofit.create(ICertificationLogic.class).getPersonalInfoDetails().enqueue(new TabCallback<PersonInfoBean>(new OnBody<PersonInfoBean>() {
            @Override
            public void run(PersonInfoBean body) {
                PersonInfoBean.DataBean person = body.getData();
                // The dialog opens even when person is null. The header changes only for a
                // non-empty name, and the avatar only for a non-empty photo URL.
                if (dialog) {
                    new PersonalInfoDialog(getActivity()).setInfo(person).show();
                } else if (person != null && !TextUtils.isEmpty(person.getName())) {
                    mTvName.setText(person.getName());
                    if (!TextUtils.isEmpty(person.getPhotoUrl())) {
                        ImageDownloader.load(mRetrofit, person.getPhotoUrl(), mAvatar);
                    }
                }
            }
        }));
    }

    /** One radio button per level (made once), then the user's level chosen and its image shown. */
    private void showLevels(List<LevelBean.DataBean> levels) {
        mLevels = levels;
        // Buttons are rebuilt only when their count differs from the list. With the same count,
        // the existing buttons and their texts stay as they are.
        if (mGradeRadioGroup.getChildCount() != levels.size()) {
            mGradeRadioGroup.removeAllViews();
            for (LevelBean.DataBean level : levels) {
                RadioButton button = (RadioButton) LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_mine_level, mGradeRadioGroup, false);
                button.setText(level.getLevel());
                mGradeRadioGroup.addView(button);
            }
        }
        // Asked only after mLevels is set, so the user's level can be looked up in it.
        mRetrofit.create(ICertificationLogic.class).getCertificationStatus().enqueue(new TabCallback<StatusBean>(new OnBody<StatusBean>() {
            @Override
            public void run(StatusBean body) {
                mLevelId = body.getData().getLevelId();
                // Stays 0 when the level id is null or matches nothing, so the first level's terms
                // are shown.
                int index = 0;
                for (int i = 0; i < mLevels.size(); i++) {
                    if (mLevelId != null && mLevels.get(i).getLevelId() == mLevelId) {
                        index = i;
                        // The level image comes from the matching level's entry.
                        ImageDownloader.load(mRetrofit, mLevels.get(i).getImageUrl(), mImgCustomerLevel);
                    }
                }
                // The level image is hidden whenever the user has no level id.
                mImgCustomerLevel.setVisibility(mLevelId == null ? View.GONE : View.VISIBLE);
                // Clearing first, which the listener ignores, makes checking index a change from
                // no check, so showLevel runs even if that index was already checked.
                mGradeRadioGroup.checkIndex(-1);
                mGradeRadioGroup.checkIndex(index);
            }
        }));
    }

    /** The chosen level's terms in the bubble, its arrow under the level's button. */
    private void showLevel(LevelBean.DataBean level, final View button) {
        // Decides whether the title gets the current-level mark.
        boolean own = mLevelId != null && mLevelId == level.getLevelId();
        int times = level.getRepaymentTimesForUpgradeLevel();
        mBubbleLevelTitle.setText(own ? level.getLevel() + "(当前等级)" : level.getLevel());
        mBubbleCreditLines.setText("最高额度 " + plain(BigDecimal.valueOf(level.getCreditLines())) + "元");
        mBubbleServiceChargePercentage.setText(
                "服务费 " + plain(BigDecimal.valueOf(level.getServiceChargePercentage()).movePointRight(2)) + "%");
        // A level needing zero repayments is described as reached by certification alone.
        mBubbleRepaymentTimesForUpgradeLevel.setText(times == 0
                ? "完成认证即可享受" : "累计还款" + times + "次可升级至此等级");
        // Posting waits until the bubble is laid out, so the button's position is known. The
        // mUnbinder check covers a post that runs after the view is gone.
        mBubbleLevelLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mUnbinder != null) {
                    mBubbleLevelLayout.pointTo(button);
                }
            }
        });
    }

    private static String plain(BigDecimal value) {
        // stripTrailingZeros alone can give exponent form: 5000.0 becomes 5E+3. toPlainString
        // turns it back into "5000".
        return value.stripTrailingZeros().toPlainString();
    }

    /** The bound card with its bank's icon and colours, or the no-card state. */
    private void showCard(BankCardBean.DataBean card) {
        // A null card selects the no-card name, icon, colours and texts below.
        String bank = card == null ? null : card.getBankName();
        int[] colors = card == null ? BankType.COLOR_NO_CARD : BankType.findColorByName(bank);
        mBankNameText.setText(card == null ? BankType.NOCARD : bank);
        mBankIcon.setImageResource(card == null ? BankType.IC_UNIONPAY : BankType.findDrawableByName(bank));
        mBankEditText.setText(card == null ? getString(R.string.mine_bind_card) : "更换");
        if (card == null) {
            mBankCodeText.setText("尚未绑定银行卡");
        } else {
            String no = card.getCardNo();
            // Only the last four digits are shown. Math.max keeps a number shorter than four
            // digits whole instead of failing.
            mBankCodeText.setText("**** **** **** " + no.substring(Math.max(0, no.length() - 4)));
        }
        // A left-to-right gradient between the two colours BankType gives for the bank.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getResources().getColor(colors[0]), getResources().getColor(colors[1])});
        // 8dp in pixels: at a density of 2 the corners get a 16px radius.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        ((View) mBankIcon.getParent()).setBackground(background);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    public void onAvatarClick() {
        ((WidgetActivity) getActivity()).showProgessDialog();
        // Asks for the personal details again and shows them in the dialog. BaseCallback closes
        // the progress dialog when the answer or failure arrives with the view present.
        loadPerson(true);
    }

    public void onEditBank() {
        open(BindingBankActivity.class);
    }

    public void onMessageClick() {
        open(MessageListActivity.class);
    }

    public void onReturnClick() {
        open(IWantPaymentsActivity.class);
    }

    public void onRecordClick() {
        open(BorrowRecordListActivity.class);
    }

    public void onCouponClick() {
        // Coupons and invites open the same screen.
        open(MyInviteActivity.class);
    }

    public void onInviteClick() {
        open(MyInviteActivity.class);
    }

    /** Change the login password, or set/change the transaction password as the user has one or not. */
    public void onSettingClick() {
        ((WidgetActivity) getActivity()).showProgessDialog();
        // A data value of 1 means the user already has a transaction password.
        mRetrofit.create(IBorrowLogic.class).hasTransactionPassword().enqueue(new TabCallback<IntDataBean>(new OnBody<IntDataBean>() {
            @Override
            public void run(IntDataBean body) {
                boolean has = body.getData() == 1;
                String[] items = {"修改登录密码", has ? "修改交易密码" : "设置交易密码"};
                new BottomSelectDialog(getActivity()).setItems(items, new BottomSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String item) {
                        // Item 0 changes the login password. Item 1 opens change or set, depending
                        // on whether the user has a transaction password.
                        open(position == 0
                                ? ChangeLoginPasswordActivity.class
                                : has ? ChangeTransactionPasswordActivity.class : SetTransactionsPasswordActivity.class);
                    }
                }).show();
            }
        }));
    }

    public void onPromotionQuotaClick() {
        open(PromotionQuotaActivity.class);
    }

    public void onCooperationClick() {
        openPage(IMineLogic.PAGE_COOPERATION);
    }

    public void onMallClick() {
        openPage(IMineLogic.PAGE_MALL);
    }

    /** Opens the page whose address the server gives. */
    private void openPage(String name) {
        ((WidgetActivity) getActivity()).showProgessDialog();
        // The server maps the page name to an address, which opens in whatever app views it
        // through ACTION_VIEW.
        mRetrofit.create(IMineLogic.class).getPageUrl(name).enqueue(new TabCallback<StringDataBean>(new OnBody<StringDataBean>() {
            @Override
            public void run(StringDataBean body) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(body.getData())));
            }
        }));
    }

    /**
     * The success work of one request, given only the body.
     */
    private interface OnBody<T> {
        void run(T body);
    }

    /** Hands the body to onBody while the view is there; tells a failed call (BaseCallback shows a refusal). */
    private class TabCallback<T extends BaseBean> extends BaseCallback<T> {

        private final OnBody<T> mOnBody;

        TabCallback(OnBody<T> onBody) {
            // Holds the activity current at construction, which must be a WidgetActivity.
            super((WidgetActivity) getActivity());
            mOnBody = onBody;
        }

        @Override
        public void baseSuccess(Call<T> call, Response<T> response) {
            // The body is non-null here, since BaseCallback sends a null body to baseError.
            mOnBody.run(response.body());
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Once the view is gone, the whole response is skipped, including BaseCallback's
            // dialog closing and its server-message toast.
            if (mUnbinder != null) {
                super.onResponse(call, response);
            }
        }

        @Override
        public void baseError(Call<T> call, Throwable t, int errorCode) {
            // t is non-null only from onFailure. HTTP errors and refusal codes get no network
            // toast here.
            if (t != null && mUnbinder != null) {
                ((WidgetActivity) getActivity()).showToast(getString(R.string.mine_network_error));
            }
        }
    }
}
