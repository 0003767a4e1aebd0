package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/**
 * A ListView that asks once for the next page when its last row comes into view ("正在加载" at its
 * foot) until setLoadMoreFinished(); after setNoMore(true) it shows "没有更多了" and asks no more.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView mFooterText;
    private OnLoadMoreListener mListener;
    private boolean mLoading;
    private boolean mNoMore;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In a frame so that hiding the text leaves a footer row of no height.
        FrameLayout footer = new FrameLayout(context);
        mFooterText = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterText.setPadding(padding, padding, padding, padding);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setTextColor(getResources().getColor(R.color.widget_text_light));
        mFooterText.setVisibility(View.GONE);
        footer.addView(mFooterText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /** The page asked for has arrived (or failed): the end may ask again. */
    public void setLoadMoreFinished() {
        mLoading = false;
        updateFooter();
    }

    /** true when the last page has come; false after a refresh from the first page. */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoading = false;
        updateFooter();
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isNoMore() {
        return mNoMore;
    }

    private void updateFooter() {
        mFooterText.setText(mLoading ? R.string.widget_loading : R.string.widget_no_more);
        mFooterText.setVisibility(mLoading || (mNoMore && dataCount() > 0) ? View.VISIBLE : View.GONE);
    }

    private int dataCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount() - getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            onScroll(view, getFirstVisiblePosition(), getChildCount(), getCount());
        }
    }

    /** Asks for more when the last data row is on screen, the list has data and nothing is loading. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener == null || mLoading || mNoMore || dataCount() <= 0) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
            mLoading = true;
            updateFooter();
            mListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
