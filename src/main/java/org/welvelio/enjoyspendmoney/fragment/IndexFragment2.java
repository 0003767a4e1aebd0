package org.welvelio.enjoyspendmoney.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.orhanobut.logger.Logger;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.ImageDownloader;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.AutoVerticalScrollTextView;
import org.welvelio.enjoyspendmoney.widget.CircularProgressBar;
import org.welvelio.enjoyspendmoney.widget.MySeekBar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The home tab: banners, recent loans, the share of certification done, the amount chosen on the
 * seek bar between the settings' limits with the cycle's service charge and the money that
 * arrives, the loan agreement, and applying.
 */
public class IndexFragment2 extends Fragment {

    /** Amounts go in steps of this many yuan (the server takes the same). */
    public static final int AMOUNT_STEP = 100;

    @BindView(R.id.fragment_home_carousel_pager)
    ConvenientBanner mBannerTop;
    @BindView(R.id.fragment_home_BorrowRecords)
    AutoVerticalScrollTextView mBorrowRecords;
    @BindView(R.id.fragment_home_circular_progressbar)
    CircularProgressBar mCircularProgressbar;
    @BindView(R.id.fragment_home_progressbar_progress)
    TextView mProgressbarProgress;
    @BindView(R.id.fragment_home_seekBar)
    MySeekBar mSeekBar;
    @BindView(R.id.fragment_home_min_load_money_text)
    TextView mMinLoadMoneyText;
    @BindView(R.id.fragment_home_max_load_money_text)
    TextView mMaxLoadMoneyText;
    @BindView(R.id.fragment_home_load_date_text)
    TextView mLoadDateText;
    @BindView(R.id.fragment_home_server_money_text)
    TextView mServerMoneyText;
    @BindView(R.id.fragment_home_img_loan_agreement)
    ImageView mImgLoanAgreement;
    @BindView(R.id.fragment_home_tv_load_money)
    TextView mLoadMoney;
    @BindView(R.id.fragment_home_arrival_money_text)
    TextView mArrivalMoneyText;

    private Unbinder mUnbinder;
    private IBorrowLogic mBorrowLogic;
    private BorrowSettingBean.DataBean mSettings;
    private int mCycleIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index2, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mCircularProgressbar.setMax(6);
        mSeekBar.setOnAmountChangeListener(new MySeekBar.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(MySeekBar seekBar, int amount, boolean fromUser) {
                showFees();
            }

            @Override
            public void onAmountChosen(MySeekBar seekBar, int amount) {
                showFees();
            }
        });
        // The cycle text turns to the next cycle of the settings.
        mLoadDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettings != null && !mSettings.getCycles().isEmpty()) {
                    mCycleIndex = (mCycleIndex + 1) % mSettings.getCycles().size();
                    showFees();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * The tab shown again (MainActivity hides the others) loads afresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mUnbinder != null) {
            load();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mBorrowRecords.stopAutoScroll();
        mBannerTop.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        mUnbinder = null;
    }

    private WidgetActivity activity() {
        return (WidgetActivity) getActivity();
    }

    private void load() {
        mBorrowLogic = RetrofitClient.getInstance().create(IBorrowLogic.class);
        if (UserStatusUtil.isLogin()) {
            RetrofitClient.getInstance().create(ICertificationLogic.class).getCertificationStatus()
                    .enqueue(new BaseCallback<StatusBean>(activity()) {
                        @Override
                        public void baseSuccess(Call<StatusBean> call, Response<StatusBean> response) {
                            UserInfos.update(response.body().getData());
                            if (mUnbinder != null) {
                                mCircularProgressbar.setProgress(UserInfos.infoComplete);
                                mProgressbarProgress.setText(UserInfos.infoComplete * 100 / 6 + "%");
                            }
                        }

                        @Override
                        public void baseError(Call<StatusBean> call, Throwable t, int errorCode) {
                            Logger.w("status not loaded: %d %s", errorCode, t);
                        }
                    });
        }
        mBorrowLogic.getBorrowSettings().enqueue(new BaseCallback<BorrowSettingBean>(activity()) {
            @Override
            public void baseSuccess(Call<BorrowSettingBean> call, Response<BorrowSettingBean> response) {
                if (mUnbinder != null) {
                    showSettings(response.body().getData());
                }
            }

            @Override
            public void baseError(Call<BorrowSettingBean> call, Throwable t, int errorCode) {
                Logger.w("settings not loaded: %d %s", errorCode, t);
            }
        });
        mBorrowLogic.getRecentBorrows().enqueue(new BaseCallback<ListBean<String>>(activity()) {
            @Override
            public void baseSuccess(Call<ListBean<String>> call, Response<ListBean<String>> response) {
                if (mUnbinder != null && response.body().getData() != null) {
                    mBorrowRecords.setTextList(response.body().getData());
                    mBorrowRecords.startAutoScroll();
                }
            }

            @Override
            public void baseError(Call<ListBean<String>> call, Throwable t, int errorCode) {
                Logger.w("recent loans not loaded: %d %s", errorCode, t);
            }
        });
        mBorrowLogic.getBanners("top").enqueue(new BaseCallback<ListBean<AdvertisementBean.DataBean>>(activity()) {
            @Override
            public void baseSuccess(Call<ListBean<AdvertisementBean.DataBean>> call, Response<ListBean<AdvertisementBean.DataBean>> response) {
                if (mUnbinder != null && response.body().getData() != null) {
                    showBanners(response.body().getData());
                }
            }

            @Override
            public void baseError(Call<ListBean<AdvertisementBean.DataBean>> call, Throwable t, int errorCode) {
                Logger.w("banners not loaded: %d %s", errorCode, t);
            }
        });
    }

    private void showSettings(BorrowSettingBean.DataBean settings) {
        boolean first = mSettings == null;
        mSettings = settings;
        mCycleIndex = Math.min(mCycleIndex, Math.max(0, settings.getCycles().size() - 1));
        mSeekBar.setAmountRange(settings.getLimit(), settings.getBorrowLimit(), AMOUNT_STEP);
        if (first) {
            mSeekBar.setAmount(settings.getBorrowLimit());
        }
        mMinLoadMoneyText.setText(getString(R.string.borrow_money, String.valueOf(settings.getLimit())));
        mMaxLoadMoneyText.setText(getString(R.string.borrow_money, String.valueOf(settings.getBorrowLimit())));
        showFees();
    }

    /**
     * The amount, the cycle, its service charge (paid back with the amount) and the money arriving.
     */
    private void showFees() {
        if (mSettings == null || mSettings.getCycles().isEmpty()) {
            return;
        }
        BorrowSettingBean.DataBean.CyclesBean cycle = mSettings.getCycles().get(mCycleIndex);
        int amount = mSeekBar.getAmount();
        mLoadMoney.setText(String.valueOf(amount));
        mLoadDateText.setText(getString(R.string.borrow_days, cycle.getDays()));
        mServerMoneyText.setText(getString(R.string.borrow_money, BorrowHelper.serviceCharge(amount, cycle).toPlainString()));
        mArrivalMoneyText.setText(getString(R.string.borrow_money, BorrowHelper.money(amount)));
    }

    private void showBanners(final List<AdvertisementBean.DataBean> banners) {
        mBannerTop.setPages(banners, new ConvenientBanner.PageBinder<AdvertisementBean.DataBean>() {
            @Override
            public void bind(ImageView page, AdvertisementBean.DataBean banner) {
                page.setContentDescription(banner.getTitle());
                ImageDownloader.load(RetrofitClient.getInstance(), banner.getImageUrl(), page);
            }
        });
        mBannerTop.setOnItemClickListener(new ConvenientBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BorrowHelper.openUrl(activity(), banners.get(position).getLinkUrl());
            }
        });
        mBannerTop.startTurning(4000);
    }

    /**
     * Shows the loan agreement of the amount and cycle chosen, as the server words it.
     */
    @OnClick(R.id.fragment_home_img_loan_agreement)
    public void showLoanAgreementDialog(View view) {
        if (mSettings == null || mSettings.getCycles().isEmpty()) {
            return;
        }
        activity().showProgessDialog();
        mBorrowLogic.getPageUrl("loanAgreement", null, mSeekBar.getAmount(), mSettings.getCycles().get(mCycleIndex).getId())
                .enqueue(new BaseCallback<StringDataBean>(activity()) {
                    @Override
                    public void baseSuccess(Call<StringDataBean> call, Response<StringDataBean> response) {
                        WebView page = new WebView(activity());
                        page.loadUrl(response.body().getData());
                        new AlertDialog.Builder(activity()).setTitle("借款协议").setView(page)
                                .setPositiveButton("我知道了", null).show();
                    }

                    @Override
                    public void baseError(Call<StringDataBean> call, Throwable t, int errorCode) {
                        if (t != null) {
                            activity().showToast("网络异常，请稍后再试");
                        }
                    }
                });
    }

    @OnClick(R.id.fragment_home_load_money_text)
    public void onViewClicked() {
        if (mSettings == null || mSettings.getCycles().isEmpty()) {
            activity().showToast("正在获取借款设置，请稍候");
            load();
            return;
        }
        new BorrowHelper(activity()).apply(mSeekBar.getAmount(), mSettings.getCycles().get(mCycleIndex).getId());
    }
}
