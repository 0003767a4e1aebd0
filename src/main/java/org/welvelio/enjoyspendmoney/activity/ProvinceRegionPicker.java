/*
 * Loads the provinces, or the regions of one province, from the bank API and lists them in a
 * single reusable dialog, passing the tapped item to a listener. The overloads that take two rows
 * keep the choices in mProvince and mRegion. Picking a province clears the region, and a region
 * can be picked only after a province, so calls go province first, then region. The dialog and its
 * list are built on the first successful load and reused; each later load replaces the adapter and
 * the title.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.adapter.ProvinceRegionAdapter;
import org.welvelio.enjoyspendmoney.bean.hftx.ProvinceRegionBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.IBankLogic;
import org.welvelio.enjoyspendmoney.widget.customtagview.TagEditView;
import org.welvelio.enjoyspendmoney.widget.normalrecyclerview.DefaultAdapter;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The province or region list dialog of the bank screens; a tapped row goes to the listener.
 */
final class ProvinceRegionPicker {

    interface OnPickListener {
        void onPick(ProvinceRegionBean.DataBean item);
    }

    private final WidgetActivity mActivity;
    private final IBankLogic mLogic;
    private Dialog mDialog;
    private RecyclerView mList;
    /**
     * Last picked province, read by pickRegion for its code and null until a province is picked.
     */
    ProvinceRegionBean.DataBean mProvince;
    /**
     * Last picked region, reset to null whenever a new province is picked, so it never belongs to
     * an older province.
     */
    ProvinceRegionBean.DataBean mRegion;

    ProvinceRegionPicker(WidgetActivity activity) {
        mActivity = activity;
        mLogic = RetrofitClient.getInstance().create(IBankLogic.class);
    }

    void pickProvince(OnPickListener listener) {
        load(mLogic.getProvinces(), "请选择省份", listener);
    }

    void pickRegion(String provinceCode, OnPickListener listener) {
        load(mLogic.getRegions(provinceCode), "请选择地区", listener);
    }

    /** The province into provinceRow, clearing the region. */
    void pickProvince(final TagEditView provinceRow, final TagEditView regionRow) {
        pickProvince(new OnPickListener() {
            @Override
            public void onPick(ProvinceRegionBean.DataBean item) {
                mProvince = item;
                // A region of the previous province would no longer match, so both the field and
                // the visible row are cleared.
                mRegion = null;
                provinceRow.setText(item.getName());
                regionRow.setText("");
            }
        });
    }

    /** A region of the chosen province into regionRow; without a province the toast noProvince. */
    void pickRegion(String noProvince, final TagEditView regionRow) {
        if (mProvince == null) {
            mActivity.showToast(noProvince);
            return;
        }
        pickRegion(mProvince.getCode(), new OnPickListener() {
            @Override
            public void onPick(ProvinceRegionBean.DataBean item) {
                mRegion = item;
                regionRow.setText(item.getName());
            }
        });
    }

    /**
     * The progress dialog is shown before the request, and the list dialog is built or shown only
     * on success. A failure shows the toast only when a throwable is present; an error without one
     * shows nothing here.
     */
    private void load(Call<ProvinceRegionBean> call, final String title, final OnPickListener listener) {
        mActivity.showProgessDialog();
        call.enqueue(new BaseCallback<ProvinceRegionBean>(mActivity) {
            @Override
            public void baseSuccess(Call<ProvinceRegionBean> call, Response<ProvinceRegionBean> response) {
                show(response.body().getData(), title, listener);
            }

            @Override
            public void baseError(Call<ProvinceRegionBean> call, Throwable t, int errorCode) {
                if (t != null) {
                    mActivity.showToast("地区加载失败");
                }
            }
        });
    }

    private void show(List<ProvinceRegionBean.DataBean> items, String title, final OnPickListener listener) {
        // Built lazily on the first successful load, so province and region picks share one dialog
        // and one list view.
        if (mDialog == null) {
            mList = new RecyclerView(mActivity);
            mList.setId(R.id.cert_region_list);
            mList.setLayoutManager(new LinearLayoutManager(mActivity));
            mDialog = new Dialog(mActivity);
            mDialog.setContentView(mList);
        }
        ProvinceRegionAdapter adapter = new ProvinceRegionAdapter(items);
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener<ProvinceRegionBean.DataBean>() {
            @Override
            public void onItemClick(View view, ProvinceRegionBean.DataBean data, int position) {
                // Dismissed before the listener runs, so the dialog is already closed whatever the
                // listener does.
                mDialog.dismiss();
                listener.onPick(data);
            }
        });
        mList.setAdapter(adapter);
        mDialog.setTitle(title);
        mDialog.show();
    }
}
