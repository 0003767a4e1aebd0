package org.welvelio.enjoyspendmoney.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.welvelio.enjoyspendmoney.R;

/**
 * A bottom sheet for longer lists (banks, relationships): the list scrolls above the cancel row;
 * a tapped item goes to the listener and closes the sheet.
 */
public class BottomDialog extends Dialog {

    ListView mLayoutListView;
    TextView mTextCancel;
    LinearLayout mLayoutMain;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lists the items; the listener gets the tapped one's position and text.
     */
    public BottomDialog setItems(final String[] items, final BottomSelectDialog.OnSelectListener listener) {
        mLayoutListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_dialog_bottom, items));
        mLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onSelect(position, items[position]);
            }
        });
        return this;
    }

    public void pnCancel() {
        dismiss();
    }
}
