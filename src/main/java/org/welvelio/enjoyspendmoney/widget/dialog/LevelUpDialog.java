package org.welvelio.enjoyspendmoney.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.network.ImageDownloader;

import retrofit2.Retrofit;

/** Announces the customer level the user has reached: its name and its image. */
public class LevelUpDialog extends Dialog {

    TextView mName;
    ImageView mImage;

    public LevelUpDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_level_up);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    /** Shows the level's name at once and its image once downloaded from the level's address. */
    public LevelUpDialog setLevel(LevelBean.DataBean level, Retrofit retrofit) {
        mName.setText(getContext().getString(R.string.core_level_up, level.getLevel()));
        ImageDownloader.load(retrofit, level.getImageUrl(), mImage);
        return this;
    }
}
