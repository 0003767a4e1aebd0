package org.welvelio.enjoyspendmoney.util;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.borrow.RepaymentBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IRepayLogic;

import retrofit2.Call;
import retrofit2.Response;

/** The repaying screens' shared parts: the loan (extra "borrowId"), its figures loaded and shown. */
public class RepayHelper {

    public static final String EXTRA_BORROW_ID = "borrowId";

    public interface OnRepayment {
        /** The repayment figures; isHasPendingRepaymentBorrow() false when there is no loan to repay. */
        void onRepayment(RepaymentBean.DataBean data);
    }

    public static String money(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The intent's loan id, null for the open loan. */
    public static Integer borrowId(Intent intent) {
        int id = intent.getIntExtra(EXTRA_BORROW_ID, 0);
        return id > 0 ? id : null;
    }

    /** Asks the server for the repayment figures; the listener runs only while the activity lives. */
    public static void load(final WidgetActivity activity, Integer borrowId, final OnRepayment listener) {
        activity.showProgessDialog();
        RetrofitClient.getInstance().create(IRepayLogic.class).getRepayment(borrowId).enqueue(new BaseCallback<RepaymentBean>(activity) {
            @Override
            public void baseSuccess(Call<RepaymentBean> call, Response<RepaymentBean> response) {
                if (!activity.isDestroyed()) {
                    listener.onRepayment(response.body().getData());
                }
            }

            @Override
            public void baseError(Call<RepaymentBean> call, Throwable t, int errorCode) {
                if (t != null && !activity.isDestroyed()) {
                    activity.showToast("网络异常，请稍后再试");
                }
            }
        });
    }

    /**
     * Shows the figures in the views, in this order: pending amount, due date, days left, state,
     * loan amount, service charge, late fee, overdue interest, loan date, term, bank.
     */
    public static void showRepayment(Context context, RepaymentBean.DataBean data, TextView... views) {
        boolean overdue = data.getRestDays() < 0;
        String[] texts = {
                context.getString(R.string.repay_pending, money(data.getRepaymentAmount())),
                context.getString(R.string.repay_due_date, data.getRepaymentDeadLine()),
                overdue ? context.getString(R.string.repay_days_overdue, -data.getRestDays())
                        : context.getString(R.string.repay_days_left, data.getRestDays()),
                context.getString(overdue ? R.string.repay_state_overdue : R.string.repay_state_pending),
                context.getString(R.string.repay_loan_amount, money(data.getBorrowAmount())),
                context.getString(R.string.repay_service_charge, money(data.getServiceChargeAmount())),
                context.getString(R.string.repay_late_fee, money(data.getLateFeeAmount())),
                context.getString(R.string.repay_overdue_interest, money(data.getOverDueServiceChargeAmount())),
                context.getString(R.string.repay_loan_date, data.getMakeLoansDateTime()),
                context.getString(R.string.repay_term, data.getDays()),
                context.getString(R.string.repay_bank, data.getBank()),
        };
        for (int i = 0; i < texts.length; i++) {
            views[i].setText(texts[i]);
        }
    }
}
