package org.welvelio.enjoyspendmoney.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.welvelio.enjoyspendmoney.network.api.IDownloadLogic;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Downloads an image with IDownloadLogic and shows it in an ImageView; a failed download leaves
 * the view as it was.
 */
public class ImageDownloader {

    public static void load(Retrofit retrofit, final String url, final ImageView target) {
        retrofit.create(IDownloadLogic.class).downloadFileWithDynamicUrlSync(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Bitmap bitmap = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(response.body().bytes()));
                    } catch (IOException e) {
                        Logger.e(e, "image %s", url);
                    }
                }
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
