/*
 * Runs the app's launcher screen under Robolectric against the local back end, lets its main
 * looper run for about five seconds, then prints which activity is shown and renders its window
 * into a PNG file.
 */
package org.welvelio.enjoyspendmoney;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.welvelio.enjoyspendmoney.activity.AdvertisementActivity;
import org.welvelio.enjoyspendmoney.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the back-end stand-in, then the launcher in Robolectric with the real
 * manifest and resources; prints the screen shown and saves its picture as target/app/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // Fifty rounds of a 100 ms sleep followed by a looper idle give background calls about
        // five seconds to post their results to the main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Prints the class of the activity built above; a screen it starts is not built here, so
        // the name printed stays that of the launcher.
        System.out.println("Screen shown: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        // Measure and layout at 1080 by 1920 come before drawing, since nothing else runs a layout
        // pass at a real screen size; the bitmap has the same size, so the whole window fits.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The app.build.dir system property picks the folder; without it the file goes to target
        // relative to the working directory, and missing parent folders are created.
        File out = new File(System.getProperty("app.build.dir", "target"), "screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture saved: " + out.getCanonicalPath());
    }
}
