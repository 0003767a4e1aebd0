package org.welvelio.enjoyspendmoney.network.api;

import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;

import retrofit2.Call;
import retrofit2.http.GET;

/** Advertisement routes of the back end. */
public interface IAdLogic {

    @GET("api/ad/current")
    Call<AdvertisementBean> getAdvertisement();
}
