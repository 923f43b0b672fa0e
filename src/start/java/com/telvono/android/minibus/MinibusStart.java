/*
 * Runs the whole app once as a single Robolectric test. It starts the local Backend, sets the
 * device location from the "location" system property, launches the activity that the package's
 * launcher intent names and waits for the progress bar to hide. It then prints the points badge,
 * any points toast, any error text and one line per route card, and writes a PNG of the window.
 * The backend is stopped in finally even when a step throws.
 */
package com.telvono.android.minibus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * Starts Minibus in its host here, Robolectric: the backend stand-in, then the app through its
 * launcher intent (MinibusApplication, then MainActivity). -Dlocation=LAT,LNG gives the device a
 * location fix; without it the device's location is off. It waits for the nearby answer, prints
 * what the main screen shows and saves a screenshot of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MinibusStart {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        backend.start();
        try {
            Device.setLocation(System.getProperty("location"));
            Context context = RuntimeEnvironment.getApplication();
            // Taking the class from the launcher intent follows the manifest, so the started
            // screen is the one a launcher opens.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // setup() runs the activity through create, start and resume, so it is laid out before
            // the wait.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            View progressBar = activity.findViewById(R.id.progressBar);
            Device.waitUntil(() -> progressBar.getVisibility() != View.VISIBLE);

            System.out.println("Minibus, main screen");
            System.out.println("  points: " + text(activity, R.id.badgeTextView));
            // No toast gives null, and a toast without the points text view, such as a plain text
            // one, is skipped.
            View toast = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
            if (toast != null && toast.findViewById(R.id.pointsNotificationTextView) != null) {
                System.out.println("  toast: " + text(toast, R.id.pointsNotificationTextView));
            }
            if (activity.findViewById(R.id.errorLinearLayout).getVisibility() == View.VISIBLE) {
                System.out.println("  error: " + text(activity, R.id.errorTextView));
            }
            File screenshot = new File("target/main-screen.png");
            View screen = activity.getWindow().getDecorView();
            // The window was laid out at w360dp-h640dp and xhdpi, two pixels per dp, so the bitmap
            // is about 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            ViewPager viewPager = activity.findViewById(R.id.viewPager);
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
            // An adapter not yet set counts as zero cards.
            int count = adapter == null ? 0 : adapter.getCount();
            System.out.println("  route cards: " + count);
            for (int i = 0; i < count; i++) {
                viewPager.setCurrentItem(i, false);
                // A condition that is already true makes waitUntil idle the looper once, letting
                // the pager create the page's fragment.
                Device.waitUntil(() -> true);
                // instantiateItem returns the fragment the adapter already made for that page.
                View card = ((Fragment) adapter.instantiateItem(viewPager, i)).getView();
                System.out.println("    " + (i + 1) + ". " + text(card, R.id.originTextView) + " - "
                        + text(card, R.id.destinationTextView) + ", reports: " + text(card, R.id.notificationView));
            }
            System.out.println("  screenshot: " + screenshot.getAbsolutePath());
        } finally {
            // Stopping in finally keeps the backend from outliving a failed run.
            backend.stop();
        }
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
