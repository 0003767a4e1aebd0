/*
 * Shows the user's loan records in a refreshable list. A PagedListLoader subclass fetches pages
 * through IBorrowLogic.getBorrowRecords and turns each record into a row: a title with amount,
 * days and status, and a text with service charge, debt and request time. A tap looks the record
 * up through the loader and opens LoanDetailsActivity with the record's id. The loader is built
 * before the click listener can fire, and the first page is requested only by the final refresh
 * call.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.adapter.PagedListLoader;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowRecordBean;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.RefreshLayout;
import org.welvelio.enjoyspendmoney.widget.RefreshListView;

import retrofit2.Call;

/**
 * The user's loans, newest first, page by page; a row opens its LoanDetailsActivity.
 */
public class BorrowRecordListActivity extends WidgetActivity {

    /** Names of RecordDetailBean1's borrowStatus values 0..4. */
    private static final String[] STATUS = {"待还款", "审核中", "待放款", "已完成", "已逾期"};

    /**
     * Both views are handed to the loader, which drives the pull-to-refresh and the list rows, so
     * they must already be set when initBaseView runs.
     */
    RefreshListView mRefreshListview;
    RefreshLayout mRefreshLayout;

    PagedListLoader<BorrowRecordBean> mLoader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_borrow_record_list;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("借款记录");
        final IBorrowLogic logic = retrofit.create(IBorrowLogic.class);
        mLoader = new PagedListLoader<BorrowRecordBean>(getThis(), mRefreshLayout, mRefreshListview) {
            @Override
            protected Call<ListBean<BorrowRecordBean>> page(int page, int size) {
                return logic.getBorrowRecords(page, size);
            }

            @Override
            protected String title(BorrowRecordBean record) {
                // STATUS is indexed directly by borrowStatus, so a status outside 0..4 throws
                // ArrayIndexOutOfBoundsException; for example, status 3 gives 已完成.
                return "借款" + getString(R.string.borrow_money, BorrowHelper.money(record.getAmount()))
                        + " · " + getString(R.string.borrow_days, record.getDays()) + " · " + STATUS[record.getBorrowStatus()];
            }

            @Override
            protected String text(BorrowRecordBean record) {
                return "服务费" + getString(R.string.borrow_money, BorrowHelper.money(record.getServiceCharge()))
                        + "  待还" + getString(R.string.borrow_money, BorrowHelper.money(record.getDebt()))
                        + "  " + record.getRequestTime();
            }
        };
        mRefreshListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null from the loader is ignored, so the tap opens nothing.
                BorrowRecordBean record = mLoader.item(position);
                if (record != null) {
                    startActivity(new Intent(getThis(), LoanDetailsActivity.class)
                            .putExtra(LoanDetailsActivity.EXTRA_BORROW_ID, record.getId()));
                }
            }
        });
        // Loads the first page; until this runs the list stays empty.
        mLoader.refresh();
    }
}
