package lqs.kaisi.ddp.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** What the tests share: the app's static state reset, its prefs, the clock and the answer grid. */
final class Game {
    private Game() {
    }

    /**
     * The app keeps its modes in statics, which outlive a test; the menu's defaults come back. Its
     * screens read the external storage root once, when their class loads, as a device's stays put:
     * every test gets the same one, set before those classes load.
     */
    static void reset() {
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        sdcard.mkdirs();
        // Must run before the screens' classes load, since they read the root only then.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        // These values match the menu's defaults. Without them, a mode changed by one test would
        // carry into the next.
        FirstActivity.game_timeMode = false;
        FirstActivity.game_brainMode = false;
        FirstActivity.game_temporary = false;
        FirstActivity.temporary_level = 0;
        FirstActivity.isSound = true;
        FirstActivity.isMusic = false;
        FirstActivity.guanbi = true;
        GameActivity.game_out = false;
        GameActivity.game_refresh = false;
        GameActivity.game_over = false;
        GameActivity.game_full = false;
    }

    static SharedPreferences prefs() {
        // The "level" file holds the word game's progress and coins. The bubble game keeps its own
        // in "ppl".
        return RuntimeEnvironment.getApplication().getSharedPreferences("level", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the window visible, so views are ready for
        // clicks.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    static void idle(long millis) {
        // Runs main-looper tasks due within millis. 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * No frames: the lists' smooth scroll to the saved place never sees the clock move in a frame,
     * so it would ask for frames for ever. Tests of the lists need no layout.
     */
    static void withoutFrames() {
        ShadowChoreographer.setPaused(true);
    }

    static Intent next(Activity activity) {
        // Takes the intent off the queue: each call returns the next one, or null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Throws if no dialog was shown or id is not a TextView in it.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Lets handlers posted by the click run before the test checks.
        idle(0);
    }

    /** Taps, in the grid, a cell for each character of word, each cell at most once. */
    static void enter(Activity game, String word) {
        GridView grid = game.findViewById(R.id.grid);
        Set<Integer> used = new HashSet<>();
        // Each character takes the first unused cell with that text. A character with no free cell
        // is skipped without failing.
        for (char c : word.toCharArray()) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object text = ((Map<?, ?>) grid.getAdapter().getItem(i)).get("text");
                if (!used.contains(i) && text.equals(String.valueOf(c))) {
                    used.add(i);
                    grid.performItemClick(grid.getChildAt(i), i, i);
                    break;
                }
            }
        }
        idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
