/*
 * Shows one loan fetched by its id, reloaded on every resume. The server's detail object fills the
 * amount, term, date, bank and debt rows, the renewal cost line, a step indicator and a list of
 * notes. Its status decides whether the amount and renewal/repayment area or the other-platforms
 * link is visible. The buttons pass the same id to the renewal and repayment screens. Agreement
 * links go through BorrowHelper.openPage with a page name and the id.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.borrow.RecordDetailBean1;
import org.welvelio.enjoyspendmoney.bean.loanrepayment.LoanDetailsProcessBean;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.ProcessView;
import org.welvelio.enjoyspendmoney.widget.processrecyclerview.ProcessRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One loan (extra "borrowId"): terms, amount owed, notes as the process, agreements; renewal and
 * repayment while unpaid, the other platforms once paid.
 */
public class LoanDetailsActivity extends WidgetActivity {

    /**
     * Both screens started below receive the id under this same key.
     */
    public static final String EXTRA_BORROW_ID = "borrowId";

    /** The steps of a loan along the top, and the step each status (0..4) has reached. */
    private static final String[] STEPS = {"提交申请", "审核通过", "已放款", "已还款"};
    /**
     * Covers statuses 0 through 4 only. For example, status 1 maps to step 0 (提交申请), and statuses
     * 0 and 4 map to step 2 (已放款).
     */
    private static final int[] STEP_OF_STATUS = {2, 0, 1, 3, 2};

    RecyclerView mRecyclerView;
    LinearLayout mLayoutBottomLayout;
    TextView mTextRenewalServiceCost;
    TextView mTextServiceCost;
    TextView mTextLoanAnout;
    TextView mTextLoanTerm;
    TextView mTextApplicationDate;
    TextView mTextReceivablesBank;
    TextView mTextWaitRepaymentAmount;
    LinearLayout mLayoutAmount;
    TextView mTextApplicationRenewal;
    TextView mTextImmediateRepayment;
    ProcessView mProcessView;
    LinearLayout mProcessLayout;
    TextView mOtherPlatformLayout;

    private int mBorrowId;
    private BorrowHelper mBorrowHelper;
    /**
     * Owned by the adapter set in initBaseView. showLoan refills this same list in place and then
     * notifies, so the adapter never needs a new list.
     */
    private final ArrayList<LoanDetailsProcessBean> mProcess = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_details;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("借款详情");
        // Without the extra, the id is 0 and that id is requested.
        mBorrowId = getIntent().getIntExtra(EXTRA_BORROW_ID, 0);
        mBorrowHelper = new BorrowHelper(getThis());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new ProcessRecyclerViewAdapter(this, mProcess));
    }

    /** Loaded on every return, so a repayment or renewal made meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        showProgessDialog();
        retrofit.create(IBorrowLogic.class).getBorrowDetail(mBorrowId).enqueue(new BorrowHelper.Callback<RecordDetailBean1>(getThis()) {
            @Override
            public void baseSuccess(Call<RecordDetailBean1> call, Response<RecordDetailBean1> response) {
                // The reply is shown only while the bound amount view is non-null when it arrives.
                if (mTextLoanAnout != null) {
                    showLoan(response.body().getData());
                }
            }
        });
    }

    /**
     * Formats through BorrowHelper.money and wraps the result in the borrow_money string. The debt
     * row uses the bare BorrowHelper.money value without this wrapper.
     */
    private String money(double value) {
        return getString(R.string.borrow_money, BorrowHelper.money(value));
    }

    private void showLoan(RecordDetailBean1.DataBean loan) {
        mTextLoanAnout.setText(money(loan.getAmount()));
        mTextLoanTerm.setText(getString(R.string.borrow_days, loan.getDeadLine()));
        mTextServiceCost.setText(money(loan.getServiceCost()));
        mTextApplicationDate.setText(loan.getRequestTime());
        mTextReceivablesBank.setText(loan.getBank());
        mTextWaitRepaymentAmount.setText(BorrowHelper.money(loan.getDebt()));
        // An overdue loan also gets its fine appended, giving 续借服务费X，逾期费用Y, with both amounts
        // formatted by money().
        mTextRenewalServiceCost.setText("续借服务费" + money(loan.getNewServiceCost())
                + (loan.isOverDue() ? "，逾期费用" + money(loan.getOverdueFine()) : ""));
        // Unpaid (waiting or overdue) loans can be renewed or repaid; others lead to other platforms.
        boolean unpaid = loan.getBorrowStatus() == 0 || loan.getBorrowStatus() == 4;
        mLayoutAmount.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        mLayoutBottomLayout.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        mOtherPlatformLayout.setVisibility(unpaid ? View.GONE : View.VISIBLE);
        mProcessView.setSteps(STEPS, STEP_OF_STATUS[loan.getBorrowStatus()]);
        // Cleared first because onResume loads again on every return, which would otherwise append
        // the notes a second time.
        mProcess.clear();
        for (RecordDetailBean1.DataBean.NotesBean note : loan.getNotes()) {
            // Each note becomes a row with its title, then a text of date-time, two spaces and
            // content, and finally its type.
            mProcess.add(new LoanDetailsProcessBean(note.getTitle(), note.getDateTime() + "  " + note.getContent(), note.getType()));
        }
        // The whole process section hides when the loan has no notes.
        mProcessLayout.setVisibility(mProcess.isEmpty() ? View.GONE : View.VISIBLE);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void onApplicationRenewalClick() {
        startActivity(new Intent(this, ApplicationRenewalActivity.class).putExtra(EXTRA_BORROW_ID, mBorrowId));
    }

    public void onImmediateRepaymentClick() {
        startActivity(new Intent(this, ConfirmRepaymentActivity.class).putExtra(EXTRA_BORROW_ID, mBorrowId));
    }

    public void onToOtherPlatform() {
        // Unlike the agreement pages, this page gets null instead of the loan id.
        mBorrowHelper.openPage("otherPlatform", null);
    }

    public void onInsuranceAgreementClick() {
        mBorrowHelper.openPage("insuranceAgreement", mBorrowId);
    }

    public void onLoadAgreementClick() {
        mBorrowHelper.openPage("loanAgreement", mBorrowId);
    }

    public void onServiceAgreementClick() {
        mBorrowHelper.openPage("serviceAgreement", mBorrowId);
    }

    public void onWithholding_agreement() {
        mBorrowHelper.openPage("withholdingAgreement", mBorrowId);
    }
}
