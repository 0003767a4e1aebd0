package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.borrow.RecordDetailBean1;
import org.welvelio.enjoyspendmoney.bean.loanrepayment.LoanDetailsProcessBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.util.BorrowHelper;
import org.welvelio.enjoyspendmoney.widget.customtagview.ProcessView;
import org.welvelio.enjoyspendmoney.widget.processrecyclerview.ProcessRecyclerViewAdapter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One loan (extra "borrowId"): its terms, the amount owed, its notes as the process, the
 * agreements; renewal and repayment while it is unpaid, the other platforms once it is not.
 */
public class LoanDetailsActivity extends WidgetActivity {

    public static final String EXTRA_BORROW_ID = "borrowId";

    /** The steps of a loan along the top, and the step each status (0..4) has reached. */
    private static final String[] STEPS = {"提交申请", "审核通过", "已放款", "已还款"};
    private static final int[] STEP_OF_STATUS = {2, 0, 1, 3, 2};

    @BindView(R.id.aty_loan_details_recycler_process)
    RecyclerView mRecyclerView;
    @BindView(R.id.aty_loan_details_layout_bottom_operation_layout)
    LinearLayout mLayoutBottomLayout;
    @BindView(R.id.aty_loan_details_text_renewal_service_cost)
    TextView mTextRenewalServiceCost;
    @BindView(R.id.aty_loan_details_text_loan_service_cost)
    TextView mTextServiceCost;
    @BindView(R.id.aty_loan_details_text_loan_amount)
    TextView mTextLoanAnout;
    @BindView(R.id.aty_loan_details_text_loan_term)
    TextView mTextLoanTerm;
    @BindView(R.id.aty_loan_details_text_application_date)
    TextView mTextApplicationDate;
    @BindView(R.id.aty_loan_details_text_receivables_bank)
    TextView mTextReceivablesBank;
    @BindView(R.id.aty_loan_details_text_wait_repayment_amount)
    TextView mTextWaitRepaymentAmount;
    @BindView(R.id.aty_loan_details_layout_wait_repayment_amount)
    LinearLayout mLayoutAmount;
    @BindView(R.id.aty_loan_details_text_application_for_renewal)
    TextView mTextApplicationRenewal;
    @BindView(R.id.aty_loan_details_text_immediate_repayment)
    TextView mTextImmediateRepayment;
    @BindView(R.id.aty_loan_details_process)
    ProcessView mProcessView;
    @BindView(R.id.aty_loan_details_process_layout)
    LinearLayout mProcessLayout;
    @BindView(R.id.aty_loan_details_text_bottom_other_platform)
    TextView mOtherPlatformLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_details;
    }

    private int mBorrowId;
    private BorrowHelper mBorrowHelper;
    private final ArrayList<LoanDetailsProcessBean> mProcess = new ArrayList<>();

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("借款详情");
        mBorrowId = getIntent().getIntExtra(EXTRA_BORROW_ID, 0);
        mBorrowHelper = new BorrowHelper(getThis());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new ProcessRecyclerViewAdapter(this, mProcess));
        mLayoutBottomLayout.setVisibility(View.GONE);
        mOtherPlatformLayout.setVisibility(View.GONE);
    }

    /**
     * Loaded on every return, so a repayment or renewal made meanwhile shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgessDialog();
        retrofit.create(IBorrowLogic.class).getBorrowDetail(mBorrowId).enqueue(new BaseCallback<RecordDetailBean1>(getThis()) {
            @Override
            public void baseSuccess(Call<RecordDetailBean1> call, Response<RecordDetailBean1> response) {
                if (mTextLoanAnout != null) {
                    showLoan(response.body().getData());
                }
            }

            @Override
            public void baseError(Call<RecordDetailBean1> call, Throwable t, int errorCode) {
                if (t != null) {
                    showToast("网络异常，请稍后再试");
                }
            }
        });
    }

    private void showLoan(RecordDetailBean1.DataBean loan) {
        mTextLoanAnout.setText(getString(R.string.borrow_money, BorrowHelper.money(loan.getAmount())));
        mTextLoanTerm.setText(getString(R.string.borrow_days, loan.getDeadLine()));
        mTextServiceCost.setText(getString(R.string.borrow_money, BorrowHelper.money(loan.getServiceCost())));
        mTextApplicationDate.setText(loan.getRequestTime());
        mTextReceivablesBank.setText(loan.getBank());
        mTextWaitRepaymentAmount.setText(BorrowHelper.money(loan.getDebt()));
        mTextRenewalServiceCost.setText("续借服务费" + getString(R.string.borrow_money, BorrowHelper.money(loan.getNewServiceCost()))
                + (loan.isOverDue() ? "，逾期费用" + getString(R.string.borrow_money, BorrowHelper.money(loan.getOverdueFine())) : ""));
        // Unpaid (waiting or overdue) loans can be renewed or repaid; others lead to other platforms.
        boolean unpaid = loan.getBorrowStatus() == 0 || loan.getBorrowStatus() == 4;
        mLayoutAmount.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        mLayoutBottomLayout.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        mOtherPlatformLayout.setVisibility(unpaid ? View.GONE : View.VISIBLE);
        mProcessView.setSteps(STEPS, STEP_OF_STATUS[loan.getBorrowStatus()]);
        mProcess.clear();
        if (loan.getNotes() != null) {
            for (RecordDetailBean1.DataBean.NotesBean note : loan.getNotes()) {
                mProcess.add(new LoanDetailsProcessBean(note.getTitle(), note.getDateTime() + "  " + note.getContent(), note.getType()));
            }
        }
        mProcessLayout.setVisibility(mProcess.isEmpty() ? View.GONE : View.VISIBLE);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.aty_loan_details_text_application_for_renewal)
    public void onApplicationRenewalClick() {
        startActivity(new Intent(this, ApplicationRenewalActivity.class).putExtra(EXTRA_BORROW_ID, mBorrowId));
    }

    @OnClick(R.id.aty_loan_details_text_immediate_repayment)
    public void onImmediateRepaymentClick() {
        startActivity(new Intent(this, ConfirmRepaymentActivity.class).putExtra(EXTRA_BORROW_ID, mBorrowId));
    }

    @OnClick(R.id.aty_loan_details_text_bottom_other_platform)
    public void onToOtherPlatform() {
        mBorrowHelper.openPage("otherPlatform", null, null, null);
    }

    @OnClick(R.id.aty_loan_details_text_insurance_agreement)
    public void onInsuranceAgreementClick() {
        mBorrowHelper.openPage("insuranceAgreement", mBorrowId, null, null);
    }

    @OnClick(R.id.aty_loan_details_text_loan_agreement)
    public void onLoadAgreementClick() {
        mBorrowHelper.openPage("loanAgreement", mBorrowId, null, null);
    }

    @OnClick(R.id.aty_loan_details_text_service_agreement)
    public void onServiceAgreementClick() {
        mBorrowHelper.openPage("serviceAgreement", mBorrowId, null, null);
    }

    @OnClick(R.id.aty_loan_details_text_withholding_agreement)
    public void onWithholding_agreement() {
        mBorrowHelper.openPage("withholdingAgreement", mBorrowId, null, null);
    }
}
