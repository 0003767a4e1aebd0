/*
 * A loan application runs as a chain of calls, each started from the success of the one before.
 * apply fetches the certification status and stores it in UserInfos. With certification
 * incomplete, it hands the user to CheckAuthenticationStatusHelper. Otherwise
 * checkTransactionPassword asks whether a transaction password exists, then either asks for it in
 * a dialog or opens the screen that sets one. create posts the application. Each step shows the
 * progress dialog before its request, and every request goes through Callback, which adds a toast
 * for failed calls.
 */
package org.welvelio.enjoyspendmoney.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.welvelio.enjoyspendmoney.activity.BorrowRecordListActivity;
import org.welvelio.enjoyspendmoney.activity.SetTransactionsPasswordActivity;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.IntDataBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IBorrowLogic;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.widget.dialog.TransactionPasswordDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Applying for a loan from the home pages (certification, transaction password, then the loan), fees,
 * and the pages whose addresses the server gives.
 */
public class BorrowHelper {

    /**
     * The screen that all dialogs, toasts and new activities of this helper start from.
     */
    private final WidgetActivity mActivity;
    private final IBorrowLogic mBorrowLogic;

    /** A callback whose failed call shows a toast (a refusal's message BaseCallback shows). */
    public abstract static class Callback<T extends BaseBean> extends BaseCallback<T> {
        private final WidgetActivity mActivity;

        public Callback(WidgetActivity activity) {
            super(activity);
            mActivity = activity;
        }

        /**
         * Only a thrown failure (t not null) gets the toast here; when t is null, this method
         * shows nothing more.
         */
        @Override
        public void baseError(Call<T> call, Throwable t, int errorCode) {
            if (t != null) {
                mActivity.showToast("网络异常，请稍后再试");
            }
        }
    }

    /** Shows the server's message and closes the screen. */
    public static Callback<BaseBean> finishing(final WidgetActivity activity) {
        // response.body() is read without a null check, so this relies on BaseCallback calling
        // baseSuccess only with a body.
        return new Callback<BaseBean>(activity) {
            @Override
            public void baseSuccess(Call<BaseBean> call, Response<BaseBean> response) {
                activity.showToast(response.body().getMsg());
                activity.finish();
            }
        };
    }

    public BorrowHelper(WidgetActivity activity) {
        mActivity = activity;
        mBorrowLogic = RetrofitClient.getInstance().create(IBorrowLogic.class);
    }

    /** amount x the cycle's rate, to the cent (the server charges the same). */
    public static BigDecimal serviceCharge(int amount, BorrowSettingBean.DataBean.CyclesBean cycle) {
        // With a rate of 0.0123, an amount of 250 gives 3.075, which rounds half up to 3.08.
        return new BigDecimal(amount).multiply(cycle.getServiceChargePercentage()).setScale(2, RoundingMode.HALF_UP);
    }

    public static String money(double value) {
        // Going through String.valueOf keeps the double's short decimal form: 2.675 becomes
        // "2.675" and rounds to 2.68, while new BigDecimal(2.675) holds 2.67499… and would round
        // to 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public void apply(final int amount, final int cycleId) {
        final ICertificationLogic certificationLogic = RetrofitClient.getInstance().create(ICertificationLogic.class);
        mActivity.showProgessDialog();
        certificationLogic.getCertificationStatus().enqueue(new Callback<StatusBean>(mActivity) {
            @Override
            public void baseSuccess(Call<StatusBean> call, Response<StatusBean> response) {
                // UserInfos must be refreshed from this answer before infoComplete is read on the
                // next line.
                UserInfos.update(response.body().getData());
                // Any value other than 6 counts as incomplete and leads to the certification
                // screens instead of the loan.
                if (UserInfos.infoComplete != 6) {
                    mActivity.showToast("请先完成认证");
                    // With afterStep 0, nextUnfinishedStep checks steps 1 to 6 in order, so the
                    // first unfinished step opens.
                    new CheckAuthenticationStatusHelper(mActivity, certificationLogic).intentInfo(0);
                } else {
                    checkTransactionPassword(amount, cycleId);
                }
            }
        });
    }

    private void checkTransactionPassword(final int amount, final int cycleId) {
        mActivity.showProgessDialog();
        mBorrowLogic.hasTransactionPassword().enqueue(new Callback<IntDataBean>(mActivity) {
            @Override
            public void baseSuccess(Call<IntDataBean> call, Response<IntDataBean> response) {
                // Only 1 counts as a password being set; any other value sends the user to set
                // one.
                if (response.body().getData() == 1) {
                    TransactionPasswordDialog.show(mActivity, "借款" + amount + "元", new TransactionPasswordDialog.OnPasswordListener() {
                        @Override
                        public void onPassword(String password) {
                            // The password typed in the dialog goes to applyBorrow together with
                            // the amount and cycle given to apply.
                            create(amount, cycleId, password);
                        }
                    });
                } else {
                    mActivity.showToast("请先设置交易密码");
                    mActivity.startActivity(new Intent(mActivity, SetTransactionsPasswordActivity.class));
                }
            }
        });
    }

    private void create(int amount, int cycleId, String password) {
        mActivity.showProgessDialog();
        mBorrowLogic.applyBorrow(amount, cycleId, password).enqueue(new Callback<IntDataBean>(mActivity) {
            @Override
            public void baseSuccess(Call<IntDataBean> call, Response<IntDataBean> response) {
                mActivity.showToast("借款成功");
                mActivity.startActivity(new Intent(mActivity, BorrowRecordListActivity.class));
            }
        });
    }

    /** Asks the server for a page's address (an agreement of the loan, the other platforms) and opens it. */
    public void openPage(String name, Integer borrowId) {
        mActivity.showProgessDialog();
        // Retrofit leaves out query parameters that are null, so this request never sends amount
        // or cycleId, and sends no borrowId either when borrowId is null.
        mBorrowLogic.getPageUrl(name, borrowId, null, null).enqueue(new Callback<StringDataBean>(mActivity) {
            @Override
            public void baseSuccess(Call<StringDataBean> call, Response<StringDataBean> response) {
                openUrl(mActivity, response.body().getData());
            }
        });
    }

    public static void openUrl(WidgetActivity activity, String url) {
        try {
            // ACTION_VIEW lets whichever installed app handles the address open it. With no such
            // app, startActivity throws ActivityNotFoundException, and the toast below is shown in
            // place of a crash.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            activity.showToast("无法打开页面");
        }
    }
}
