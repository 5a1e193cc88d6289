/*
 * Launches the app from its splash activity and follows each activity it starts, saving every
 * screen as a PNG. After granting two permissions and building the splash screen, it clicks the
 * first-launch agreement's button if that dialog is showing. Then, for up to ten steps, it polls
 * for the next started intent, builds that activity from it and saves it. A five-second wait with
 * no new intent ends the walk, and the files are numbered in the order they are saved.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.jk.modulelogin.activitys.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.StandInBackend;

/**
 * Starts the program as a user does here: the stand-in backend, then the launcher screen under Robolectric with the
 * manifest's Application. The first-launch agreement is accepted and the permissions granted, the splash timer runs,
 * and every screen reached is saved as a PNG under target/screens. Run: see README ("Start the program").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private final File screens = new File("target/screens");
    /**
     * Incremented before each save, so file names start at 01 and follow the order in which
     * screens were reached.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // Prints the address of the shared backend instance before any screen is built.
        System.out.println("Stand-in backend at " + StandInBackend.shared().baseUrl());
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(screen);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing is treated as the agreement; without one, the walk goes
        // straight to waiting for the next screen.
        if (agreement != null && agreement.isShowing()) {
            save(agreement.getWindow().getDecorView(), "agreement");
            agreement.findViewById(com.jk.modulelogin.R.id.bt).performClick();
        }
        for (int step = 0; step < 10; step++) {
            Intent next = null;
            // The splash timer runs on Rx threads in real time, then posts to the main looper.
            for (long t0 = System.currentTimeMillis(); next == null && System.currentTimeMillis() - t0 < 5000; ) {
                // Sleeping gives the timer's threads real time, and idling the main looper by one
                // second runs what they posted; each step waits at most five seconds of wall-clock
                // time.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(app).getNextStartedActivity();
            }
            // No new activity within the wait ends the walk; otherwise the loop stops after ten
            // steps.
            if (next == null) break;
            // The started class is loaded by name and built with its own intent, so its extras
            // reach the next screen.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            save(screen);
        }
        System.out.println("Screens saved in " + screens.getAbsolutePath());
    }

    private void save(Activity activity) throws Exception {
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void save(View view, String name) throws Exception {
        int width = 1080;
        int height = 1920;
        // Measures at exactly 1080 by 1920 and lays out to the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, view.getMeasuredHeight());
        // Math.max keeps the bitmap at least one pixel high, since createBitmap rejects a height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first, so areas the window leaves transparent come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // For example, the third save of SplashActivity is written as 03-SplashActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
