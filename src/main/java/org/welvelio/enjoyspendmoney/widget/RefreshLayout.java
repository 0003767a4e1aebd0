package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import org.welvelio.enjoyspendmoney.R;

/** Pull-to-refresh container of one list; the screen calls setRefreshing(false) when its data is back. */
public class RefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener mListener;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.widget_theme);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        super.setOnRefreshListener(listener);
    }

    /** Shows the spinner and refreshes as a pull would, unless a refresh is running. */
    public void autoRefresh() {
        if (!isRefreshing()) {
            setRefreshing(true);
            mListener.onRefresh();
        }
    }
}
