package com.fenrirex.mergelife.dl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false):
 * starts the stand-in server on 127.0.0.1, points the app's server settings at it, launches the
 * manifest's launcher activity as a phone would, runs the main looper past the splash delay, opens
 * each screen the app starts, prints the one in front and saves its screenshot under target/.
 * The normal test run leaves this class out (surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Created with port 0; the port in use is read back with getPort below.
        StubServer server = new StubServer(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            TestSupport.pointAt(app, server);
            System.out.println("Stand-in server on 127.0.0.1:" + server.getPort());

            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity front = null;
            // Follows each screen that the previous one starts until an idle period starts none;
            // front is the last one built, and stays null if the package has no launch intent.
            while (intent != null) {
                front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // past the splash delay (2 s) and anything the new screen posts
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("Screen in front: " + front.getClass().getName());

            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            View view = front.getWindow().getDecorView();
            // Measured and laid out at the display size, so the drawing fills the bitmap exactly,
            // widthPixels by heightPixels.
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // One file per front screen, for example target/start-LoginActivity.png, relative to
            // the working directory.
            File png = new File("target/start-" + front.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // The server is closed even when a step above throws.
            server.close();
        }
    }
}
