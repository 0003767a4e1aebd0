/*
 * Declares a Retrofit GET call whose target URL is passed per call and which yields the raw body.
 */
package org.welvelio.enjoyspendmoney.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IDownloadLogic {
    /**
     * 普通下载,带动态文件路径Url参数
     */
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
