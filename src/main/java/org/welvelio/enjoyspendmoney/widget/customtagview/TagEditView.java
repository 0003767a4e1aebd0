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
 * One labelled input row: the label, an EditText, and an optional control on the right (a text
 * such as "获取验证码" that can count seconds down, or an arrow for choice rows that are not
 * typed into).
 * Layout attributes: tagLabel, android:hint, android:inputType, android:maxLength, tagRightText,
 * tagShowArrow, tagEditable.
 */
public class TagEditView extends LinearLayout {

    private final TextView mLabel;
    private final EditText mEdit;
    private final TextView mRight;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CharSequence mRightText;
    private boolean mEditable = true;
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            showCountdown();
        }
    };

    public TagEditView(Context context) {
        this(context, null);
    }

    public TagEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setPadding(dp(15), 0, dp(15), 0);
        setBackgroundResource(R.color.widget_row_background);

        mLabel = new TextView(context);
        mLabel.setTextColor(getResources().getColor(R.color.widget_text));
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLabel.setMinWidth(dp(90));
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEdit = new EditText(context);
        mEdit.setId(View.generateViewId());
        mEdit.setBackground(null);
        mEdit.setSingleLine(true);
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEdit.setTextColor(getResources().getColor(R.color.widget_text));
        mEdit.setHintTextColor(getResources().getColor(R.color.widget_text_light));
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRight = new TextView(context);
        mRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRight.setTextColor(getResources().getColor(R.color.widget_theme));
        mRight.setPadding(dp(8), dp(8), 0, dp(8));
        mRight.setVisibility(GONE);
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagEditView);
        mLabel.setText(a.getText(R.styleable.TagEditView_tagLabel));
        mEdit.setHint(a.getText(R.styleable.TagEditView_android_hint));
        mEdit.setInputType(a.getInt(R.styleable.TagEditView_android_inputType, InputType.TYPE_CLASS_TEXT));
        int maxLength = a.getInt(R.styleable.TagEditView_android_maxLength, -1);
        if (maxLength >= 0) {
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        CharSequence rightText = a.getText(R.styleable.TagEditView_tagRightText);
        if (rightText != null) {
            setRightText(rightText);
        } else if (a.getBoolean(R.styleable.TagEditView_tagShowArrow, false)) {
            showArrow();
        }
        setEditable(a.getBoolean(R.styleable.TagEditView_tagEditable, true));
        a.recycle();
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The typed text without surrounding spaces.
     */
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

    public CharSequence getLabel() {
        return mLabel.getText();
    }

    public void setHint(CharSequence hint) {
        mEdit.setHint(hint);
    }

    public void setInputType(int type) {
        mEdit.setInputType(type);
    }

    /**
     * Shows a text control on the right (e.g. "获取验证码").
     */
    public void setRightText(CharSequence text) {
        mRightText = text;
        mRight.setText(text);
        mRight.setCompoundDrawables(null, null, null, null);
        mRight.setVisibility(VISIBLE);
    }

    /**
     * Shows an arrow on the right, marking a row whose value is chosen elsewhere.
     */
    public void showArrow() {
        mRightText = getResources().getString(R.string.widget_arrow);
        mRight.setText(mRightText);
        mRight.setTextColor(getResources().getColor(R.color.widget_text_light));
        mRight.setVisibility(VISIBLE);
    }

    public TextView getRightView() {
        return mRight;
    }

    /**
     * Listener of the right control; taps during a countdown are not passed on.
     */
    public void setOnRightClickListener(final OnClickListener listener) {
        mRight.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCountingDown()) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * false makes the row a choice row: the text cannot be typed, and a tap anywhere on the row
     * goes to the row's own click listener.
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        mEdit.setFocusable(editable);
        mEdit.setFocusableInTouchMode(editable);
        mEdit.setCursorVisible(editable);
        mEdit.setClickable(editable);
        mEdit.setLongClickable(editable);
    }

    public boolean isEditable() {
        return mEditable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mEditable || super.onInterceptTouchEvent(ev);
    }

    /**
     * Disables the right control and counts "N秒" down from seconds; at 0 it shows its text again
     * and can be tapped again.
     */
    public void startCountdown(int seconds) {
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = seconds;
        showCountdown();
    }

    public boolean isCountingDown() {
        return mSecondsLeft > 0;
    }

    private void showCountdown() {
        if (mSecondsLeft > 0) {
            mRight.setEnabled(false);
            mRight.setTextColor(getResources().getColor(R.color.widget_text_light));
            mRight.setText(getResources().getString(R.string.widget_countdown, mSecondsLeft));
            mHandler.postDelayed(mTick, 1000);
        } else {
            mSecondsLeft = 0;
            mRight.setEnabled(true);
            mRight.setTextColor(getResources().getColor(R.color.widget_theme));
            mRight.setText(mRightText);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isCountingDown()) {
            mHandler.removeCallbacks(mTick);
            mSecondsLeft = 0;
            showCountdown();
        }
    }
}
