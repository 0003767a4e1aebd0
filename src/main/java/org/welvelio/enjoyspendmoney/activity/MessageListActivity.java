/*
 * Shows the user's messages in a pull-to-refresh paged list. An anonymous PagedListLoader, bound
 * to the refresh layout and the list view, asks IBorrowLogic.getMessages for each page and size it
 * needs. It renders every message as its title above its content and time. refresh() starts the
 * first load.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.os.Bundle;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.adapter.PagedListLoader;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.borrow.RecordDetailBean1;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.widget.RefreshLayout;
import org.welvelio.enjoyspendmoney.widget.RefreshListView;

import retrofit2.Call;

/**
 * The user's messages, newest first, page by page.
 */
public class MessageListActivity extends WidgetActivity {

    RefreshListView mRefreshListview;
    RefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("消息");
        // Created once and captured by the loader, so every page request goes through this same
        // service instance.
        final IBorrowLogic logic = retrofit.create(IBorrowLogic.class);
        new PagedListLoader<RecordDetailBean1.DataBean.NotesBean>(getThis(), mRefreshLayout, mRefreshListview) {
            @Override
            protected Call<ListBean<RecordDetailBean1.DataBean.NotesBean>> page(int page, int size) {
                return logic.getMessages(page, size);
            }

            @Override
            protected String title(RecordDetailBean1.DataBean.NotesBean message) {
                return message.getTitle();
            }

            @Override
            protected String text(RecordDetailBean1.DataBean.NotesBean message) {
                // The date-time goes on its own line after the content; content "A" and time "T"
                // give "A", a line break, then "T".
                return message.getContent() + "\n" + message.getDateTime();
            }
        }.refresh();
    }
}
