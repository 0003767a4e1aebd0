/*
 * Builds a horizontal row in code: a label with a fixed minimum width, an EditText that takes the
 * remaining width, and a hidden right text, then configures all three from layout attributes. The
 * right text becomes visible once setRightText runs, either from tagRightText or as an arrow. A
 * countdown is a Runnable on the main-thread Handler. Every second it decrements the seconds and
 * reposts itself while any remain, keeping the right control disabled and swallowing its clicks.
 * Detaching from the window stops it and restores the text.
 */
package org.welvelio.enjoyspendmoney.widget.customtagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/**
 * One labelled input row with an optional right control: a text that can count seconds down
 * (e.g. 获取验证码), or an arrow on a choice row (tagEditable false: taps go to the row).
 */
public class TagEditView extends LinearLayout {

    private final TextView mLabel;
    private final EditText mEdit;
    private final TextView mRight;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The text the right control shows when no countdown is running; showCountdown puts it back
     * when the count reaches zero.
     */
    private CharSequence mRightText;
    private final boolean mEditable;
    /**
     * Seconds still to count; zero or below means no countdown is running.
     */
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Runs one second after each showCountdown call that found seconds left; showCountdown
            // reposts it until the count reaches 0.
            mSecondsLeft--;
            showCountdown();
        }
    };

    public TagEditView(Context context) {
        this(context, null);
    }

    public TagEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setPadding(dp(15), 0, dp(15), 0);
        setBackgroundResource(R.color.widget_row_background);
        mLabel = text(15, R.color.widget_text);
        // The same minimum width in every row makes inputs after short labels start at the same
        // place.
        mLabel.setMinWidth(dp(90));
        addView(mLabel);
        mEdit = new EditText(context);
        mEdit.setId(View.generateViewId());
        mEdit.setBackground(null);
        mEdit.setSingleLine(true);
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEdit.setTextColor(getResources().getColor(R.color.widget_text));
        mEdit.setHintTextColor(getResources().getColor(R.color.widget_text_light));
        // Width 0 with weight 1 gives the EditText all the space left between the label and the
        // right text.
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRight = text(14, R.color.widget_theme);
        mRight.setPadding(dp(8), dp(8), 0, dp(8));
        mRight.setVisibility(GONE);
        addView(mRight);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagEditView);
        mLabel.setText(a.getText(R.styleable.TagEditView_tagLabel));
        mEdit.setHint(a.getText(R.styleable.TagEditView_android_hint));
        mEdit.setInputType(a.getInt(R.styleable.TagEditView_android_inputType, InputType.TYPE_CLASS_TEXT));
        // The default of -1 leaves no length filter, while 0 would let nothing be typed.
        int maxLength = a.getInt(R.styleable.TagEditView_android_maxLength, -1);
        if (maxLength >= 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        CharSequence rightText = a.getText(R.styleable.TagEditView_tagRightText);
        // tagRightText wins over tagShowArrow. Only the arrow gets the light colour; any other
        // right text keeps the theme colour set by text().
        if (rightText != null) {
            setRightText(rightText);
        } else if (a.getBoolean(R.styleable.TagEditView_tagShowArrow, false)) {
            setRightText(getResources().getString(R.string.widget_arrow));
            mRight.setTextColor(getResources().getColor(R.color.widget_text_light));
        }
        mEditable = a.getBoolean(R.styleable.TagEditView_tagEditable, true);
        a.recycle();
        // In a non-editable row the EditText can neither take focus nor be clicked, so it only
        // shows text that code sets.
        mEdit.setFocusable(mEditable);
        mEdit.setFocusableInTouchMode(mEditable);
        mEdit.setCursorVisible(mEditable);
        mEdit.setClickable(mEditable);
        mEdit.setLongClickable(mEditable);
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(getResources().getColor(color));
        return view;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, and adding 0.5 before
        // truncating gives 23.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The typed text without surrounding spaces. */
    public String getText() {
        return mEdit.getText().toString().trim();
    }

    public void setText(CharSequence text) {
        mEdit.setText(text);
    }

    public EditText getEditText() {
        return mEdit;
    }

    public void setLabel(CharSequence label) {
        mLabel.setText(label);
    }

    public void setHint(CharSequence hint) {
        mEdit.setHint(hint);
    }

    public void setInputType(int type) {
        mEdit.setInputType(type);
    }

    public void setRightText(CharSequence text) {
        mRightText = text;
        mRight.setText(text);
        mRight.setVisibility(VISIBLE);
    }

    public TextView getRightView() {
        return mRight;
    }

    /** Listener of the right control; taps during a countdown are not passed on. */
    public void setOnRightClickListener(final OnClickListener listener) {
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCountingDown()) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A non-editable row intercepts every touch, so neither the EditText nor the right text
        // receives it and the row itself handles the tap.
        return !mEditable || super.onInterceptTouchEvent(ev);
    }

    /** Disables the right control and counts "N秒" down; at 0 it shows its text again. */
    public void startCountdown(int seconds) {
        // Removing the pending tick first keeps a restart from running two ticks per second.
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = seconds;
        showCountdown();
    }

    public boolean isCountingDown() {
        return mSecondsLeft > 0;
    }

    private void showCountdown() {
        boolean counting = mSecondsLeft > 0;
        mRight.setEnabled(!counting);
        mRight.setTextColor(getResources().getColor(counting ? R.color.widget_text_light : R.color.widget_theme));
        mRight.setText(counting ? getResources().getString(R.string.widget_countdown, mSecondsLeft) : mRightText);
        if (counting) {
            // The tick posted here decrements once per second, so a count started at 60 shows the
            // right text again after 60 ticks.
            mHandler.postDelayed(mTick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the tick on detach drops the Handler's hold on this view. Calling showCountdown
        // with 0 re-enables the control and restores its text.
        if (isCountingDown()) {
            mHandler.removeCallbacks(mTick);
            mSecondsLeft = 0;
            showCountdown();
        }
    }
}
