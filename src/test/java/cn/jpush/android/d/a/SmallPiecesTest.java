/*
 * Robolectric tests of four separate pieces, each driven as its caller would drive it: the push
 * page and its bridge, QR encoding with a logo, the location manager's delivery to its listener,
 * and the iOS-style progress dialog. Native graphics mode runs real bitmap rendering, so the QR
 * test can read back and decode the pixels it drew.
 */
package cn.jpush.android.d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravirel.app.crawler.qrcode.QrCodeUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solteto.iosdialog.IOSProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.welvelio.android.support.location.bean.MultiLocation;
import org.welvelio.android.support.location.helper.MultiLocationManager;
import org.welvelio.enjoyspendmoney.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.c;
import cn.jpush.android.ui.PushActivity;

/** The push page bridge, QR codes, the location helper and the progress dialog, each run from its caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallPiecesTest {

    @Test
    public void pushPageStartsTheNamedActivityAndClosesOnAClickReport() {
        Intent intent = new Intent().putExtra(PushActivity.EXTRA_MESSAGE, new cn.jpush.android.data.c("m1", "<p>hi</p>"));
        // setup() takes the page through creation with the message from the intent before the
        // bridge is fetched.
        PushActivity page = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        f bridge = page.getBridge();

        // The test expects this call to start the named activity with the JSON string in its
        // extras.
        bridge.a(MainActivity.class.getName(), "{\"id\":7}");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().toString().contains("{\"id\":7}"));

        // The second half checks that this report is recorded and also closes the page.
        bridge.b("1100", "true", "true");
        assertTrue(c.REPORTED.contains("m1:0"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void qrCodeDecodesBackWithTheLogoInPlace() throws Exception {
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap code = QrCodeUtils.encodeWithLogo("https://example.org/invite?c=42", logo);
        int w = code.getWidth(), h = code.getHeight();
        // The centre pixel staying red shows that the 40×40 logo is drawn over the middle of the
        // code; decoding the pixels back must still give the encoded text.
        assertEquals(Color.RED, code.getPixel(w / 2, h / 2));
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        assertEquals("https://example.org/invite?c=42", new QRCodeReader().decode(image).getText());

        // saveBitmap must write a non-empty file into a barcode folder and send a media-scanner
        // broadcast, the first broadcast the application sees in this test.
        File saved = QrCodeUtils.saveBitmap(RuntimeEnvironment.getApplication(), code);
        assertTrue(saved.getParent().endsWith("barcode") && saved.length() > 0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void locationReachesTheListenerWithTheStatusOfItsMessage() {
        final List<MultiLocation> heard = new ArrayList<>();
        // The anonymous manager stubs the map-client hooks; only requestMapLocation acts,
        // reporting a fix at 31.2, 121.5 as a plain point.
        MultiLocationManager<Object, Object> manager = new MultiLocationManager<Object, Object>(
                RuntimeEnvironment.getApplication(), heard::add) {
            public void stopMapLocation(Object client) {
            }

            public void getMapLocationAddress(Object location) {
            }

            public void requestMapLocation(Object option) {
                onLocation(new MultiLocation(31.2, 121.5), MSG_LOCATION_POINT_OK);
            }

            public Object getLastKnownLocation(Object client) {
                return null;
            }
        };
        // Activation is expected to request a location, which gives the first heard entry; the two
        // direct onLocation calls give the second and third.
        manager.activate();
        manager.onLocation(new MultiLocation(39.9, 116.4), MultiLocationManager.MSG_LOCATION_WITH_ADDRESS_OK);
        manager.onLocation(null, MultiLocationManager.MSG_LOCATION_ERROR);
        // Idling the main looper runs everything posted to it, so all three deliveries have
        // reached heard before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Each message sets the status. Point OK gives HAS_LOCATION, address OK gives
        // HAS_LOCATION_ADDRESS marked as coming from a location, and an error with no location
        // gives NONE.
        assertEquals(MultiLocation.Status.HAS_LOCATION, heard.get(0).getStatus());
        assertEquals(121.5, heard.get(0).getLongitude(), 0);
        assertEquals(MultiLocation.Status.HAS_LOCATION_ADDRESS, heard.get(1).getStatus());
        assertTrue(heard.get(1).isFromLocation());
        assertEquals(MultiLocation.Status.NONE, heard.get(2).getStatus());
    }

    @Test
    public void progressDialogShowsItsPercentageAndItsButtonsDismissIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] cancelled = {false};
        // Schedule 42 must appear as 42% in the schedule view, and the negative button must run
        // its listener and dismiss the dialog.
        new IOSProgressDialog(activity).builder().setTitle("上传").setSchedule(42)
                .setNegativeButton("取消", v -> cancelled[0] = true).show();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("42%", ((TextView) root.findViewById(com.solteto.iosdialog.R.id.progressdialog_schedule)).getText().toString());

        root.findViewById(com.solteto.iosdialog.R.id.progressdialog_btn_neg).performClick();
        assertTrue(cancelled[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
