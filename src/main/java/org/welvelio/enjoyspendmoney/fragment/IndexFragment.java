/*
 * Shows a home page with a banner pager, a scrolling list of recent loans, and a scale for
 * choosing the amount with its fees over the first cycle. On every resume, load sends four
 * requests: settings, recent loans, top banners and bottom banners. Each answer is applied only
 * while mUnbinder is set, which marks a live view. The scale's listener and each settings answer
 * call showFees, which needs mSettings. onClickLoan applies with the chosen amount and the first
 * cycle's id.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.BorrowRecordListActivity;
import org.welvelio.enjoyspendmoney.activity.HelpActivity;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.network.ImageDownloader;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.AutoVerticalScrollTextView;
import org.welvelio.enjoyspendmoney.widget.ScaleView3;

import retrofit2.Call;
import retrofit2.Response;

/** The other home page: banners, recent loans, the amount on the scale (first cycle) with its fees, records, help. */
public class IndexFragment extends Fragment {

    ScaleView3 mScaleView;
    TextView mTextLoadHint;
    TextView mTextLoadMoney;
    TextView mTitle;
    AutoVerticalScrollTextView mBorrowRecords;
    ViewPager mTopViewParent;

    /**
     * Set in onCreateView and nulled in onDestroyView, so it also serves as the test for whether
     * an answer may still touch the views.
     */
    private Unbinder mUnbinder;
    /**
     * Null until the first settings answer arrives, and showFees and onClickLoan both stop while
     * it is null.
     */
    private BorrowSettingBean.DataBean mSettings;
    /**
     * Backing list of the pager adapter; it is changed only together with notifyDataSetChanged.
     */
    private final List<AdvertisementBean.DataBean> mTopBanners = new ArrayList<>();
    /**
     * The bottom banner's data, kept so that a click can open its link. It stays null until a
     * non-empty bottom answer arrives, and clicks before then do nothing.
     */
    private AdvertisementBean.DataBean mBottomBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Every change of the chosen amount recomputes the fee text.
        mScaleView.setOnAmountChangeListener(new ScaleView3.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(ScaleView3 scale, int amount) {
                showFees();
            }
        });
        mTopViewParent.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mTopBanners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setContentDescription(mTopBanners.get(position).getTitle());
                ImageDownloader.load(RetrofitClient.getInstance(), mTopBanners.get(position).getImageUrl(), page);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per page, and the list is read at click time. After
                        // the list is replaced, a click opens the current entry at that position.
                        BorrowHelper.openUrl(activity(), mTopBanners.get(position).getLinkUrl());
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, so returning to the screen fetches all four answers again.
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling stops on pause. It starts again only when a recent-loans answer arrives after
        // the next resume.
        mBorrowRecords.stopAutoScroll();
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
        IBorrowLogic logic = RetrofitClient.getInstance().create(IBorrowLogic.class);
        logic.getBorrowSettings().enqueue(new BorrowHelper.Callback<BorrowSettingBean>(activity()) {
            @Override
            public void baseSuccess(Call<BorrowSettingBean> call, Response<BorrowSettingBean> response) {
                if (mUnbinder != null) {
                    // This is checked before the assignment. Only the first answer moves the scale
                    // to the top amount, so later reloads keep the amount the user chose.
                    boolean first = mSettings == null;
                    mSettings = response.body().getData();
                    mTitle.setText("最高可借" + getString(R.string.borrow_money, String.valueOf(mSettings.getBorrowLimit())));
                    // The range runs from getLimit to getBorrowLimit in steps of
                    // IndexFragment2.AMOUNT_STEP.
                    mScaleView.setRange(mSettings.getLimit(), mSettings.getBorrowLimit(), IndexFragment2.AMOUNT_STEP);
                    if (first) {
                        mScaleView.setAmount(mSettings.getBorrowLimit());
                    }
                    showFees();
                }
            }
        });
        logic.getRecentBorrows().enqueue(new BorrowHelper.Callback<ListBean<String>>(activity()) {
            @Override
            public void baseSuccess(Call<ListBean<String>> call, Response<ListBean<String>> response) {
                if (mUnbinder != null) {
                    mBorrowRecords.setTextList(response.body().getData());
                    mBorrowRecords.startAutoScroll();
                }
            }
        });
        // The same request goes out for both places. place is final, so each callback knows which
        // answer it received.
        for (final String place : new String[]{"top", "bottom"}) {
            logic.getBanners(place).enqueue(new BorrowHelper.Callback<ListBean<AdvertisementBean.DataBean>>(activity()) {
                @Override
                public void baseSuccess(Call<ListBean<AdvertisementBean.DataBean>> call, Response<ListBean<AdvertisementBean.DataBean>> response) {
                    List<AdvertisementBean.DataBean> banners = response.body().getData();
                    // An empty list leaves the current banners as they are: the top pager keeps
                    // its old pages, and no bottom image is set.
                    if (mUnbinder == null || banners.isEmpty()) {
                        return;
                    }
                    if (place.equals("top")) {
                        mTopBanners.clear();
                        mTopBanners.addAll(banners);
                        mTopViewParent.getAdapter().notifyDataSetChanged();
                    } else {
                        // Only the first bottom banner is used.
                        mBottomBanner = banners.get(0);
                        ImageView image = (ImageView) getView().findViewById(R.id.fragment_index_bottom_banner);
                        image.setContentDescription(mBottomBanner.getTitle());
                        ImageDownloader.load(RetrofitClient.getInstance(), mBottomBanner.getImageUrl(), image);
                    }
                }
            });
        }
    }

    /** The amount and, over the first cycle, its term, service charge and the sum to pay back. */
    private void showFees() {
        if (mSettings == null) {
            return;
        }
        // Always the first cycle, so getCycles must hold at least one entry or get(0) throws.
        BorrowSettingBean.DataBean.CyclesBean cycle = mSettings.getCycles().get(0);
        int amount = mScaleView.getAmount();
        mTextLoadMoney.setText(String.valueOf(amount));
        // Example: if serviceCharge gives 30 for an amount of 1000, the hint shows the cycle's
        // days, a charge of 30, and 1030 to pay back. serviceCharge is computed twice with the
        // same inputs.
        mTextLoadHint.setText(getString(R.string.borrow_days, cycle.getDays()) + "  服务费"
                + getString(R.string.borrow_money, BorrowHelper.serviceCharge(amount, cycle).toPlainString())
                + "  到期应还" + getString(R.string.borrow_money,
                BorrowHelper.serviceCharge(amount, cycle).add(new BigDecimal(amount)).toPlainString()));
    }

    public void onClickSwitchPager() {
        int count = mTopViewParent.getAdapter().getCount();
        if (count > 0) {
            // Wraps from the last page to the first. With 3 pages, item 2 moves to (2 + 1) % 3 =
            // 0, and with no pages nothing happens.
            mTopViewParent.setCurrentItem((mTopViewParent.getCurrentItem() + 1) % count);
        }
    }

    public void onClickLoan() {
        if (mSettings == null) {
            // Without settings, the click starts a reload instead of applying, and the user taps
            // again once the settings have arrived.
            activity().showToast("正在获取借款设置，请稍候");
            load();
            return;
        }
        // Applies for the scale's amount over the first cycle, the same cycle whose fees showFees
        // displays.
        new BorrowHelper(activity()).apply(mScaleView.getAmount(), mSettings.getCycles().get(0).getId());
    }

    public void onClickHelp() {
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    public void onClickLoanRecord() {
        startActivity(new Intent(getActivity(), BorrowRecordListActivity.class));
    }

    public void onClickBottomBanner() {
        if (mBottomBanner != null) {
            BorrowHelper.openUrl(activity(), mBottomBanner.getLinkUrl());
        }
    }
}
