// Stand-in for the com.bigkoo ConvenientBanner library (not served): a pager of image pages built from a list, turning on its own.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends FrameLayout {

    public interface PageBinder<T> {
        void bind(ImageView page, T item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager mPager;
    private final List<ImageView> mPages = new ArrayList<>();
    private OnItemClickListener mListener;
    private long mInterval;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPages.size());
            }
            postDelayed(this, mInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The ConvenientBanner library's setPages takes a holder creator that can build any page view.
     * This stub only binds each item into an ImageView it creates itself.
     */
    public <T> void setPages(List<T> items, PageBinder<T> binder) {
        mPages.clear();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(position);
                }
            });
            binder.bind(page, items.get(i));
            mPages.add(page);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void startTurning(long interval) {
        mInterval = interval;
        removeCallbacks(mTurn);
        postDelayed(mTurn, interval);
    }

    public void stopTurning() {
        removeCallbacks(mTurn);
    }
}
