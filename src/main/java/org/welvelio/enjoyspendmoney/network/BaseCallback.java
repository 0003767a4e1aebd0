package org.welvelio.enjoyspendmoney.network;

import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the app: body code 200 goes to baseSuccess; another body code shows the
 * server's message and goes to baseError with it; an HTTP error gives its code, a failed call -1.
 */
public abstract class BaseCallback<T extends BaseBean> implements Callback<T> {

    private final WidgetActivity mActivity;

    public BaseCallback(WidgetActivity activity) {
        mActivity = activity;
    }

    public abstract void baseSuccess(Call<T> call, Response<T> response);

    public abstract void baseError(Call<T> call, Throwable t, int errorCode);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        mActivity.closeProgessDialog();
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            baseError(call, null, response.code());
        } else if (body.getCode() == BaseBean.SUCCESS) {
            baseSuccess(call, response);
        } else {
            if (body.getMsg() != null) {
                mActivity.showToast(body.getMsg());
            }
            baseError(call, null, body.getCode());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        mActivity.closeProgessDialog();
        baseError(call, t, -1);
    }
}
