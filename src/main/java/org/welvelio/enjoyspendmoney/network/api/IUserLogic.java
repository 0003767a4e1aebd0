package org.welvelio.enjoyspendmoney.network.api;

import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.user.UserBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** 账户: 短信验证码、注册、找回密码、登录密码与交易密码 */
public interface IUserLogic {

    /** 短信验证码的用途: 注册 */
    String SMS_REGISTER = "register";
    /** 短信验证码的用途: 找回登录密码 */
    String SMS_FIND_PASSWORD = "findPassword";

    /** 发送短信验证码 */
    @FormUrlEncoded
    @POST("api/user/sendSmsCode")
    Call<BaseBean> sendSmsCode(@Field("phone") String phone, @Field("type") String type);

    /** 注册, 邀请码可为空; 成功后返回用户id、手机号与token */
    @FormUrlEncoded
    @POST("api/user/register")
    Call<UserBean> register(@Field("phone") String phone, @Field("code") String code,
                            @Field("password") String password, @Field("inviteCode") String inviteCode);

    /** 找回(重置)登录密码 */
    @FormUrlEncoded
    @POST("api/user/findPassword")
    Call<BaseBean> findPassword(@Field("phone") String phone, @Field("code") String code,
                                @Field("password") String password);

    /** 修改登录密码(已登录) */
    @FormUrlEncoded
    @POST("api/user/changeLoginPassword")
    Call<BaseBean> changeLoginPassword(@Field("oldPassword") String oldPassword,
                                       @Field("newPassword") String newPassword);

    /** 设置交易密码(已登录) */
    @FormUrlEncoded
    @POST("api/user/setTransactionPassword")
    Call<BaseBean> setTransactionPassword(@Field("password") String password);

    /** 修改交易密码(已登录) */
    @FormUrlEncoded
    @POST("api/user/changeTransactionPassword")
    Call<BaseBean> changeTransactionPassword(@Field("oldPassword") String oldPassword,
                                             @Field("newPassword") String newPassword);
}
