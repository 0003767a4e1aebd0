/*
 * Fetches an image by its full URL through the given Retrofit's download route and decodes the
 * bytes into the ImageView inside the callback. A body that is missing or cannot be decoded is
 * logged with the HTTP status. A network failure is logged with its exception.
 */
package org.welvelio.enjoyspendmoney.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import org.welvelio.enjoyspendmoney.network.api.IDownloadLogic;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Downloads an image with IDownloadLogic into an ImageView; a failed download leaves it as it was. */
public class ImageDownloader {

    public static void load(Retrofit retrofit, final String url, final ImageView target) {
        retrofit.create(IDownloadLogic.class).downloadFileWithDynamicUrlSync(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An unsuccessful response has no body in Retrofit, and decodeStream returns null
                // for bytes it cannot read.
                Bitmap bitmap = response.body() == null ? null : BitmapFactory.decodeStream(response.body().byteStream());
                if (bitmap != null) {
                    target.setImageBitmap(bitmap);
                } else {
                    Logger.w("image %s not loaded: HTTP %d", url, response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e(t, "image %s", url);
            }
        });
    }
}
