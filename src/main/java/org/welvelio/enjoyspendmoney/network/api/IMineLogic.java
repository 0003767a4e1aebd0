/*
 * Retrofit routes for the "mine" screens; each method returns a Call that the caller enqueues, and
 * the two constants are the names passed to getPageUrl.
 */
package org.welvelio.enjoyspendmoney.network.api;

import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.ListBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.bean.mine.InviteBean;
import org.welvelio.enjoyspendmoney.bean.mine.ServiceBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** 我的、邀请与帮助: 会员等级、邀请、意见反馈、客服与页面地址 */
public interface IMineLogic {

    /** 页面 (getPageUrl): 合作平台 */
    String PAGE_COOPERATION = "cooperation";
    /** 页面 (getPageUrl): 商城 */
    String PAGE_MALL = "mall";

    /** 全部会员等级, 由低到高 */
    @GET("api/mine/levels")
    Call<ListBean<LevelBean.DataBean>> getLevels();

    @GET("api/mine/invite")
    Call<InviteBean> getInvite();

    /**
     * Posted form-encoded, with the text in the field "content"; CustomerService sends the trimmed
     * text of its feedback dialog here.
     */
    @FormUrlEncoded
    @POST("api/mine/feedback")
    Call<BaseBean> sendFeedback(@Field("content") String content);

    /**
     * CustomerService reads the hotline and the WeChat id from this answer.
     */
    @GET("api/mine/service")
    Call<ServiceBean> getService();

    /**
     * name is a page name such as PAGE_COOPERATION or PAGE_MALL, sent as the query parameter
     * "name".
     */
    @GET("api/mine/pageUrl")
    Call<StringDataBean> getPageUrl(@Query("name") String name);
}
