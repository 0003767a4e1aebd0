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
import org.welvelio.enjoyspendmoney.activity.BindingBankActivity;
import org.welvelio.enjoyspendmoney.activity.BorrowRecordListActivity;
import org.welvelio.enjoyspendmoney.activity.ChangeLoginPasswordActivity;
import org.welvelio.enjoyspendmoney.activity.ChangeTransactionPasswordActivity;
import org.welvelio.enjoyspendmoney.activity.IWantPaymentsActivity;
import org.welvelio.enjoyspendmoney.activity.MessageListActivity;
import org.welvelio.enjoyspendmoney.activity.MyInviteActivity;
import org.welvelio.enjoyspendmoney.activity.PromotionQuotaActivity;
import org.welvelio.enjoyspendmoney.activity.SetTransactionsPasswordActivity;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BankType;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.IntDataBean;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.bean.hftx.BankCardBean;
import org.welvelio.enjoyspendmoney.bean.mine.InviteBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.ImageDownloader;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IBankLogic;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.network.api.IMineLogic;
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

/**
 * 我的 tab: nickname, avatar and level; the levels in a row with the chosen one's terms in the
 * bubble; the bound bank card; coupon and invite figures; entries to the user's screens.
 */
public class MyFragment extends Fragment {

    ImageView mBubbleLevelBackground;
    TextView mBubbleLevelTitle;
    TextView mBubbleCreditLines;
    TextView mBubbleServiceChargePercentage;
    TextView mBubbleRepaymentTimesForUpgradeLevel;
    BubbleFrameLayout mBubbleLevelLayout;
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
    private Retrofit mRetrofit;
    /** The levels, lowest first, as the server lists them. */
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
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mUnbinder = null;
    }

    private WidgetActivity host() {
        return (WidgetActivity) getActivity();
    }

    /** Whether the views are still there to show an answer. */
    private boolean showing() {
        return mUnbinder != null && getActivity() != null;
    }

    /**
     * Loads what the tab shows: the levels and the user's own level, card, invites and details.
     */
    private void refresh() {
        if (!UserStatusUtil.isLogin()) {
            mTvName.setText(R.string.mine_not_signed_in);
            return;
        }
        mTvName.setText(maskPhone(UserStatusUtil.PHONE()));
        mRetrofit.create(IMineLogic.class).getLevels().enqueue(new TabCallback<ListBean<LevelBean.DataBean>>() {
            @Override
            public void baseSuccess(Call<ListBean<LevelBean.DataBean>> call, Response<ListBean<LevelBean.DataBean>> response) {
                showLevels(response.body().getData());
                loadUserLevel();
            }
        });
        mRetrofit.create(IBankLogic.class).getBankCard().enqueue(new TabCallback<BankCardBean>() {
            @Override
            public void baseSuccess(Call<BankCardBean> call, Response<BankCardBean> response) {
                showCard(response.body().getData());
            }
        });
        mRetrofit.create(IMineLogic.class).getInvite().enqueue(new TabCallback<InviteBean>() {
            @Override
            public void baseSuccess(Call<InviteBean> call, Response<InviteBean> response) {
                InviteBean.DataBean invite = response.body().getData();
                mCoupon.setValue(getString(R.string.mine_yuan, invite.getCouponAmount()));
                mInvite.setValue(getString(R.string.mine_invite_count, invite.getInviteCount()));
            }
        });
        mRetrofit.create(ICertificationLogic.class).getPersonalInfoDetails().enqueue(new TabCallback<PersonInfoBean>() {
            @Override
            public void baseSuccess(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                PersonInfoBean.DataBean person = response.body().getData();
                if (person != null && !TextUtils.isEmpty(person.getName())) {
                    mTvName.setText(person.getName());
                }
                if (person != null && !TextUtils.isEmpty(person.getPhotoUrl())) {
                    ImageDownloader.load(mRetrofit, person.getPhotoUrl(), mAvatar);
                }
            }
        });
    }

    /** One radio button per level in the row (made once). */
    private void showLevels(List<LevelBean.DataBean> levels) {
        mLevels = levels;
        if (mGradeRadioGroup.getChildCount() == levels.size()) {
            return;
        }
        mGradeRadioGroup.removeAllViews();
        for (LevelBean.DataBean level : levels) {
            RadioButton button = (RadioButton) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_mine_level, mGradeRadioGroup, false);
            button.setText(level.getLevel());
            mGradeRadioGroup.addView(button);
        }
    }

    /** Asks for the user's level: its image is shown and its terms are chosen in the row. */
    private void loadUserLevel() {
        mRetrofit.create(ICertificationLogic.class).getCertificationStatus().enqueue(new TabCallback<StatusBean>() {
            @Override
            public void baseSuccess(Call<StatusBean> call, Response<StatusBean> response) {
                mLevelId = response.body().getData().getLevelId();
                int index = 0;
                for (int i = 0; i < mLevels.size(); i++) {
                    if (mLevelId != null && mLevels.get(i).getLevelId() == mLevelId) {
                        index = i;
                        ImageDownloader.load(mRetrofit, mLevels.get(i).getImageUrl(), mImgCustomerLevel);
                    }
                }
                mImgCustomerLevel.setVisibility(mLevelId == null ? View.GONE : View.VISIBLE);
                mGradeRadioGroup.checkIndex(-1);
                mGradeRadioGroup.checkIndex(index);
            }
        });
    }

    /** The chosen level's terms in the bubble, its arrow under the level's button. */
    private void showLevel(LevelBean.DataBean level, final View button) {
        boolean own = mLevelId != null && mLevelId == level.getLevelId();
        mBubbleLevelTitle.setText(own ? getString(R.string.mine_level_own, level.getLevel()) : level.getLevel());
        mBubbleCreditLines.setText(getString(R.string.mine_credit_lines,
                BigDecimal.valueOf(level.getCreditLines()).stripTrailingZeros().toPlainString()));
        mBubbleServiceChargePercentage.setText(getString(R.string.mine_service_charge,
                BigDecimal.valueOf(level.getServiceChargePercentage()).movePointRight(2).stripTrailingZeros().toPlainString()));
        mBubbleRepaymentTimesForUpgradeLevel.setText(level.getRepaymentTimesForUpgradeLevel() == 0
                ? getString(R.string.mine_level_first)
                : getString(R.string.mine_level_repayments, level.getRepaymentTimesForUpgradeLevel()));
        mBubbleLevelLayout.post(new Runnable() {
            @Override
            public void run() {
                if (showing()) {
                    mBubbleLevelLayout.pointTo(button);
                }
            }
        });
    }

    /** The bound card with its bank's icon and colours, or the no-card state. */
    private void showCard(BankCardBean.DataBean card) {
        int[] colors;
        if (card == null) {
            mBankNameText.setText(BankType.NOCARD);
            mBankCodeText.setText(R.string.mine_no_card);
            mBankIcon.setImageResource(BankType.IC_UNIONPAY);
            mBankEditText.setText(R.string.mine_bind_card);
            colors = BankType.COLOR_NO_CARD;
        } else {
            String no = card.getCardNo();
            mBankNameText.setText(card.getBankName());
            mBankCodeText.setText(getString(R.string.mine_card_no, no.substring(Math.max(0, no.length() - 4))));
            mBankIcon.setImageResource(BankType.findDrawableByName(card.getBankName()));
            mBankEditText.setText(R.string.mine_change_card);
            colors = BankType.findColorByName(card.getBankName());
        }
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getResources().getColor(colors[0]), getResources().getColor(colors[1])});
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        ((View) mBankIcon.getParent()).setBackground(background);
    }

    private static String maskPhone(String phone) {
        return phone == null || phone.length() != 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    public void onAvatarClick() {
        host().showProgessDialog();
        mRetrofit.create(ICertificationLogic.class).getPersonalInfoDetails().enqueue(new TabCallback<PersonInfoBean>() {
            @Override
            public void baseSuccess(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                new PersonalInfoDialog(getActivity()).setInfo(response.body().getData()).show();
            }
        });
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
        open(MyInviteActivity.class);
    }

    public void onInviteClick() {
        open(MyInviteActivity.class);
    }

    /**
     * Offers changing the login password, and setting or changing the transaction password as the
     * user has one or not.
     */
    public void onSettingClick() {
        host().showProgessDialog();
        mRetrofit.create(IBorrowLogic.class).hasTransactionPassword().enqueue(new TabCallback<IntDataBean>() {
            @Override
            public void baseSuccess(Call<IntDataBean> call, Response<IntDataBean> response) {
                final boolean hasPassword = response.body().getData() == 1;
                String[] items = {getString(R.string.mine_change_login_password), getString(hasPassword
                        ? R.string.mine_change_transaction_password : R.string.mine_set_transaction_password)};
                new BottomSelectDialog(getActivity()).setItems(items, new BottomSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String item) {
                        open(position == 0 ? ChangeLoginPasswordActivity.class : hasPassword
                                ? ChangeTransactionPasswordActivity.class : SetTransactionsPasswordActivity.class);
                    }
                }).show();
            }
        });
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
        host().showProgessDialog();
        mRetrofit.create(IMineLogic.class).getPageUrl(name).enqueue(new TabCallback<StringDataBean>() {
            @Override
            public void baseSuccess(Call<StringDataBean> call, Response<StringDataBean> response) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getData())));
            }
        });
    }

    /**
     * A callback of this tab: answers after the view is gone are dropped; a failed call is told
     * (a refusal's message is shown by BaseCallback).
     */
    private abstract class TabCallback<T extends BaseBean> extends BaseCallback<T> {

        TabCallback() {
            super(host());
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (showing()) {
                super.onResponse(call, response);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (showing()) {
                super.onFailure(call, t);
            }
        }

        @Override
        public void baseError(Call<T> call, Throwable t, int errorCode) {
            if (t != null) {
                host().showToast(getString(R.string.mine_network_error));
            }
        }
    }
}
