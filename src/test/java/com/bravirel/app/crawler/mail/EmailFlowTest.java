/*
 * Drives the email crawl from a crawler task's start through the mailbox picker, the login form
 * and the service that sends the collected pages. Setup starts an email task, opens the picker
 * from the activity the task launched, taps its second entry and waits until the verify screen has
 * built its three input rows. Tests then fill those rows and submit, with GatewayMail supplying
 * the image and SMS codes the screen must accept. Status numbers reported to the callback collect
 * in heard, so their order shows how far the task got.
 */
package com.bravirel.app.crawler.mail;

import static com.bravirel.app.crawler.CrawlerManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.CrawlerManagerTest;
import com.bravirel.app.crawler.CrawlerStatus;
import com.bravirel.app.crawler.operator.ImageCodeLabel;
import com.bravirel.gateway.GatewayMail;
import com.bravirel.gateway.GatewaySocket;
import com.bravirel.service.Rong360CrawlerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rong360.crawler.R;

@RunWith(RobolectricTestRunner.class)
public class EmailFlowTest {

    /**
     * Statuses the crawler callback reports, in arrival order; CrawlerManagerTest.start fills it,
     * and the full-flow test compares it as a whole list.
     */
    private final List<Integer> heard = new ArrayList<>();
    private CrawlerStatus status;
    private SelectEmailActivity select;
    private EmailVerifyActivity verify;
    private LinearLayout form;
    private View submit;

    /** From startCrawlerByType "email" to the 163 mailbox's login form. */
    @Before
    public void openForm() throws InterruptedException {
        // Clears the messages GatewaySocket recorded, so the count of two checked later covers
        // only this test.
        GatewaySocket.clear();
        status = CrawlerManagerTest.start("email", heard);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // removes the intent from the queue, so it is stored by the same call that finds it
        // non-null.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        select = Robolectric.buildActivity(SelectEmailActivity.class, started[0]).setup().get();
        ListView list = select.findViewById(R.id.email_list);
        waitFor(() -> list.getAdapter() != null);
        // Four mailbox entries are expected; index 1 is the one clicked next.
        assertEquals(4, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        verify = Robolectric.buildActivity(EmailVerifyActivity.class, shadowOf(select).getNextStartedActivity())
                .setup().get();
        form = verify.findViewById(R.id.view_content);
        submit = verify.findViewById(R.id.begin_verify);
        // Rows are added after the screen loads its form, so waiting for three children (address,
        // password, image code) keeps input(0..2) from reading rows that are not there yet.
        waitFor(() -> form.getChildCount() == 3);
    }

    @After
    public void tearDown() {
        // Drops the callbacks registered by start, so later tests do not keep appending to an old
        // heard list.
        CrawlerManager.getInstance().unRegisterAllCallBack();
    }

    /**
     * Looks inside the row at the given position, so the result depends on the form's row order.
     */
    private EditText input(int row, int id) {
        return form.getChildAt(row).findViewById(id);
    }

    private void fill(String password, String imageCode) {
        input(0, R.id.emailName).setText("abc@163.com");
        input(1, R.id.mobilePwd).setText(password);
        input(2, R.id.input_code).setText(imageCode);
    }

    @Test
    public void blankFieldOrUntickedAgreementStopsTheSubmit() {
        // A blank password with a filled image code gives the fill-in toast.
        fill("", "1234");
        submit.performClick();
        assertEquals("请完成信息填写", ShadowToast.getTextOfLatestToast());
        fill("secret", "1234");
        // The checkbox starts ticked, so one click unticks it and the next submit gives the
        // agreement toast.
        verify.findViewById(R.id.cbox).performClick();
        submit.performClick();
        assertEquals("请勾选同意《服务条款》", ShadowToast.getTextOfLatestToast());
        // Neither refusal may leave a dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void twoStepLoginEndsInStatus2AndTheServiceSendsThePagesWithStatus3() throws Exception {
        EmailAutoCompleteTextView email = form.getChildAt(0).findViewById(R.id.emailName);
        // Typing up to the @ and one more character suggests the completed address.
        assertEquals(List.of("abc@163.com"), email.suggestionsFor("abc@1"));
        EditText password = input(1, R.id.mobilePwd);
        // Tapping the password row's control switches the field away from masked input.
        form.getChildAt(1).findViewById(R.id.control_pwd).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ImageCodeLabel label = form.getChildAt(2).findViewById(R.id.img_code_container);
        assertNotNull(((ImageView) label.getChildAt(0)).getDrawable());

        // Reads the image code issued for this merchant and task, then types a different one so
        // the first submit is refused: if the real code is 0000 the wrong one is 1111, otherwise
        // 0000.
        String code = GatewayMail.imageCode("m1", status.taskid);
        fill("secret", code.equals("0000") ? "1111" : "0000");
        submit.performClick();
        waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith("图片验证码错误"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Tapping the label fetches a new picture; its second child is hidden once loading ends,
        // and the code is read again after this refresh.
        label.performClick();
        waitFor(() -> label.getChildAt(1).getVisibility() == View.GONE);
        input(2, R.id.input_code).setText(GatewayMail.imageCode("m1", status.taskid));
        submit.performClick();
        // A correct first step replaces the three rows with a single SMS row whose send button
        // starts disabled.
        waitFor(() -> form.getChildCount() == 1);
        assertFalse(form.findViewById(R.id.get_sms_code).isEnabled());

        ((EditText) form.findViewById(R.id.input_code)).setText(GatewayMail.smsCode("m1", status.taskid));
        submit.performClick();
        // Status 2 arrives once the SMS code is accepted, and both screens are finishing by then.
        waitFor(() -> heard.contains(2));
        assertTrue(verify.isFinishing() && select.isFinishing());
        Intent service = shadowOf(verify).getNextStartedService();
        assertEquals(Rong360CrawlerService.class.getName(), service.getComponent().getClassName());
        // The service intent is only recorded by Robolectric, so it is built and started by hand;
        // the service then reports 3 and sends two socket messages, each of which must carry the
        // mailbox address.
        Robolectric.buildService(Rong360CrawlerService.class, service).create().startCommand(0, 1);
        waitFor(() -> heard.contains(3) && GatewaySocket.messages().size() == 2);
        assertEquals(List.of(1, 2, 3), heard);
        for (String message : GatewaySocket.messages()) {
            assertTrue(message, message.contains("abc@163.com"));
        }
    }
}
