package org.welvelio.enjoyspendmoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row of checkable children of which one at most is checked: tapping a child checks it,
 * unchecks the others and tells the listener.
 */
public class CheckGroup extends LinearLayout {

    private OnCheckedChangeListener mListener;
    private int mCheckedIndex = -1;

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIndex(indexOfChild(v));
            }
        });
    }

    /** Checks the child at index (unchecking the others) and tells the listener; -1 clears. */
    public void checkIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((Checkable) getChildAt(i)).setChecked(i == index);
        }
        if (index != mCheckedIndex) {
            mCheckedIndex = index;
            if (mListener != null) {
                mListener.onCheckedChanged(this, index < 0 ? View.NO_ID : getChildAt(index).getId(), index);
            }
        }
    }

    public int getCheckedIndex() {
        return mCheckedIndex;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckGroup group, int checkedId, int checkedIndex);
    }
}
