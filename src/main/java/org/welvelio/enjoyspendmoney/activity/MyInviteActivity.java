/*
 * Loads the user's invite data once when the screen starts. It shows the invite text, rule text,
 * code, coupon amount and invited count. The loaded object is kept in mInvite, which the copy
 * button and all three share buttons read; until the load succeeds, those buttons do nothing.
 * Sharing builds a plain-text ACTION_SEND and opens the system chooser, and the three share
 * buttons differ only in the chooser's title.
 */
package org.welvelio.enjoyspendmoney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.mine.InviteBean;
import org.welvelio.enjoyspendmoney.network.BaseCallback;
import org.welvelio.enjoyspendmoney.network.api.IMineLogic;
import org.welvelio.enjoyspendmoney.util.CustomerService;

import retrofit2.Call;
import retrofit2.Response;

/** 我的邀请: 邀请文案与邀请码 (可复制), 已邀请人数与所得优惠券; 分享到微信、QQ */
public class MyInviteActivity extends WidgetActivity {

    ImageView mIvCoupon;
    RelativeLayout mRlLayout;
    TextView mTvInviteText;
    TextView mTvInviteText2;
    TextView mTvWechatCircle;
    TextView mTvWechatFriend;
    TextView mTvQqFriend;
    TextView mTvInviteCode;
    TextView mTvInviteCodePaster;
    TextView mTvCouponAmount;
    TextView mTvInviteCount;

    /**
     * Null until the load succeeds, and it stays null after a failed load.
     */
    private InviteBean.DataBean mInvite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setTitleText("我的邀请");
        mTvInviteCodePaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the data arrives are ignored, with no toast.
                if (mInvite != null) {
                    CustomerService.copy(getThis(), mInvite.getInviteCode());
                    showToast("邀请码已复制");
                }
            }
        });
        showProgessDialog();
        retrofit.create(IMineLogic.class).getInvite().enqueue(new BaseCallback<InviteBean>(this) {
            @Override
            public void baseSuccess(Call<InviteBean> call, Response<InviteBean> response) {
                mInvite = response.body().getData();
                mTvInviteText.setText(mInvite.getInviteText());
                mTvInviteText2.setText(mInvite.getRuleText());
                mTvInviteCode.setText(mInvite.getInviteCode());
                // Units are appended to the raw values; for example, a coupon amount of 20 shows
                // as 20元 and an invite count of 3 as 3人.
                mTvCouponAmount.setText(mInvite.getCouponAmount() + "元");
                mTvInviteCount.setText(mInvite.getInviteCount() + "人");
            }

            @Override
            public void baseError(Call<InviteBean> call, Throwable t, int errorCode) {
                // A toast appears only when a Throwable is given. An error reported with a null
                // Throwable shows nothing here.
                if (t != null) {
                    showToast(getString(R.string.mine_network_error));
                }
            }
        });
    }

    /** Offers the invite text and code to the apps that share text, under the channel's title. */
    private void share(int titleId) {
        if (mInvite == null) {
            return;
        }
        // The text is the invite text, a colon and a space, then the code; text X with code ABC
        // gives "X: ABC".
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, mInvite.getInviteText() + ": " + mInvite.getInviteCode());
        // The chooser lists every app that accepts plain text, so the WeChat or QQ buttons do not
        // send the user straight to that app.
        startActivity(Intent.createChooser(send, getString(titleId)));
    }

    public void onWechatCircleClick(View view) {
        share(R.string.mine_share_wechat_circle);
    }

    public void onWechatFirendClick(View view) {
        share(R.string.mine_share_wechat_friend);
    }

    public void onShareQQ(View view) {
        share(R.string.mine_share_qq);
    }
}
