/*
 * Covers the launcher ad screen and MainActivity against the local back end: the downloaded ad
 * image and the page it opens, the skip into MainActivity with one visible fragment per tab, and
 * the level-up dialog raised by a pending level id. Setup resets the server data and the static
 * level id read by MainActivity, so each test starts with no pending level.
 */
package org.welvelio.enjoyspendmoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import com.bravirel.app.crawler.Activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.enjoyspendmoney.R;
import org.welvelio.enjoyspendmoney.fragment.BillFragment;
import org.welvelio.enjoyspendmoney.fragment.CreditFragment;
import org.welvelio.enjoyspendmoney.fragment.HelpFragment;
import org.welvelio.enjoyspendmoney.fragment.IndexFragment2;
import org.welvelio.enjoyspendmoney.fragment.MyFragment;
import org.welvelio.enjoyspendmoney.server.AdRoutes;
import org.welvelio.enjoyspendmoney.server.BackendServer;
import org.welvelio.enjoyspendmoney.server.CertificationRoutes;
import org.welvelio.enjoyspendmoney.widget.dialog.LevelUpDialog;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
        BackendServer.reset();
        MainActivity.newCustomerLevelId = 0;
    }

    /**
     * Idles the main looper between checks so posted responses can run; it never sleeps, so it
     * spins until the condition holds and fails once five seconds pass.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void adImageArrivesThroughDownloadAndOpensItsPage() {
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        final ImageView image = activity.findViewById(R.id.aty_advertisement_image);
        // The drawable becomes a BitmapDrawable only once the download is decoded; its width must
        // equal the image the ad route serves.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(AdRoutes.IMAGE_WIDTH, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        image.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The click opens WebViewActivity with a page URL built on the server's base URL.
        assertTrue(page.getStringExtra("url").startsWith(BackendServer.baseUrl() + "api/ad/page"));
    }

    @Test
    public void skipShowsMainWithEachTabsFragment() {
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        activity.findViewById(R.id.aty_advertisement_text_skip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Skipping starts MainActivity and finishes the ad screen.
        assertTrue(activity.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Class<?>[] fragments = {IndexFragment2.class, CreditFragment.class, BillFragment.class, HelpFragment.class, MyFragment.class};
        // For each tab 0 to 4, exactly one fragment must be visible after showTab and its class
        // must match the table; a second visible fragment fails the null check.
        for (int tab = 0; tab < fragments.length; tab++) {
            main.showTab(tab);
            ShadowLooper.idleMainLooper();
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // getFragments can hold null entries, so those are skipped.
                if (f != null && f.isVisible()) {
                    assertEquals(null, shown);
                    shown = f;
                }
            }
            assertEquals(fragments[tab], shown.getClass());
        }
    }

    @Test
    public void newLevelShowsLevelUpDialogWithItsName() {
        // A nonzero static level id, here 2, makes MainActivity show the level-up dialog for that
        // level.
        MainActivity.newCustomerLevelId = 2;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LevelUpDialog);
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.view_level_up_name);
        assertTrue(name.getText().toString().contains(CertificationRoutes.level(2).getLevel()));
        // Showing the dialog resets the pending level id to 0.
        assertEquals(0, MainActivity.newCustomerLevelId);
    }
}
