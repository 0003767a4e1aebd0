/*
 * Row holder for RegionsBean entries: looks up the tv_regins text view once when built and writes
 * each bound entry's name into it.
 */
package org.welvelio.enjoyspendmoney.adapter;

import android.view.View;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.bean.certifications.RegionsBean;
import org.welvelio.enjoyspendmoney.widget.normalrecyclerview.BaseHolder;

public class ReginsHolder extends BaseHolder<RegionsBean.DataBean> {


    private TextView mRegins;

    public ReginsHolder(View itemView) {
        super(itemView);
        mRegins = (TextView) itemView.findViewById(R.id.tv_regins);

    }

    @Override
    public void setData(RegionsBean.DataBean data) {
        // A null entry here would throw.
        mRegins.setText(data.getName());
    }
}
