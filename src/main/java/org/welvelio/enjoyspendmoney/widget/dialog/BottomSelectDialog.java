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
 * A sheet at the bottom of the screen listing short choices; a tapped choice goes to the listener
 * and closes the sheet, cancel only closes it.
 */
public class BottomSelectDialog extends Dialog {

    ListView mLayoutParent;
    LinearLayout mLayoutMain;

    public BottomSelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_select);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lists the choices; the listener gets the tapped one's position and text.
     */
    public BottomSelectDialog setItems(final String[] items, final OnSelectListener listener) {
        mLayoutParent.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_dialog_bottom, items));
        mLayoutParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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

    /**
     * Receives the chosen item.
     */
    public interface OnSelectListener {
        void onSelect(int position, String item);
    }
}
