/*
 * Tests the pass screen, which opens with a level, an answer and an award as extras. The tests
 * check its labels, the online meaning lookup and its network check, the red packet after some
 * levels, the charge at gate 100, and the completion dialog after the last answer. The pass helper
 * idles the looper for a second after opening, so any dialog the screen posts is showing before
 * the test looks.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassTest {

    @Before
    public void setUp() {
        Game.reset();
    }

    private static PassActivity pass(int level) {
        PassActivity pass = Game.open(PassActivity.class,
                new Intent().putExtra("level", level).putExtra("answer", "良药苦口").putExtra("award", "+10"));
        // Lets delayed work on the main looper run within the first second, such as the red packet
        // dialog.
        Game.idle(1000);
        return pass;
    }

    // Job 12: the pass screen shows the answer and award, looks the word up online, and goes on.
    @Test
    public void passScreenShowsAnswerLooksUpMeaningAndGoesOn() {
        PassActivity pass = pass(2);
        assertEquals("+10", Game.text(pass, R.id.textView3));
        assertEquals("良药苦口", Game.text(pass, R.id.pass_answer));
        assertEquals("查看词义", Game.text(pass, R.id.pass_ciyi));
        // Level 2 is neither the first level nor a multiple of 4, so no packet dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        pass.findViewById(R.id.pass_flag).performClick();
        assertEquals(View.VISIBLE, pass.findViewById(R.id.pass_flag2).getVisibility());
        // The lookup loads a public dictionary search page, with the answer as the query.
        assertEquals("http://dict.baidu.com/s?wd=良药苦口",
                shadowOf((WebView) pass.findViewById(R.id.web_view)).getLastLoadedUrl());

        pass.findViewById(R.id.pass_next).performClick();
        // Next sets the static refresh flag for the game and finishes the screen.
        assertTrue(GameActivity.game_refresh);
        assertTrue(pass.isFinishing());
    }

    // Job 12: without a network the meaning can't be looked up.
    @Test
    public void meaningNeedsNetwork() {
        PassActivity pass = pass(2);
        ConnectivityManager cm = (ConnectivityManager) pass.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline, so the meaning panel
        // stays hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        pass.findViewById(R.id.pass_flag).performClick();
        assertEquals("没有网络，无法查询词义哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pass.findViewById(R.id.pass_flag2).getVisibility());
    }

    // Job 12: level 1 and every 4th level offer a red packet that pays 150..300 after a video;
    // multiples of 3 show an interstitial instead.
    @Test
    public void redPacketOnFirstAndEveryFourthLevelPaysAfterVideo() {
        // Levels 1 and 8 both offer the packet; each pays a multiple of 50 from 150 to 300.
        for (int level : new int[] {1, 8}) {
            Game.prefs().edit().putInt("money_count", 1000).commit();
            PassActivity pass = pass(level);
            Dialog packet = ShadowDialog.getLatestDialog();
            Game.click(packet, R.id.hongbao_kai);
            int paid = Game.prefs().getInt("money_count", 0) - 1000;
            assertTrue("paid " + paid, paid >= 150 && paid <= 300 && paid % 50 == 0);
            assertEquals("获得" + paid + "金币", ((TextView) packet.findViewById(R.id.hongbao_jinbi)).getText().toString());
            // Clears the record of dialogs so the next level's check sees only its own dialog.
            ShadowDialog.reset();
        }
        // Level 12 is a multiple of both 3 and 4, yet no packet appears, because a multiple of 3
        // shows the interstitial instead.
        pass(12);
        assertNull(ShadowDialog.getLatestDialog());

        Game.prefs().edit().putInt("money_count", 0).commit();
        PassActivity gate = pass(100);
        Game.click(ShadowDialog.getLatestDialog(), R.id.hongbao_kai);
        int paid = Game.prefs().getInt("money_count", 0);
        gate.findViewById(R.id.pass_next).performClick();
        assertEquals("yes", Game.prefs().getString("level100", null));
        // The gate takes 100 from the packet's pay; with 0 coins before, a packet of 200 leaves
        // 100.
        assertEquals(paid - 100, Game.prefs().getInt("money_count", 0));
    }

    // Job 12: after the last level the completion dialog leads to the bubble-game menu.
    @Test
    public void lastLevelLeadsToBubbleGame() {
        String[] answers = new data.Answer_Data().jianti_answer_Strings;
        // Stores the zero-based index of the last level, so the game asks for the last answer.
        Game.prefs().edit().putInt("level", answers.length - 1).commit();
        GameActivity game = Game.open(GameActivity.class);
        // Taps the cells of the last answer. Solving it records gameover and starts the pass
        // screen.
        Game.enter(game, answers[answers.length - 1]);
        assertEquals("yes", Game.prefs().getString("gameover", null));
        PassActivity pass = Game.open(PassActivity.class, Game.next(game));
        Game.idle(1000);
        // After the final level, the next button reads "restart".
        assertEquals("重新开始", Game.text(pass, R.id.pass_next));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("通关啦", ((TextView) done.findViewById(R.id.dialogtitle)).getText().toString());
        Game.click(done, R.id.OKBT);
        // Confirming the completion dialog starts the bubble-game menu, which is checked by class
        // name.
        assertEquals("lqs.kaisi.ppl.GameMainView", Game.next(pass).getComponent().getClassName());

        pass.findViewById(R.id.pass_next).performClick();
        // Restart sets the static game_out flag and finishes the screen.
        assertTrue(GameActivity.game_out);
        assertTrue(pass.isFinishing());
    }
}
