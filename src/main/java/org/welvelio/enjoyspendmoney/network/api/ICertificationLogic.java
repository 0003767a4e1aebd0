package org.welvelio.enjoyspendmoney.network.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.bean.StringDataBean;
import org.welvelio.enjoyspendmoney.bean.certifications.CreditInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.RegionsBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;

import retrofit2.Call;
import retrofit2.http.*;

/** Certification routes of the back end. */
public interface ICertificationLogic {

    /** Which certification steps the signed-in user has done, and the user's level. */
    @GET("api/certification/status")
    Call<StatusBean> getCertificationStatus();

    /** The personal details the user entered; data is null until they are saved. */
    @GET("api/certification/personalInfo")
    Call<PersonInfoBean> getPersonalInfoDetails();

    @GET("api/certification/level")
    Call<LevelBean> getCustomerLevel(@Query("levelId") int levelId);

    /** The regions under parentId: provinces for 0, else the cities of that province. */
    @GET("api/certification/regions")
    Call<RegionsBean> getRegions(@Query("parentId") int parentId);

    /** Uploads a photo (type face, idCardFront or idCardBack); data is its address. */
    @Multipart
    @POST("api/certification/uploadPhoto")
    Call<StringDataBean> uploadPhoto(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("api/certification/savePersonalInfo")
    Call<BaseBean> savePersonalInfo(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/certification/saveContacts")
    Call<BaseBean> saveContacts(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/certification/sendBankCardCode")
    Call<BaseBean> sendBankCardCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/certification/bindBankCard")
    Call<BaseBean> bindBankCard(@Field("name") String name, @Field("idCard") String idCard,
                                @Field("cardNo") String cardNo, @Field("bank") String bank,
                                @Field("phone") String phone, @Field("code") String code);

    @POST("api/certification/authorizeZhiMa")
    Call<BaseBean> authorizeZhiMa();

    @GET("api/certification/creditInfo")
    Call<CreditInfoBean> getCreditInfo();

    /** Checks the phone and its service password with the operator (the mobile-operator step). */
    @FormUrlEncoded
    @POST("api/certification/mobileOperator")
    Call<BaseBean> saveMobileOperator(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/certification/taobao")
    Call<BaseBean> saveTaobao(@Field("account") String account);

    /** Social security or housing fund login (type, areaCode, form inputs); the first success raises the limit. */
    @FormUrlEncoded
    @POST("api/quota/login")
    Call<BaseBean> quotaLogin(@FieldMap Map<String, String> fields);

    /** Credit report login; the first success raises the user's limit. */
    @FormUrlEncoded
    @POST("api/quota/credit")
    Call<BaseBean> creditReport(@Field("userName") String userName, @Field("password") String password,
                                @Field("code") String code);
}
