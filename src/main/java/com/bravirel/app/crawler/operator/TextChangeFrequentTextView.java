package com.bravirel.app.crawler.operator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Send code" button that, once used, stays disabled for a countdown of seconds shown as its
 * text, then is enabled again with its own text back.
 */
public class TextChangeFrequentTextView extends TextView {

    private static final int COUNTDOWN_SECONDS = 60;

    private CharSequence idleText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                setText(secondsLeft + "秒后重发");
                postDelayed(this, 1000);
            } else {
                setEnabled(true);
                setText(idleText);
            }
        }
    };

    public TextChangeFrequentTextView(Context context) {
        super(context);
    }

    public TextChangeFrequentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (or restarts) the countdown. */
    public void startCountdown() {
        if (secondsLeft <= 0) {
            idleText = getText();
        }
        removeCallbacks(tick);
        secondsLeft = COUNTDOWN_SECONDS;
        setEnabled(false);
        setText(secondsLeft + "秒后重发");
        postDelayed(tick, 1000);
    }
}
