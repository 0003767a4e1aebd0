/*
 * Shows the certification tab. refresh first paints the statuses cached in UserInfos. For a
 * logged-in user on a WidgetActivity host, it then asks the server for fresh statuses and for the
 * credit figures. The status answer is stored through UserInfos.update and painted again. Each
 * step's click opens that step's screen through openStep, which refuses when no user is logged in.
 */
package org.welvelio.enjoyspendmoney.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.BankCardAuthenticationActivity;
import org.welvelio.enjoyspendmoney.activity.CertificateAuthorizationActivity;
import org.welvelio.enjoyspendmoney.activity.EmergencyContactsActivity;
import org.welvelio.enjoyspendmoney.activity.MobileOperatorsActivity;
import org.welvelio.enjoyspendmoney.activity.PersonalInfoActivity;
import org.welvelio.enjoyspendmoney.activity.Rong360TaoBaoActivity;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.certifications.CreditInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.common.UserInfos;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.RetrofitClient;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;
import org.welvelio.enjoyspendmoney.widget.ScaleView2;
import org.welvelio.enjoyspendmoney.widget.customtagview.CreditTagView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The certification tab: the six steps' states, the share done, amount, limit and hint.
 */
public class CreditFragment extends Fragment {

    CreditTagView mPersonalInfo;
    TextView mTextAmount;
    TextView mTextLimit;
    TextView mTextHint;
    CreditTagView mContact;
    CreditTagView mBankCard;
    CreditTagView mSesameCredit;
    CreditTagView mMobileCarrier;
    CreditTagView mTaobao;
    ScaleView2 mCompletionRate;
    TextView mTvFinishRate;
    RelativeLayout mTopBar;

    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is not refreshed here; it refreshes when onHiddenChanged reports it
        // shown.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike onResume, this does not check isResumed, so every time the tab is shown it
        // refreshes and sends both requests.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // Painting the cached values first shows the last known states at once. A logged-out user,
        // or a host of another type, sees them without any request being sent.
        showStatus();
        if (!UserStatusUtil.isLogin() || !(getActivity() instanceof WidgetActivity)) {
            return;
        }
        final WidgetActivity activity = (WidgetActivity) getActivity();
        // The two requests run independently and neither waits for the other, so the statuses and
        // the credit figures may arrive in either order.
        ICertificationLogic logic = RetrofitClient.getInstance().create(ICertificationLogic.class);
        logic.getCertificationStatus().enqueue(new BaseCallback<StatusBean>(activity) {
            @Override
            public void baseSuccess(Call<StatusBean> call, Response<StatusBean> response) {
                // UserInfos.update stores the statuses process-wide and recounts infoComplete
                // before showStatus reads them.
                UserInfos.update(response.body().getData());
                showStatus();
            }

            @Override
            public void baseError(Call<StatusBean> call, Throwable t, int errorCode) {
                // The toast appears only when a Throwable is passed. When t is null, only
                // errorCode describes the failure, and nothing is shown here.
                if (t != null) {
                    activity.showToast("网络异常，请稍后再试");
                }
            }
        });
        logic.getCreditInfo().enqueue(new BaseCallback<CreditInfoBean>(activity) {
            @Override
            public void baseSuccess(Call<CreditInfoBean> call, Response<CreditInfoBean> response) {
                CreditInfoBean.DataBean credit = response.body().getData();
                // mTextAmount is null once the views have been unbound after onDestroyView, and
                // the answer is then dropped.
                if (mTextAmount != null) {
                    mTextAmount.setText(getString(R.string.cert_amount, credit.getAmount()));
                    mTextLimit.setText(getString(R.string.cert_limit, credit.getLimit()));
                    mTextHint.setText(credit.getHint());
                }
            }

            @Override
            public void baseError(Call<CreditInfoBean> call, Throwable t, int errorCode) {
                // A failure of the credit figures is only logged, so the amount, limit and hint
                // keep their previous text.
                Logger.w("credit info not loaded: %d %s", errorCode, t);
            }
        });
    }

    private void showStatus() {
        // This is called from refresh and from the status callback, and both may run without a
        // view. A null first tag view means the views are unbound, so nothing is painted.
        if (mPersonalInfo == null) {
            return;
        }
        mPersonalInfo.setStatus(UserInfos.getPersonalInfoStatus());
        mContact.setStatus(UserInfos.getContactStatus());
        mBankCard.setStatus(UserInfos.getBankCardStatus());
        mSesameCredit.setStatus(UserInfos.getZhiMaStatus());
        mMobileCarrier.setStatus(UserInfos.getMobileSPStatus());
        mTaobao.setStatus(UserInfos.getTaobaoStatus());
        // Six is the number of steps shown here. Example: infoComplete = 4 gives 4 * 100 / 6 =
        // 66.67, which rounds to 67 percent.
        mCompletionRate.setCount(UserInfos.infoComplete, 6);
        mTvFinishRate.setText(getString(R.string.cert_finish_rate, Math.round(UserInfos.infoComplete * 100f / 6)));
    }

    /** Opens a step's screen with "2000140" so that it leads on to the next unfinished step. */
    private void openStep(Class<?> screen) {
        // A logged-out user gets a toast, and no screen is opened.
        if (!UserStatusUtil.isLogin()) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("2000140", true);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    public void onPersonalInfoClicked() {
        openStep(PersonalInfoActivity.class);
    }

    public void onContactClicked() {
        openStep(EmergencyContactsActivity.class);
    }

    public void onBankCardClicked() {
        openStep(BankCardAuthenticationActivity.class);
    }

    public void onSesameCreditClicked() {
        openStep(CertificateAuthorizationActivity.class);
    }

    public void onMobileCarrierClicked() {
        openStep(MobileOperatorsActivity.class);
    }

    public void onTaoBaoCLick() {
        openStep(Rong360TaoBaoActivity.class);
    }
}
