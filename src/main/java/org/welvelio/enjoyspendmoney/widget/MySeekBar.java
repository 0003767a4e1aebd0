package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A SeekBar choosing an amount from min to max in steps of step (max itself included). */
public class MySeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private int mMinAmount = 0;
    private int mMaxAmount = 100;
    private int mStep = 1;
    private OnAmountChangeListener mListener;
    private int mAmountAtTouch;

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(this);
    }

    /** Sets the range and step; the amount shown stays as near as the new range allows. */
    public void setAmountRange(int min, int max, int step) {
        int amount = getAmount();
        mMinAmount = min;
        mMaxAmount = Math.max(min, max);
        mStep = Math.max(1, step);
        setMax((mMaxAmount - mMinAmount + mStep - 1) / mStep);
        setAmount(amount);
    }

    public int getAmount() {
        return amountOf(getProgress());
    }

    /** Moves the thumb to the step nearest amount (within min..max). */
    public void setAmount(int amount) {
        setProgress(Math.round((float) (snap(mMinAmount, mMaxAmount, mStep, amount) - mMinAmount) / mStep));
    }

    private int amountOf(int progress) {
        return Math.min(mMaxAmount, mMinAmount + progress * mStep);
    }

    /** value moved to the nearest of min, min + step, ..., max. */
    static int snap(int min, int max, int step, int value) {
        if (value <= min) {
            return min;
        }
        return Math.min(min + Math.round((float) (value - min) / step) * step, max);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mListener != null) {
            mListener.onAmountChanged(this, amountOf(progress), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mAmountAtTouch = getAmount();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mListener != null && getAmount() != mAmountAtTouch) {
            mListener.onAmountChosen(this, getAmount());
        }
    }

    public interface OnAmountChangeListener {
        /** Whenever the amount moves, by the user or by code. */
        void onAmountChanged(MySeekBar seekBar, int amount, boolean fromUser);

        /** When the user lifts the thumb at another amount than where the touch began. */
        void onAmountChosen(MySeekBar seekBar, int amount);
    }
}
