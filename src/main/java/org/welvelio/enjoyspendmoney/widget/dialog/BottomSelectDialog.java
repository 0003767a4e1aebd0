/*
 * Bottom-anchored dialog that fills a list from a string array and reports a tap by its position
 * and text. The constructor sets the layout and binds the views, and setItems installs the adapter
 * and click handler. A subclass can use another layout and list by passing its layout id and
 * overriding list().
 */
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

import butterknife.ButterKnife;

import org.welvelio.enjoyspendmoney.R;

/**
 * A sheet at the bottom of the screen listing choices; a tapped one goes to the listener.
 */
public class BottomSelectDialog extends Dialog {

    ListView mLayoutParent;
    LinearLayout mLayoutMain;

    public BottomSelectDialog(Context context) {
        this(context, R.layout.dialog_bottom_select);
    }

    /**
     * requestWindowFeature has to come before setContentView, since Android refuses window
     * features once content is set; the window is then pinned to the bottom, full width and as
     * tall as its content.
     */
    BottomSelectDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    ListView list() {
        return mLayoutParent;
    }

    public BottomSelectDialog setItems(final String[] items, final OnSelectListener listener) {
        list().setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_dialog_bottom, items));
        list().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the listener runs; position indexes items directly
                // because the adapter was built from that same array.
                dismiss();
                listener.onSelect(position, items[position]);
            }
        });
        return this;
    }

    public void pnCancel() {
        dismiss();
    }

    public interface OnSelectListener {
        void onSelect(int position, String item);
    }
}
