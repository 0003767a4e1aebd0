/*
 * On start, asks the ad API for the current ad and keeps it in mAd. It sets the image's content
 * description and loads the image into mImage through ImageDownloader. clickAdvertisement opens
 * the ad's link in WebViewActivity; onSkipClick starts MainActivity and closes this screen.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bravirel.app.crawler.Activity.WebViewActivity;
import com.orhanobut.logger.Logger;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.ImageDownloader;
import org.welvelio.enjoyspendmoney.network.api.IAdLogic;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The launcher: shows the ad the server names (its image downloaded with IDownloadLogic); a tap
 * opens the ad's page, skip goes on to MainActivity.
 */
public class AdvertisementActivity extends WidgetActivity {

    ImageView mImage;

    private AdvertisementBean.DataBean mAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The request is asynchronous; until it succeeds mAd is null and clickAdvertisement does
        // nothing.
        retrofit.create(IAdLogic.class).getAdvertisement().enqueue(new BaseCallback<AdvertisementBean>(getThis()) {
            @Override
            public void baseSuccess(Call<AdvertisementBean> call, Response<AdvertisementBean> response) {
                mAd = response.body().getData();
                // Nothing is shown when the reply has no ad or mImage is not set.
                if (mAd != null && mImage != null) {
                    mImage.setContentDescription(mAd.getTitle());
                    ImageDownloader.load(retrofit, mAd.getImageUrl(), mImage);
                }
            }

            @Override
            public void baseError(Call<AdvertisementBean> call, Throwable t, int errorCode) {
                // A failed ad is only logged; skip still works.
                Logger.w("advertisement not loaded: %d %s", errorCode, t);
            }
        });
    }

    public void clickAdvertisement() {
        if (mAd == null) {
            return;
        }
        startActivity(WebViewActivity.createIntent(this, mAd.getLinkUrl(), mAd.getTitle()));
    }

    public void onSkipClick() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here removes the ad screen, so Back from MainActivity does not return to it.
        finish();
    }
}
