package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row of checkable children (CheckBox, RadioButton, CheckedTextView...) of which one at most is
 * checked: tapping a child checks it and unchecks the others, and the listener hears of it.
 */
public class CheckGroup extends LinearLayout {

    private OnCheckedChangeListener mListener;
    private int mCheckedIndex = -1;

    public CheckGroup(Context context) {
        this(context, null);
    }

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        if (child instanceof Checkable) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkIndex(indexOfChild(v));
                }
            });
            if (((Checkable) child).isChecked()) {
                checkIndex(indexOfChild(child));
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (mCheckedIndex >= getChildCount() || (mCheckedIndex >= 0 && !isChecked(getChildAt(mCheckedIndex)))) {
            mCheckedIndex = -1;
        }
    }

    private static boolean isChecked(View view) {
        return view instanceof Checkable && ((Checkable) view).isChecked();
    }

    /**
     * Checks the child at index (unchecking the others) and tells the listener when it changed;
     * -1 clears the choice.
     */
    public void checkIndex(int index) {
        if (index >= getChildCount() || (index >= 0 && !(getChildAt(index) instanceof Checkable))) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(i == index);
            }
        }
        if (index != mCheckedIndex) {
            mCheckedIndex = index;
            if (mListener != null) {
                mListener.onCheckedChanged(this, getCheckedId(), index);
            }
        }
    }

    /**
     * Checks the child with this id.
     */
    public void check(int id) {
        View child = findViewById(id);
        checkIndex(child == null ? -1 : indexOfChild(child));
    }

    public int getCheckedIndex() {
        return mCheckedIndex;
    }

    /**
     * Id of the checked child, View.NO_ID when none is checked.
     */
    public int getCheckedId() {
        return mCheckedIndex < 0 ? View.NO_ID : getChildAt(mCheckedIndex).getId();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckGroup group, int checkedId, int checkedIndex);
    }
}
