package org.welvelio.enjoyspendmoney.network.api;

import org.welvelio.enjoyspendmoney.bean.IntDataBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.borrow.CurrentBorrowBean;
import org.welvelio.enjoyspendmoney.bean.borrow.RepaymentBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Repay routes of the back end. borrowId null means the user's open loan. */
public interface IRepayLogic {

    /** 待还借款的还款信息; 没有待还借款时 hasPendingRepaymentBorrow 为 false */
    @GET("api/repay/current")
    Call<RepaymentBean> getRepayment(@Query("borrowId") Integer borrowId);

    /** 续借用的当前借款: 金额、服务费、逾期费用(整元)及借款周期 daysId */
    @GET("api/repay/currentBorrow")
    Call<CurrentBorrowBean> getCurrentBorrow(@Query("borrowId") Integer borrowId);

    /** 还款; data 是因还款升到的等级id, 没有升级为 0 */
    @FormUrlEncoded
    @POST("api/repay/repay")
    Call<IntDataBean> repay(@Field("borrowId") Integer borrowId, @Field("password") String password,
                            @Field("payMode") String payMode);

    /** 续借; data 是新的还款日 */
    @FormUrlEncoded
    @POST("api/repay/renew")
    Call<StringDataBean> renew(@Field("borrowId") Integer borrowId, @Field("password") String password,
                               @Field("payMode") String payMode);

    /** 储蓄充值; data 是充值后的余额 */
    @FormUrlEncoded
    @POST("api/repay/recharge")
    Call<StringDataBean> recharge(@Field("amount") String amount, @Field("payMode") String payMode);
}
