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

/**
 * Shows a list of texts one after another, each new one scrolling up from below; after the last
 * it starts again from the first.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /** Time each text stays before the next scrolls in, in ms. */
    public static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    private final List<CharSequence> mTexts = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIndex = -1;
    private boolean mRunning;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            next();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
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

    /**
     * Replaces the texts and shows the first one; scrolling goes on if it was running.
     */
    public void setTextList(List<? extends CharSequence> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        mIndex = -1;
        setCurrentText(mTexts.isEmpty() ? "" : mTexts.get(++mIndex));
    }

    /**
     * Scrolls in the next text of the list (the first after the last).
     */
    public void next() {
        if (mTexts.isEmpty()) {
            return;
        }
        mIndex = (mIndex + 1) % mTexts.size();
        setText(mTexts.get(mIndex));
    }

    /**
     * Starts scrolling to the next text every INTERVAL ms.
     */
    public void startAutoScroll() {
        stopAutoScroll();
        mRunning = true;
        mHandler.postDelayed(mNext, INTERVAL);
    }

    public void stopAutoScroll() {
        mRunning = false;
        mHandler.removeCallbacks(mNext);
    }

    public boolean isAutoScrolling() {
        return mRunning;
    }

    /**
     * Index in the list of the text shown, -1 when the list is empty.
     */
    public int getCurrentIndex() {
        return mIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the callbacks stop: a fragment re-attached calls startAutoScroll again.
        stopAutoScroll();
    }
}
