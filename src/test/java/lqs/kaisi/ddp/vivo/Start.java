/*
 * Runs the app the way the launcher starts it and prints what the first real screen shows, as a
 * runnable tour, not as an assertion. The splash is built with a launcher intent, and the activity
 * it starts is loaded by its class name and set up with the same intent. After two seconds of
 * main-looper time, the menu's and any showing dialog's texts are printed and the window is drawn
 * into target/start.png. Native graphics mode lets the drawing produce real pixels; texts is
 * shared with ShopTest.
 */
package lqs.kaisi.ddp.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does, opens the screen that the splash starts, prints the texts
 * the menu shows and writes the screen to target/start.png. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("lqs.kaisi.ddp.vivo", BaseSplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(BaseSplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("launcher started " + splash.getClass().getSimpleName() + ", which opens "
                + next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(type, next).setup().get();
        // Two seconds let delayed work on the main looper, such as a dialog, run before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        StringBuilder texts = new StringBuilder();
        texts(menu.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog has its own window outside the menu's decor view, so its texts are collected
        // separately.
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.print(texts);
        View root = menu.getWindow().getDecorView().getRootView();
        // createBitmap throws if the root view's width or height is 0, so the window must be laid
        // out before this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, so the file lands in target only when the
        // test runs from the project root; try-with-resources closes the stream even if compress
        // fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }

    /** Adds the texts that a screen shows, one a line. */
    static void texts(View view, StringBuilder out) {
        // Buttons are TextViews, so their labels are collected too, and views that are hidden or
        // under a hidden parent are skipped. Children are visited depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
