/*
 * Checks how BaseCallback routes responses from the test BackendServer. A call made before signing
 * in reaches baseError with 401 and shows a toast; the same call made after signing in reaches
 * baseSuccess with BaseBean.SUCCESS; a path the server does not serve gives 404. run enqueues one
 * call and pumps the main looper until a callback has stored a nonzero result.
 */
package org.welvelio.enjoyspendmoney.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.enjoyspendmoney.activity.AdvertisementActivity;
import org.welvelio.enjoyspendmoney.activity.base.WidgetActivity;
import org.welvelio.enjoyspendmoney.bean.BaseBean;
import org.welvelio.enjoyspendmoney.network.api.ICertificationLogic;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.Store;
import org.welvelio.enjoyspendmoney.util.UserStatusUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    /**
     * Declares a path the test server does not serve, used to get a 404.
     */
    interface Unknown {
        @GET("api/none/here")
        Call<BaseBean> call();
    }

    private WidgetActivity mActivity;
    /**
     * volatile so the polling loop in run rereads the value each callback writes.
     */
    private volatile int mResult;

    @Before
    public void setUp() {
        BackendServer.start();
        // Clears the server's store so users and sessions from other tests do not change the codes
        // returned here.
        BackendServer.reset();
        mActivity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
    }

    /** Runs the call; 200 for baseSuccess, else baseError's code. */
    private <T extends BaseBean> int run(Call<T> call) {
        // 0 marks "no answer yet". A callback that delivered code 0 would be indistinguishable
        // from no answer and would end in the timeout.
        mResult = 0;
        call.enqueue(new BaseCallback<T>(mActivity) {
            @Override
            public void baseSuccess(Call<T> c, Response<T> response) {
                mResult = response.body().getCode();
            }

            @Override
            public void baseError(Call<T> c, Throwable t, int errorCode) {
                mResult = errorCode;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (mResult == 0) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the tasks posted to the main thread, so callbacks queued there can set mResult.
            ShadowLooper.idleMainLooper();
        }
        return mResult;
    }

    @Test
    public void successAndErrorCodes() throws Exception {
        ICertificationLogic logic = RetrofitClient.getInstance().create(ICertificationLogic.class);
        assertEquals(401, run(logic.getCertificationStatus()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        Store.User user = Store.addUser("13800000001", "secret1", null);
        // Saves the session locally so the next call is made as this user and gets past the 401.
        UserStatusUtil.save(user.id, user.phone, Store.signIn(user));
        assertEquals(BaseBean.SUCCESS, run(logic.getCertificationStatus()));

        assertEquals(404, run(RetrofitClient.getInstance().create(Unknown.class).call()));
    }
}
