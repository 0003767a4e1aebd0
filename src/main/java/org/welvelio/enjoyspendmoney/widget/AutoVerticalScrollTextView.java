/*
 * A TextSwitcher builds its two TextViews through makeView. mNext moves mIndex one step round
 * mTexts, shows that text with the slide animations, and posts itself again on the main-thread
 * handler. This keeps a repeating loop until stopAutoScroll removes it. setTextList resets the
 * list and index without animation. startAutoScroll and onDetachedFromWindow both remove any
 * pending run first, so at most one loop is queued.
 */
package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.enjoyspendmoney.R;

/** Shows texts one after another, each scrolling up from below, the first again after the last. */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Delay between texts, in milliseconds.
     */
    private static final long INTERVAL = 3000;

    private final List<CharSequence> mTexts = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mTexts.isEmpty()) {
                // With three texts and mIndex 2, this gives (2 + 1) % 3 = 0, back to the first
                // text.
                mIndex = (mIndex + 1) % mTexts.size();
                setText(mTexts.get(mIndex));
            }
            // It reposts even with an empty list, so texts set later start scrolling without
            // another start call.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The new text comes in from one view height below; the old one leaves by moving one
        // height up. Each takes 500 ms, well inside the 3000 ms interval.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.widget_text));
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /** Replaces the texts and shows the first one. */
    public void setTextList(List<? extends CharSequence> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        mIndex = 0;
        // setCurrentText replaces the shown text without the slide animation. An empty list shows
        // an empty string.
        setCurrentText(mTexts.isEmpty() ? "" : mTexts.get(0));
    }

    /** Scrolls to the next text every 3 s. */
    public void startAutoScroll() {
        // Removing any pending run first means calling start twice still leaves one loop, not two
        // running at double speed.
        stopAutoScroll();
        mHandler.postDelayed(mNext, INTERVAL);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting loop once the view leaves the window.
        stopAutoScroll();
    }
}
