package com.bravirel.app.crawler.operator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the image code the server sends as Base64 text; a tap (its click listener) asks for a new
 * one, shown meanwhile as loading.
 */
public class ImageCodeLabel extends FrameLayout {

    private final ImageView imageView;
    private final TextView textView;

    public ImageCodeLabel(Context context) {
        this(context, null);
    }

    public ImageCodeLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
        setImageCode(null);
    }

    /**
     * Shows the image of the Base64 text (a "data:image/...;base64," prefix is allowed); empty or
     * undecodable text shows "点击刷新" instead.
     */
    public void setImageCode(String imageCode) {
        Bitmap bitmap = decode(imageCode);
        imageView.setImageBitmap(bitmap);
        textView.setText(bitmap == null ? "点击刷新" : "");
        textView.setVisibility(bitmap == null ? VISIBLE : GONE);
    }

    /** The new code of a refresh (the server's pic_code). */
    public void setPicCode(String picCode) {
        setImageCode(picCode);
    }

    public void showLoading() {
        imageView.setImageBitmap(null);
        textView.setText("加载中");
        textView.setVisibility(VISIBLE);
    }

    private static Bitmap decode(String imageCode) {
        if (imageCode == null || imageCode.trim().isEmpty()) {
            return null;
        }
        String text = imageCode.trim();
        int comma = text.indexOf("base64,");
        if (comma >= 0) {
            text = text.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
