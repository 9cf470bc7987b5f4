/*
 * Tests the story list and the story reader, which keep their place in the "number" preference and
 * share two static flags for browsing: FirstActivity.game_temporary and
 * GushiLevelActivity.temporary_gushi. "number" holds the index of the last story read, so the list
 * shows text up to that index and the reader opens on the story after it, wrapping after 20. Each
 * test resets the game and calls Game.withoutFrames first, then sets "number" or the flags
 * directly and checks the screens and the saved value.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import data.Gushi_Data;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    private final Gushi_Data data = new Gushi_Data();

    @Before
    public void setUp() {
        Game.reset();
        Game.withoutFrames();
    }

    // Job 15: read stories show their text, later ones a cover; the next opens for reading, others
    // for browsing; back returns to the menu.
    @Test
    public void storyListShowsReadStoriesAndOpensReadingOrBrowsing() {
        // With 2 saved, stories 0 to 2 count as read and story 3 is the next.
        Game.prefs().edit().putInt("number", 2).commit();
        FirstActivity menu = Game.open(FirstActivity.class);
        menu.findViewById(R.id.gushi_btn).performClick();
        GushiLevelActivity list = Game.open(GushiLevelActivity.class, Game.next(menu));
        GridView grid = list.findViewById(R.id.gushi_level_grid);
        assertEquals(20, grid.getAdapter().getCount());
        // Grid items are maps: a read story has text under "text2", and an unread one has only the
        // aqua cover under "image".
        Map<?, ?> read = (Map<?, ?>) grid.getAdapter().getItem(2);
        Map<?, ?> unread = (Map<?, ?>) grid.getAdapter().getItem(3);
        assertEquals(data.gushi_Strings[2], read.get("text2"));
        assertEquals(R.color.aqua, unread.get("image"));
        assertNull(unread.get("text2"));

        // Clicking the next story opens the reader for reading, leaving game_temporary false;
        // clicking a read one sets the browsing flags instead.
        grid.performItemClick(null, 3, 3);
        assertEquals(GushiActivity.class.getName(), Game.next(list).getComponent().getClassName());
        assertFalse(FirstActivity.game_temporary);
        grid.performItemClick(null, 1, 1);
        assertTrue(FirstActivity.game_temporary);
        assertEquals(1, GushiLevelActivity.temporary_gushi);
        // This takes the browsing intent, so the next Game.next returns the intent that back
        // starts.
        Game.next(list);

        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
        Intent back = Game.next(list);
        assertEquals("yes", back.getStringExtra("flag"));
        // A splash opened with flag "yes" finishes at once and starts nothing.
        BaseSplashActivity splash = Game.open(BaseSplashActivity.class, back);
        assertTrue(splash.isFinishing());
        assertNull(Game.next(splash));
    }

    // Job 16: next and back move through the stories and save the place; after the last comes the
    // first; the first can't go back; share sends the story.
    @Test
    public void readerMovesSavesWrapsAndShares() {
        // Saved 17 opens index 18, shown as "19/20". The first next saves 19, the last story, and
        // the second wraps to 0.
        Game.prefs().edit().putInt("number", 17).commit();
        GushiActivity reader = Game.open(GushiActivity.class);
        assertEquals(data.chengyu_Strings[18], Game.text(reader, R.id.title_chengyu));
        assertEquals("19/20", Game.text(reader, R.id.num_gushi));
        reader.findViewById(R.id.t_next).performClick();
        assertEquals(19, Game.prefs().getInt("number", 0));
        reader.findViewById(R.id.t_next).performClick();
        assertEquals(0, Game.prefs().getInt("number", 0));
        assertEquals(data.gushi_Strings[0], Game.text(reader, R.id.t_view));

        // At index 0, back is refused with a toast and the saved place stays 0.
        reader.findViewById(R.id.t_back).performClick();
        assertEquals("这是第一个成语故事,请按下个故事按钮继续阅读~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Game.prefs().getInt("number", 0));

        reader.findViewById(R.id.t_share).performClick();
        // The share intent is wrapped in the started intent under EXTRA_INTENT.
        Intent share = Game.next(reader).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("【成语故事】\n【" + data.chengyu_Strings[0] + "】\n" + data.gushi_Strings[0],
                share.getStringExtra(Intent.EXTRA_TEXT));

        Game.prefs().edit().putInt("number", 19).commit();
        // Saved 19 opens (19 + 1) % 20 = 0, shown as "1/20".
        assertEquals("1/20", Game.text(Game.open(GushiActivity.class), R.id.num_gushi));
    }

    // Browsing an earlier story saves the place only once the reader catches up with it.
    @Test
    public void browsingSavesOnlyOnceCaughtUp() {
        Game.prefs().edit().putInt("number", 5).commit();
        // Setting the statics directly acts out picking story 3 from the list while 5 is saved.
        FirstActivity.game_temporary = true;
        GushiLevelActivity.temporary_gushi = 3;
        GushiActivity reader = Game.open(GushiActivity.class);
        assertEquals(data.chengyu_Strings[3], Game.text(reader, R.id.title_chengyu));
        reader.findViewById(R.id.t_back).performClick();
        // Going back from 3 to 2 while browsing keeps the saved 5.
        assertEquals(5, Game.prefs().getInt("number", 0));
        reader.findViewById(R.id.t_next).performClick();
        reader.findViewById(R.id.t_next).performClick();
        // Next twice reaches 3 and then 4, still behind 5, so nothing is saved and browsing goes
        // on.
        assertEquals(5, Game.prefs().getInt("number", 0));
        assertTrue(FirstActivity.game_temporary);
        reader.findViewById(R.id.t_next).performClick();
        assertEquals(5, Game.prefs().getInt("number", 0));
        // The third next reaches 5, the saved place: browsing ends, but 5 is not saved again.
        assertFalse(FirstActivity.game_temporary);
        reader.findViewById(R.id.t_next).performClick();
        // Once caught up, the next step saves as reading does, 5 to 6.
        assertEquals(6, Game.prefs().getInt("number", 0));
    }
}
