/*
 * Bottom sheet on the dialog_bottom layout; its list() override makes setItems fill
 * mLayoutListView instead of the base sheet's list.
 */
package org.welvelio.enjoyspendmoney.widget.dialog;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;

/**
 * The bottom sheet for longer lists (banks, relationships).
 */
public class BottomDialog extends BottomSelectDialog {

    ListView mLayoutListView;
    TextView mTextCancel;

    public BottomDialog(Context context) {
        super(context, R.layout.dialog_bottom);
    }

    @Override
    ListView list() {
        return mLayoutListView;
    }
}
