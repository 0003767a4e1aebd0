/*
 * startCountdown disables the view and shows a seconds-left label. The tick runnable, posted on
 * the view every second, counts down and then re-enables the view and restores the saved label.
 */
package com.bravirel.app.crawler.operator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** "Send code" button: disabled for a 60 s countdown once used. */
public class TextChangeFrequentTextView extends TextView {

    private CharSequence idleText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement: after a start at 60 the first tick shows 59, and the tick that
            // reaches 0 restores the label, so the view stays disabled for 60 seconds.
            if (--secondsLeft > 0) {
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

    public void startCountdown() {
        // The label is saved only when no countdown is running, so a restart mid-countdown does
        // not save the "N秒后重发" text as the idle label.
        if (secondsLeft <= 0) {
            idleText = getText();
        }
        // Removing any pending tick keeps two runnables from decrementing twice a second.
        removeCallbacks(tick);
        secondsLeft = 60;
        setEnabled(false);
        setText(secondsLeft + "秒后重发");
        postDelayed(tick, 1000);
    }
}
