package com.bravirel.app.crawler.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravirel.app.crawler.CrawlerCallBack;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.operator.ImageCodeLabel;
import com.bravirel.gateway.GatewayMail;
import com.bravirel.gateway.GatewayServer;
import com.bravirel.gateway.GatewaySocket;
import com.bravirel.service.Rong360CrawlerService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rong360.crawler.R;

@RunWith(RobolectricTestRunner.class)
public class EmailFlowTest {

    private final List<Integer> heard = new ArrayList<>();
    private final CrawlerCallBack callBack = new CrawlerCallBack() {
        @Override
        public void onStatus(CrawlerStatus crawlerStatus) {
            heard.add(crawlerStatus.status);
        }
    };
    private final CrawlerStatus status = new CrawlerStatus();
    private SelectEmailActivity select;
    private EmailVerifyActivity verify;
    private LinearLayout form;

    @Before
    public void setUp() {
        GatewayServer.start();
        GatewaySocket.clear();
        status.taskid = String.valueOf(System.nanoTime());
        status.merchant_id = "m1";
        status.type = "email";
    }

    @After
    public void tearDown() {
        CrawlerManager.getInstance().unRegisterAllCallBack();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 500 && !reached; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }

    /** From startCrawlerByType "email" to the 163 mailbox's login form. */
    private void openForm() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        CrawlerManager.getInstance().startCrawlerByType(callBack, status);
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        select = Robolectric.buildActivity(SelectEmailActivity.class, started[0]).setup().get();
        ListView list = select.findViewById(R.id.email_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        verify = Robolectric.buildActivity(EmailVerifyActivity.class, shadowOf(select).getNextStartedActivity())
                .setup().get();
        form = verify.findViewById(R.id.view_content);
        waitFor(() -> form.getChildCount() == 3);
    }

    private EditText input(int row, int id) {
        return form.getChildAt(row).findViewById(id);
    }

    private void fill(String email, String password, String imageCode) {
        input(0, R.id.emailName).setText(email);
        input(1, R.id.mobilePwd).setText(password);
        input(2, R.id.input_code).setText(imageCode);
    }

    @Test
    public void formHasARowForEachParameterType() throws Exception {
        openForm();

        EmailAutoCompleteTextView email = form.getChildAt(0).findViewById(R.id.emailName);
        assertEquals(List.of("abc@163.com"), email.suggestionsFor("abc@1"));
        EditText password = input(1, R.id.mobilePwd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        form.getChildAt(1).findViewById(R.id.control_pwd).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ImageCodeLabel label = form.getChildAt(2).findViewById(R.id.img_code_container);
        assertNotNull(((ImageView) label.getChildAt(0)).getDrawable());
    }

    @Test
    public void blankFieldOrUntickedAgreementStopsTheSubmit() throws Exception {
        openForm();
        View submit = verify.findViewById(R.id.begin_verify);
        fill("abc@163.com", "", "1234");
        submit.performClick();
        assertEquals("请完成信息填写", ShadowToast.getTextOfLatestToast());

        fill("abc@163.com", "secret", "1234");
        verify.findViewById(R.id.cbox).performClick();
        submit.performClick();
        assertEquals("请勾选同意《服务条款》", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void twoStepLoginEndsInStatus2AndTheServiceSendsThePagesWithStatus3() throws Exception {
        openForm();
        View submit = verify.findViewById(R.id.begin_verify);
        String code = GatewayMail.imageCode("m1", status.taskid);
        fill("abc@163.com", "secret", code.equals("0000") ? "1111" : "0000");
        submit.performClick();
        waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith("图片验证码错误"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ImageCodeLabel label = form.getChildAt(2).findViewById(R.id.img_code_container);
        label.performClick();
        waitFor(() -> label.getChildAt(1).getVisibility() == View.GONE);
        input(2, R.id.input_code).setText(GatewayMail.imageCode("m1", status.taskid));
        submit.performClick();
        waitFor(() -> form.getChildCount() == 1);
        assertFalse(form.findViewById(R.id.get_sms_code).isEnabled());

        ((EditText) form.findViewById(R.id.input_code)).setText(GatewayMail.smsCode("m1", status.taskid));
        submit.performClick();
        waitFor(() -> heard.contains(2));
        assertTrue(verify.isFinishing());
        assertTrue(select.isFinishing());
        Intent service = shadowOf(verify).getNextStartedService();
        assertEquals(Rong360CrawlerService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(Rong360CrawlerService.class, service).create().startCommand(0, 1);
        waitFor(() -> heard.contains(3) && GatewaySocket.messages().size() == 2);
        assertEquals(List.of(1, 2, 3), heard);
        for (String message : GatewaySocket.messages()) {
            assertTrue(message, message.contains("abc@163.com"));
        }
    }
}
