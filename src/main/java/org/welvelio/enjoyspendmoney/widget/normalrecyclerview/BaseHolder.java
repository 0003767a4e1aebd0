/*
 * Base holder that turns a click anywhere on its row into a callback carrying the row's adapter
 * position. Subclasses fill the row through setData, and the owner attaches the listener
 * afterwards. Clicks that arrive before a listener is set are dropped.
 */
package org.welvelio.enjoyspendmoney.widget.normalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *
 *  RecyclerView 的ViewHolder基类
 */

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected OnViewClickListener mOnViewClickListener;

    protected final String TAG = getClass().getSimpleName();

    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract void setData(T t);

    @Override
    public void onClick(View v) {
        if (mOnViewClickListener != null) {
            // The position may be RecyclerView.NO_POSITION while the row is pending removal or
            // layout.
            mOnViewClickListener.onViewClick(v,getAdapterPosition());
        }
    }

    public void setOnItemClickListener(OnViewClickListener clickListener) {
        mOnViewClickListener = clickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(View v,int position);
    }

}
