/*
 * Subclasses supply the page request and each item's title and text, and every item becomes a map
 * row for the SimpleAdapter. mItems and mRows are appended to and cleared together, so a row
 * position is also an item index. mPage records the last page that loaded successfully, and
 * load-more asks for the one after it.
 */
package org.welvelio.enjoyspendmoney.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.RefreshLayout;
import org.welvelio.enjoyspendmoney.widget.RefreshListView;

import retrofit2.Call;
import retrofit2.Response;

/** Fills a RefreshListView page by page (pulling reloads page 1; a short page is the last), two lines an item. */
public abstract class PagedListLoader<T> {

    public static final int PAGE_SIZE = 10;

    private final WidgetActivity mActivity;
    private final RefreshLayout mLayout;
    private final RefreshListView mList;
    /**
     * Kept in step with mRows, so item can map a row position back to its item.
     */
    private final List<T> mItems = new ArrayList<>();
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private final SimpleAdapter mAdapter;
    /**
     * 0 until the first success; a failed load leaves it unchanged, so load-more asks for the same
     * page again.
     */
    private int mPage;

    public PagedListLoader(WidgetActivity activity, RefreshLayout layout, RefreshListView list) {
        mActivity = activity;
        mLayout = layout;
        mList = list;
        mAdapter = new SimpleAdapter(activity, mRows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(mAdapter);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        list.setOnLoadMoreListener(new RefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                load(mPage + 1);
            }
        });
    }

    protected abstract Call<ListBean<T>> page(int page, int size);

    protected abstract String title(T item);

    protected abstract String text(T item);

    public void refresh() {
        mLayout.autoRefresh();
    }

    /** The item of a list row, null for the footer. */
    public T item(int position) {
        // With 10 items loaded, position 10 is past the end and gives null.
        return position < mItems.size() ? mItems.get(position) : null;
    }

    private void load(final int page) {
        page(page, PAGE_SIZE).enqueue(new BorrowHelper.Callback<ListBean<T>>(mActivity) {
            @Override
            public void baseSuccess(Call<ListBean<T>> call, Response<ListBean<T>> response) {
                List<T> data = response.body().getData();
                // Clearing happens only on success, so a failed refresh keeps the old rows on
                // screen.
                if (page == 1) {
                    mItems.clear();
                    mRows.clear();
                }
                for (T item : data) {
                    Map<String, String> row = new HashMap<>();
                    row.put("title", title(item));
                    row.put("text", text(item));
                    mItems.add(item);
                    mRows.add(row);
                }
                // Set after the rows are added, so a refresh resets it to 1 and the next load-more
                // asks for page 2.
                mPage = page;
                mAdapter.notifyDataSetChanged();
                mLayout.setRefreshing(false);
                // With PAGE_SIZE 10, a page of 7 items ends paging, while a full page of 10 allows
                // another request even if that one comes back empty.
                mList.setNoMore(data.size() < PAGE_SIZE);
            }

            @Override
            public void baseError(Call<ListBean<T>> call, Throwable t, int errorCode) {
                // The inherited error handling runs first; then both the refresh spinner and the
                // load-more state are ended.
                super.baseError(call, t, errorCode);
                mLayout.setRefreshing(false);
                mList.setLoadMoreFinished();
            }
        });
    }
}
