/*
 * Tests the main menu. It covers the daily login rewards, stored under nowCal and money_count in
 * the "level" prefs, and their popup overview. It also covers the sound, answer-sound and script
 * switches with their icons and toasts, the agreement and privacy pages, and the back key's exit.
 * Statics are reset before each test because the switches live in static fields of FirstActivity.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * One day in milliseconds, used to back-date the saved first start.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void setUp() {
        Game.reset();
    }

    private static int background(FirstActivity menu, int id) {
        // Returns the drawable resource the background was created from, which tells the enabled
        // icon from the disabled one.
        return shadowOf(menu.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String popupText(int id) {
        // Reads a text view from the content of the popup shown last.
        return ((TextView) Game.popup().getContentView().findViewById(id)).getText().toString();
    }

    // Job 2: the first start pays 100 coins, and "收入囊中" opens the overview of the daily rewards.
    @Test
    public void firstStartPaysHundredAndShowsRewardOverview() {
        FirstActivity menu = Game.open(FirstActivity.class);
        // With empty prefs, the first start counts as day 1 and pays 100.
        assertEquals(100, Game.prefs().getInt("money_count", 0));
        assertEquals("第1天登入，获得100金币", Game.dialogText(R.id.dialogcontent));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("收入囊中", ((TextView) dialog.findViewById(R.id.OKBT)).getText().toString());
        // Confirming opens the popup of daily rewards, where days not yet reached read as
        // unclaimed.
        Game.click(dialog, R.id.OKBT);
        assertEquals("第2天 *200金币* 未领取", popupText(R.id.t_view2));
        assertEquals("第7天 *700金币* 未领取", popupText(R.id.t_view7));
    }

    // Days 1..6 after the first start pay 200..700 once each; later days pay nothing.
    @Test
    public void dayOffsetsPayTheirRewardOnce() {
        for (int day = 1; day <= 7; day++) {
            // Back-dates the first start by the loop's number of days plus one minute; for
            // example, at day 3 it is 3 days and 60 seconds ago, and the reward is 400.
            Game.prefs().edit().putLong("nowCal", System.currentTimeMillis() - day * DAY - 60000).commit();
            int coins = Game.prefs().getInt("money_count", 0);
            // Clears the record of dialogs so the check reads the dialog from this opening.
            ShadowDialog.reset();
            Game.open(FirstActivity.class);
            // Offset d pays (d + 1) × 100, which is 200 at offset 1 and 700 at offset 6; offset 7
            // pays nothing.
            int reward = day < 7 ? (day + 1) * 100 : 0;
            assertEquals("day " + day, coins + reward, Game.prefs().getInt("money_count", 0));
            if (reward > 0) {
                assertEquals("第" + (day + 1) + "天登入，获得" + reward + "金币", Game.dialogText(R.id.dialogcontent));
            }
            // A second opening on the same day must not pay again.
            FirstActivity again = Game.open(FirstActivity.class);
            assertEquals(coins + reward, Game.prefs().getInt("money_count", 0));
            if (day == 6) {
                // At offset 6, the overview marks day 7's 700 coins as claimed.
                again.get_money_count_explain();
                assertEquals("第7天 *700金币* 已领取", popupText(R.id.t_view7));
            }
        }
    }

    // Job 3: sound, answer sound and script switch with their icons and toasts.
    @Test
    public void switchesToggleWithIconsAndToasts() {
        FirstActivity menu = Game.open(FirstActivity.class);
        menu.findViewById(R.id.btn_sound_switch).performClick();
        assertFalse(FirstActivity.isSound);
        // Each press flips the static flag and swaps the background between the enabled and
        // disabled icons.
        assertEquals(R.drawable.btn_sound_disabled, background(menu, R.id.btn_sound_switch));
        menu.findViewById(R.id.btn_sound_switch).performClick();
        assertTrue(FirstActivity.isSound);
        assertEquals(R.drawable.btn_sound, background(menu, R.id.btn_sound_switch));

        menu.findViewById(R.id.btn_music_switch).performClick();
        assertTrue(FirstActivity.isMusic);
        assertEquals("答题音效：开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_music, background(menu, R.id.btn_music_switch));
        menu.findViewById(R.id.btn_music_switch).performClick();
        assertEquals("答题音效：关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_music_disabled, background(menu, R.id.btn_music_switch));

        menu.findViewById(R.id.language_btn).performClick();
        // The script switch stores its on value under fanti, and the key is absent after the
        // second press.
        assertEquals("开", Game.prefs().getString("fanti", null));
        assertEquals("繁体字", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_language_disabled, background(menu, R.id.language_btn));
        menu.findViewById(R.id.language_btn).performClick();
        assertNull(Game.prefs().getString("fanti", null));
        assertEquals("简体字", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_language, background(menu, R.id.language_btn));
    }

    // Job 4: the agreement and privacy links open their bundled pages; back closes them.
    @Test
    public void agreementAndPrivacyOpenBundledPages() throws Exception {
        FirstActivity menu = Game.open(FirstActivity.class);
        String[][] links = {{"用户协议", "yhxyContent.htm"}, {"隐私政策", "yszc.html"}};
        int[] ids = {R.id.yhxy, R.id.yszc};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            Intent page = Game.next(menu);
            // Opening the asset makes the test fail if the page file is not bundled.
            menu.getAssets().open(links[i][1]).close();
            YhyszcActivity shown = Game.open(YhyszcActivity.class, page);
            assertEquals(links[i][0], shown.getTitle().toString());
            // The web view must load the bundled page from the asset scheme, and the screen title
            // must come from the link that was clicked.
            assertEquals("file:///android_asset/" + links[i][1],
                    shadowOf((WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl());
            shown.findViewById(R.id.back).performClick();
            assertTrue(shown.isFinishing());
        }
    }

    // Job 22: back in the menu goes through the vivo exit, which confirms, and closes the menu.
    @Test
    public void backInMenuExitsThroughVivo() {
        FirstActivity menu = Game.open(FirstActivity.class);
        menu.onBackPressed();
        // Back does not finish the menu at once. The exit confirmation runs as a posted task, so
        // the menu finishes only after the looper runs.
        assertFalse(menu.isFinishing());
        Game.idle(0);
        assertTrue(menu.isFinishing());
    }
}
