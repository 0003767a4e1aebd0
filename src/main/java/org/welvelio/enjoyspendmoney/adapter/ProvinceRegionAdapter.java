/*
 * Lists province region entries by name. DefaultAdapter takes the list, getLayoutId supplies the
 * item_regins row layout, and getHolder wraps each row view in a CodeHolder. The holder's setData
 * puts the entry's name into that row's text view.
 */
package org.welvelio.enjoyspendmoney.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.bean.hftx.ProvinceRegionBean;
import org.welvelio.enjoyspendmoney.widget.normalrecyclerview.BaseHolder;
import org.welvelio.enjoyspendmoney.widget.normalrecyclerview.DefaultAdapter;

public class ProvinceRegionAdapter extends DefaultAdapter<ProvinceRegionBean.DataBean> {


    public ProvinceRegionAdapter(List<ProvinceRegionBean.DataBean> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<ProvinceRegionBean.DataBean> getHolder(View v) {
        return new CodeHolder(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_regins;
    }


    public class CodeHolder extends BaseHolder<ProvinceRegionBean.DataBean> {


        private TextView mRegins;

        public CodeHolder(View itemView) {
            super(itemView);
            // Found once per row view, so each rebind only sets text.
            mRegins = (TextView) itemView.findViewById(R.id.tv_regins);

        }

        @Override
        public void setData(ProvinceRegionBean.DataBean data) {
            // Needs a non-null entry; the name is shown as given.
            mRegins.setText(data.getName());
        }
    }
}
