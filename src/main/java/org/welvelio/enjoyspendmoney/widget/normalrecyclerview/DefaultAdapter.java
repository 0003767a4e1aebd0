package org.welvelio.enjoyspendmoney.widget.normalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 的Adapter基类: one row per item of the list, each row built by the subclass's
 * holder on the subclass's layout; a tapped row is reported with its item and position.
 */
public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    protected List<T> mInfos;
    protected OnRecyclerViewItemClickListener<T> mOnItemClickListener;

    public DefaultAdapter(List<T> infos) {
        // Held by reference: callers change the list and then call a notify method.
        this.mInfos = infos;
    }

    /**
     * Builds the holder of one row from the inflated layout.
     */
    public abstract BaseHolder<T> getHolder(View v);

    /**
     * The layout of one row.
     */
    public abstract int getLayoutId();

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        BaseHolder<T> holder = getHolder(view);
        holder.setOnItemClickListener(new BaseHolder.OnViewClickListener() {
            @Override
            public void onViewClick(View v, int position) {
                // A row tapped while a layout update is pending has no position yet.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                        && position < getItemCount()) {
                    mOnItemClickListener.onItemClick(v, mInfos.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        holder.setData(mInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    public List<T> getInfos() {
        return mInfos;
    }

    public T getItem(int position) {
        return mInfos == null ? null : mInfos.get(position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }
}
