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

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.BorrowRecordListActivity;
import org.welvelio.enjoyspendmoney.activity.HelpActivity;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.ImageDownloader;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.AutoVerticalScrollTextView;
import org.welvelio.enjoyspendmoney.widget.ScaleView3;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The other home page: top banners in a pager, recent loans, the amount chosen on the scale (over
 * the settings' first cycle) with its service charge, applying, the records, help and the bottom
 * banner.
 */
public class IndexFragment extends Fragment {

    @BindView(R.id.fragment_index_scale)
    ScaleView3 mScaleView;
    @BindView(R.id.fragment_index_text_hint)
    TextView mTextLoadHint;
    @BindView(R.id.fragment_index_text_money)
    TextView mTextLoadMoney;
    @BindView(R.id.fragment_index_text_title)
    TextView mTitle;
    @BindView(R.id.fragment_index_BorrowRecords)
    AutoVerticalScrollTextView mBorrowRecords;
    @BindView(R.id.fragment_index_pager)
    ViewPager mTopViewParent;

    private Unbinder mUnbinder;
    private BorrowSettingBean.DataBean mSettings;
    private final List<AdvertisementBean.DataBean> mTopBanners = new ArrayList<>();
    private AdvertisementBean.DataBean mBottomBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        mUnbinder = ButterKnife.bind(this, view);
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
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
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
        logic.getBorrowSettings().enqueue(new BaseCallback<BorrowSettingBean>(activity()) {
            @Override
            public void baseSuccess(Call<BorrowSettingBean> call, Response<BorrowSettingBean> response) {
                if (mUnbinder != null) {
                    boolean first = mSettings == null;
                    mSettings = response.body().getData();
                    mTitle.setText("最高可借" + getString(R.string.borrow_money, String.valueOf(mSettings.getBorrowLimit())));
                    mScaleView.setRange(mSettings.getLimit(), mSettings.getBorrowLimit(), IndexFragment2.AMOUNT_STEP);
                    if (first) {
                        mScaleView.setAmount(mSettings.getBorrowLimit());
                    }
                    showFees();
                }
            }

            @Override
            public void baseError(Call<BorrowSettingBean> call, Throwable t, int errorCode) {
                Logger.w("settings not loaded: %d %s", errorCode, t);
            }
        });
        logic.getRecentBorrows().enqueue(new BaseCallback<ListBean<String>>(activity()) {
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
        for (final String place : new String[]{"top", "bottom"}) {
            logic.getBanners(place).enqueue(new BaseCallback<ListBean<AdvertisementBean.DataBean>>(activity()) {
                @Override
                public void baseSuccess(Call<ListBean<AdvertisementBean.DataBean>> call, Response<ListBean<AdvertisementBean.DataBean>> response) {
                    List<AdvertisementBean.DataBean> banners = response.body().getData();
                    if (mUnbinder == null || banners == null || banners.isEmpty()) {
                        return;
                    }
                    if (place.equals("top")) {
                        mTopBanners.clear();
                        mTopBanners.addAll(banners);
                        mTopViewParent.getAdapter().notifyDataSetChanged();
                    } else {
                        mBottomBanner = banners.get(0);
                        ImageView image = (ImageView) getView().findViewById(R.id.fragment_index_bottom_banner);
                        image.setContentDescription(mBottomBanner.getTitle());
                        ImageDownloader.load(RetrofitClient.getInstance(), mBottomBanner.getImageUrl(), image);
                    }
                }

                @Override
                public void baseError(Call<ListBean<AdvertisementBean.DataBean>> call, Throwable t, int errorCode) {
                    Logger.w("%s banners not loaded: %d %s", place, errorCode, t);
                }
            });
        }
    }

    /**
     * The amount and, over the first cycle, its term, service charge and the sum to pay back.
     */
    private void showFees() {
        if (mSettings == null || mSettings.getCycles().isEmpty()) {
            return;
        }
        BorrowSettingBean.DataBean.CyclesBean cycle = mSettings.getCycles().get(0);
        int amount = mScaleView.getAmount();
        mTextLoadMoney.setText(String.valueOf(amount));
        mTextLoadHint.setText(getString(R.string.borrow_days, cycle.getDays()) + "  服务费"
                + getString(R.string.borrow_money, BorrowHelper.serviceCharge(amount, cycle).toPlainString())
                + "  到期应还" + getString(R.string.borrow_money,
                BorrowHelper.serviceCharge(amount, cycle).add(new BigDecimal(amount)).toPlainString()));
    }

    @OnClick(R.id.fragment_index_image_switch)
    public void onClickSwitchPager() {
        int count = mTopViewParent.getAdapter().getCount();
        if (count > 0) {
            mTopViewParent.setCurrentItem((mTopViewParent.getCurrentItem() + 1) % count);
        }
    }

    @OnClick(R.id.fragment_index_text_apply_load)
    public void onClickLoan() {
        if (mSettings == null || mSettings.getCycles().isEmpty()) {
            activity().showToast("正在获取借款设置，请稍候");
            load();
            return;
        }
        new BorrowHelper(activity()).apply(mScaleView.getAmount(), mSettings.getCycles().get(0).getId());
    }

    @OnClick(R.id.fragment_index_image_help)
    public void onClickHelp() {
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    @OnClick(R.id.fragment_index_text_loan_record)
    public void onClickLoanRecord() {
        startActivity(new Intent(getActivity(), BorrowRecordListActivity.class));
    }

    @OnClick(R.id.fragment_index_bottom_banner)
    public void onClickBottomBanner() {
        if (mBottomBanner != null) {
            BorrowHelper.openUrl(activity(), mBottomBanner.getLinkUrl());
        }
    }
}
