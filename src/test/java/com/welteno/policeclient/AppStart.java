/*
 * Runs the app in Robolectric with native graphics. It starts StandInServer, builds the activity
 * named by the package's launch intent, and advances the main looper's clock three seconds so the
 * splash's delayed work runs. It then builds whatever activity the splash started. That screen's
 * decor view is measured and laid out at 480 by 800 pixels, drawn into a bitmap, and saved as
 * target/start.png.
 */
package com.welteno.policeclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The start: does the host's part in Robolectric. Starts the stand-in service, launches the
 * manifest's LAUNCHER activity, lets the splash's 3 seconds pass, starts the screen the splash
 * asked for and writes its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity; setup()
        // takes it through create, start and resume.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null when the splash started nothing in those three seconds, and the next line then
        // fails with NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Lets work that the new screen posted in its first second run before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = screen.getWindow().getDecorView();
        // No real window lays out the decor view here, so it is measured and laid out by hand;
        // EXACTLY fixes the size at 480 by 800.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getClass().getSimpleName() + ", picture: " + png.getAbsolutePath());
    }
}
