/*
 * Retrofit routes for the deposit account and the bank card. The GET routes read the province
 * list, the regions of one province, the deposit account and the bound card. The POST routes send
 * form-encoded fields to open the deposit account or bind a card. The provinces and the regions
 * come back in the same ProvinceRegionBean type.
 */
package org.welvelio.enjoyspendmoney.network.api;

import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.hftx.BankCardBean;
import org.welvelio.enjoyspendmoney.bean.hftx.DepositBean;
import org.welvelio.enjoyspendmoney.bean.hftx.ProvinceRegionBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** 存管账户与银行卡: 省份地区、开通存管账户、绑定银行卡 */
public interface IBankLogic {

    /** 短信验证码的用途 (IUserLogic.sendSmsCode): 绑定银行卡 */
    String SMS_BIND_CARD = "bindCard";

    @GET("api/bank/provinces")
    Call<ProvinceRegionBean> getProvinces();

    /**
     * The province code goes in the query string as provinceCode.
     */
    @GET("api/bank/regions")
    Call<ProvinceRegionBean> getRegions(@Query("provinceCode") String provinceCode);

    /**
     * Sends the account holder's details and the chosen province and region as form fields. The
     * reply is a plain BaseBean, so only its code and message come back.
     */
    @FormUrlEncoded
    @POST("api/bank/openDeposit")
    Call<BaseBean> openDeposit(@Field("name") String name, @Field("idCard") String idCard,
                               @Field("phone") String phone, @Field("provinceCode") String provinceCode,
                               @Field("regionCode") String regionCode);

    /** 存管账户, 未开通时 data 为 null */
    @GET("api/bank/deposit")
    Call<DepositBean> getDeposit();

    /**
     * Like openDeposit, it takes the holder's details and region. It adds the card's bank, type
     * and number, the phone and the code field for the SMS check.
     */
    @FormUrlEncoded
    @POST("api/bank/bindCard")
    Call<BaseBean> bindCard(@Field("name") String name, @Field("idCard") String idCard,
                            @Field("bankName") String bankName, @Field("cardType") String cardType,
                            @Field("cardNo") String cardNo, @Field("provinceCode") String provinceCode,
                            @Field("regionCode") String regionCode, @Field("phone") String phone,
                            @Field("code") String code);

    /** 已绑定的银行卡, 未绑定时 data 为 null */
    @GET("api/bank/card")
    Call<BankCardBean> getBankCard();
}
