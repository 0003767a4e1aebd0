/*
 * Stacks an ImageView and a centred TextView over the same area. setImageCode decodes a Base64
 * string, which may start with a data-URI header, and shows the bitmap, or the text placeholder
 * when decoding gives nothing. showLoading clears the image and shows a loading text until the
 * next setImageCode call. The view is clickable so a caller can refresh the code on a tap.
 */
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

/** Shows the image code sent as Base64; "点击刷新" when there is none. */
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
        // Starts in the empty state, with the placeholder shown.
        setImageCode(null);
    }

    public void setImageCode(String imageCode) {
        Bitmap bitmap = decode(imageCode);
        imageView.setImageBitmap(bitmap);
        textView.setText(bitmap == null ? "点击刷新" : "");
        // The text is hidden when there is an image so it does not cover it.
        textView.setVisibility(bitmap == null ? VISIBLE : GONE);
    }

    /**
     * Another name for setImageCode with the same behaviour.
     */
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
        try {
            // replaceFirst strips everything up to and including "base64,", so
            // "data:image/png;base64,iVBOR..." becomes "iVBOR...", and a plain Base64 string stays
            // whole. Bad Base64 throws, and bytes that are no image make decodeByteArray return
            // null; both end in the placeholder.
            byte[] bytes = Base64.decode(imageCode.replaceFirst("^.*base64,", ""), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
