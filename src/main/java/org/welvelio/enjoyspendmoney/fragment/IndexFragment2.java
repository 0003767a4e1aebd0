/*
 * The home tab loads four things on every resume and every unhide: the certification status (only
 * when logged in), the borrow settings, the recent-borrow texts and the "top" banners. The
 * requests run side by side, and each callback handles its own part. Each callback touches views
 * only while mUnbinder is non-null, so a response that comes after onDestroyView changes nothing
 * on screen. The first settings response sets mSettings, and until then the fee display, the
 * agreement dialog and applying do nothing or reload. The seek bar and the cycle text both end in
 * showFees, which reads the amount and the cycle at mCycleIndex.
 */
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

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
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

/** The home tab: banners, recent loans, certification share, amount, cycle and fees, agreement, applying. */
public class IndexFragment2 extends Fragment {

    /** Amounts go in steps of this many yuan. */
    public static final int AMOUNT_STEP = 100;

    /**
     * ButterKnife.bind in onCreateView fills these view fields, and the code treats them as usable
     * only while mUnbinder is non-null.
     */
    ConvenientBanner mBannerTop;
    AutoVerticalScrollTextView mBorrowRecords;
    CircularProgressBar mCircularProgressbar;
    TextView mProgressbarProgress;
    /**
     * Its amount is the loan amount that showFees, the agreement request and apply all read.
     */
    MySeekBar mSeekBar;
    TextView mMinLoadMoneyText;
    TextView mMaxLoadMoneyText;
    TextView mLoadDateText;
    TextView mServerMoneyText;
    ImageView mImgLoanAgreement;
    TextView mLoadMoney;
    TextView mArrivalMoneyText;

    /**
     * Non-null only between onCreateView and onDestroyView, and every async callback here checks
     * it before touching a view.
     */
    private Unbinder mUnbinder;
    /**
     * Set again on every load, so showLoanAgreementDialog, which needs mSettings and therefore a
     * finished load, always finds it set.
     */
    private IBorrowLogic mBorrowLogic;
    /**
     * Null until the first settings response. It is a fragment field, so it outlives onDestroyView
     * and a recreated view keeps the old settings.
     */
    private BorrowSettingBean.DataBean mSettings;
    /**
     * Index into mSettings.getCycles(). It starts at 0 and stays the same when the settings are
     * reloaded.
     */
    private int mCycleIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index2, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Six is the total the certification share is measured against, and load divides by the
        // same 6 for the percentage.
        mCircularProgressbar.setMax(6);
        mSeekBar.setOnAmountChangeListener(new MySeekBar.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(MySeekBar seekBar, int amount, boolean fromUser) {
                // Fees follow the amount both while dragging and when the choice is made.
                showFees();
            }

            @Override
            public void onAmountChosen(MySeekBar seekBar, int amount) {
                showFees();
            }
        });
        // The cycle text turns to the next cycle.
        mLoadDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettings != null) {
                    // The index wraps around: with three cycles, a tap at index 2 goes back to 0.
                    // Taps before the settings arrive do nothing.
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
        // Each resume reloads everything, which is also what restarts the scrolling texts and the
        // banner stopped in onPause.
        load();
    }

    /** The tab shown again (MainActivity hides the others) loads afresh. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab switched by hide/show gets no onResume, so showing it reloads here. The mUnbinder
        // check skips calls that come while there is no view.
        if (!hidden && mUnbinder != null) {
            load();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both animations stay stopped until load's responses start them again through
        // startAutoScroll and showBanners.
        mBorrowRecords.stopAutoScroll();
        mBannerTop.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting mUnbinder to null is the signal that makes every pending callback skip its view
        // work.
        mUnbinder.unbind();
        mUnbinder = null;
    }

    private WidgetActivity activity() {
        // The host activity must be a WidgetActivity, otherwise this cast throws.
        return (WidgetActivity) getActivity();
    }

    private void load() {
        // Taken from getInstance on every load, so a changed backend URL, which makes getInstance
        // build a new Retrofit, is used from the next load on.
        mBorrowLogic = RetrofitClient.getInstance().create(IBorrowLogic.class);
        if (UserStatusUtil.isLogin()) {
            RetrofitClient.getInstance().create(ICertificationLogic.class).getCertificationStatus()
                    .enqueue(new BorrowHelper.Callback<StatusBean>(activity()) {
                        @Override
                        public void baseSuccess(Call<StatusBean> call, Response<StatusBean> response) {
                            // UserInfos is updated even when the view is gone; only the progress
                            // display waits for a view.
                            UserInfos.update(response.body().getData());
                            if (mUnbinder != null) {
                                mCircularProgressbar.setProgress(UserInfos.infoComplete);
                                // The multiplication comes before the integer division: 4 of 6
                                // gives 400 / 6 = 66%, and 6 of 6 gives 100%.
                                mProgressbarProgress.setText(UserInfos.infoComplete * 100 / 6 + "%");
                            }
                        }
                    });
        }
        mBorrowLogic.getBorrowSettings().enqueue(new BorrowHelper.Callback<BorrowSettingBean>(activity()) {
            @Override
            public void baseSuccess(Call<BorrowSettingBean> call, Response<BorrowSettingBean> response) {
                if (mUnbinder != null) {
                    // A successful settings response always goes through showSettings, even after
                    // the first one, so the range and texts follow the server each time.
                    showSettings(response.body().getData());
                }
            }
        });
        mBorrowLogic.getRecentBorrows().enqueue(new BorrowHelper.Callback<ListBean<String>>(activity()) {
            @Override
            public void baseSuccess(Call<ListBean<String>> call, Response<ListBean<String>> response) {
                if (mUnbinder != null) {
                    mBorrowRecords.setTextList(response.body().getData());
                    mBorrowRecords.startAutoScroll();
                }
            }
        });
        // Asks for the banners of position "top".
        mBorrowLogic.getBanners("top").enqueue(new BorrowHelper.Callback<ListBean<AdvertisementBean.DataBean>>(activity()) {
            @Override
            public void baseSuccess(Call<ListBean<AdvertisementBean.DataBean>> call, Response<ListBean<AdvertisementBean.DataBean>> response) {
                if (mUnbinder != null) {
                    showBanners(response.body().getData());
                }
            }
        });
    }

    private void showSettings(BorrowSettingBean.DataBean settings) {
        // Only the first settings of this fragment instance put the amount at the maximum. Later
        // reloads keep the user's amount and reset only the range.
        boolean first = mSettings == null;
        mSettings = settings;
        // The range runs from getLimit up to getBorrowLimit in AMOUNT_STEP steps, for example 500
        // to 3000 by 100.
        mSeekBar.setAmountRange(settings.getLimit(), settings.getBorrowLimit(), AMOUNT_STEP);
        if (first) {
            mSeekBar.setAmount(settings.getBorrowLimit());
        }
        mMinLoadMoneyText.setText(getString(R.string.borrow_money, String.valueOf(settings.getLimit())));
        mMaxLoadMoneyText.setText(getString(R.string.borrow_money, String.valueOf(settings.getBorrowLimit())));
        showFees();
    }

    /** The amount, the cycle, its service charge (paid back with the amount) and the money arriving. */
    private void showFees() {
        // The seek bar can report changes before any settings arrive.
        if (mSettings == null) {
            return;
        }
        BorrowSettingBean.DataBean.CyclesBean cycle = mSettings.getCycles().get(mCycleIndex);
        int amount = mSeekBar.getAmount();
        mLoadMoney.setText(String.valueOf(amount));
        mLoadDateText.setText(getString(R.string.borrow_days, cycle.getDays()));
        // BorrowHelper derives the charge from both the amount and the chosen cycle.
        mServerMoneyText.setText(getString(R.string.borrow_money, BorrowHelper.serviceCharge(amount, cycle).toPlainString()));
        // The arriving money depends on the amount only, not on the cycle.
        mArrivalMoneyText.setText(getString(R.string.borrow_money, BorrowHelper.money(amount)));
    }

    private void showBanners(final List<AdvertisementBean.DataBean> banners) {
        // Each page gets the banner title as its content description, and its image is downloaded
        // asynchronously.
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
                // The position indexes the same final list the pages were bound from.
                BorrowHelper.openUrl(activity(), banners.get(position).getLinkUrl());
            }
        });
        // Four seconds per banner, since ConvenientBanner takes the interval in milliseconds.
        mBannerTop.startTurning(4000);
    }

    /** Shows the loan agreement of the amount and cycle chosen, as the server words it. */
    public void showLoanAgreementDialog(View view) {
        if (mSettings == null) {
            return;
        }
        activity().showProgessDialog();
        // The amount and the cycle id sent are the ones chosen at this moment. The server answers
        // with a page URL in its data.
        mBorrowLogic.getPageUrl("loanAgreement", null, mSeekBar.getAmount(), mSettings.getCycles().get(mCycleIndex).getId())
                .enqueue(new BorrowHelper.Callback<StringDataBean>(activity()) {
                    @Override
                    public void baseSuccess(Call<StringDataBean> call, Response<StringDataBean> response) {
                        // The WebView is built for each dialog and loads the address the server
                        // returned.
                        WebView page = new WebView(activity());
                        page.loadUrl(response.body().getData());
                        new AlertDialog.Builder(activity()).setTitle("借款协议").setView(page)
                                .setPositiveButton("我知道了", null).show();
                    }
                });
    }

    public void onViewClicked() {
        if (mSettings == null) {
            // Tapping before the settings arrive shows a wait toast and starts another load
            // instead of applying.
            activity().showToast("正在获取借款设置，请稍候");
            load();
            return;
        }
        // Applies with the current amount and the id of the cycle at mCycleIndex.
        new BorrowHelper(activity()).apply(mSeekBar.getAmount(), mSettings.getCycles().get(mCycleIndex).getId());
    }
}
