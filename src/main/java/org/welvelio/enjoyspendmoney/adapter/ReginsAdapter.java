/*
 * Uses the same row layout as ProvinceRegionAdapter but for RegionsBean entries; each row view
 * goes to a separate ReginsHolder, which shows the entry's name.
 */
package org.welvelio.enjoyspendmoney.adapter;

import android.view.View;

import java.util.List;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.bean.certifications.RegionsBean;
import org.welvelio.enjoyspendmoney.widget.normalrecyclerview.BaseHolder;
import org.welvelio.enjoyspendmoney.widget.normalrecyclerview.DefaultAdapter;

public class ReginsAdapter extends DefaultAdapter<RegionsBean.DataBean> {
    public ReginsAdapter(List<RegionsBean.DataBean> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<RegionsBean.DataBean> getHolder(View v) {
        // Each call builds a fresh holder bound to the given view.
        return new ReginsHolder(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_regins;
    }
}
