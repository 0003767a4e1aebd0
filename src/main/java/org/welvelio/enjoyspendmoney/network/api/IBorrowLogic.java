package org.welvelio.enjoyspendmoney.network.api;

import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;
import org.welvelio.enjoyspendmoney.bean.IntDataBean;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowRecordBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.bean.borrow.RecordDetailBean1;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Borrow and repay routes of the back end. */
public interface IBorrowLogic {

    /** 借款设置: 最低金额(limit)、最高金额(borrowLimit)、借款周期及其服务费比例 */
    @GET("api/borrow/settings")
    Call<BorrowSettingBean> getBorrowSettings();

    /** 是否已设置交易密码: 1 已设置, 0 未设置 */
    @GET("api/borrow/hasTransactionPassword")
    Call<IntDataBean> hasTransactionPassword();

    /** 申请借款; data 是新借款的id */
    @FormUrlEncoded
    @POST("api/borrow/apply")
    Call<IntDataBean> applyBorrow(@Field("amount") int amount, @Field("cycleId") int cycleId,
                                  @Field("password") String password);

    /** 借款记录, 新的在前; page 从1开始 */
    @GET("api/borrow/records")
    Call<ListBean<BorrowRecordBean>> getBorrowRecords(@Query("page") int page, @Query("size") int size);

    /** 一笔借款的详情及其进度 */
    @GET("api/borrow/detail")
    Call<RecordDetailBean1> getBorrowDetail(@Query("borrowId") int borrowId);

    /** 消息, 新的在前; page 从1开始 */
    @GET("api/borrow/messages")
    Call<ListBean<RecordDetailBean1.DataBean.NotesBean>> getMessages(@Query("page") int page, @Query("size") int size);

    /** 最近的借款记录(首页滚动显示) */
    @GET("api/borrow/recent")
    Call<ListBean<String>> getRecentBorrows();

    /** 首页的banner, place 为 top 或 bottom */
    @GET("api/borrow/banners")
    Call<ListBean<AdvertisementBean.DataBean>> getBanners(@Query("place") String place);

    /** 协议及合作平台页面的地址; 借款协议带借款id, 或带金额与周期 */
    @GET("api/borrow/pageUrl")
    Call<StringDataBean> getPageUrl(@Query("name") String name, @Query("borrowId") Integer borrowId,
                                    @Query("amount") Integer amount, @Query("cycleId") Integer cycleId);
}
