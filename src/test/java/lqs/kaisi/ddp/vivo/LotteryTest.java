/*
 * Tests the lottery screen. It covers the daily free draws, kept as lottery_count in the "level"
 * prefs, and the spin that runs on the main looper's clock and ends in a result dialog. It also
 * covers the video offer when no draws remain, the lights timer thread, and how the stop angle
 * maps to a prize. Every test starts from 100 coins, so each credit can be checked as a
 * difference.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Before
    public void setUp() {
        Game.reset();
        Game.prefs().edit().putInt("money_count", 100).commit();
    }

    // Job 18: three free draws a day; a spin ends in the result, credited on confirm; taps wait
    // for the spin; with no draws left a video earns one.
    @Test
    public void drawSpinsCreditsPrizeAndVideoEarnsAnotherDraw() {
        LotteryActivity lottery = Game.open(LotteryActivity.class);
        assertEquals("今天免费： 3 次", Game.text(lottery, R.id.feel_text));
        assertEquals("开始抽奖", Game.text(lottery, R.id.lottery_btn));
        lottery.findViewById(R.id.lottery_btn).performClick();
        // The draw spends one of the three free draws at once, when the spin starts.
        assertEquals(2, Game.prefs().getInt("lottery_count", 0));
        // A second tap during the spin only shows a toast and spends nothing.
        lottery.findViewById(R.id.lottery_btn).performClick();
        assertEquals("正在抽奖...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Game.prefs().getInt("lottery_count", 0));

        // Running the looper for 13 seconds of clock time lets the spin reach its result dialog.
        Game.idle(13000);
        String result = Game.dialogText(R.id.dialogcontent);
        // The prize is random, so it is read back from the dialog: a winning text gives its
        // digits, and any other text gives 0.
        int prize = result.startsWith("中奖啦：") ? Integer.parseInt(result.replaceAll("\\D", "")) : 0;
        Game.click(ShadowDialog.getLatestDialog(), R.id.OKBT);
        // The prize is credited only on confirm, and it shows both in prefs and on screen.
        assertEquals(100 + prize, Game.prefs().getInt("money_count", 0));
        assertEquals("" + (100 + prize), Game.text(lottery, R.id.moneytv));

        Game.prefs().edit().putInt("lottery_count", 0).commit();
        lottery.findViewById(R.id.lottery_btn).performClick();
        // With no draws left, the tap offers a video. Confirming it grants one draw, which is
        // shown and stored.
        assertEquals("你愿意观看一个视频广告来继续抽奖吗？", Game.dialogText(R.id.dialogcontent));
        Game.click(ShadowDialog.getLatestDialog(), R.id.OKBT);
        assertEquals("今天免费： 1 次", Game.text(lottery, R.id.feel_text));
        assertEquals(1, Game.prefs().getInt("lottery_count", 0));
    }

    // Leaving the lottery stops its flashing lights' timer thread.
    @Test
    public void leavingStopsTheLightsTimer() throws InterruptedException {
        // Comparing the threads before and after setup isolates the one new thread with the Timer
        // default name prefix, which is the lights timer.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class).setup();
        Set<Thread> lights = new HashSet<>(Thread.getAllStackTraces().keySet());
        lights.removeAll(before);
        lights.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        assertEquals(1, lights.size());
        controller.pause().stop().destroy();
        Thread timer = lights.iterator().next();
        // Waits up to 2 seconds for the timer thread to end after destroy.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    // The pointer's stop angle picks the prize: every 60 degrees a sector.
    @Test
    public void stopAngleChoosesPrize() {
        // Each pair is a sector's start angle and its prize. A sector spans 60 degrees from its
        // start.
        int[][] angleAndPrize = {{0, 5}, {60, 15}, {120, 0}, {180, 200}, {240, 25}, {300, 50}};
        LotteryActivity lottery = Game.open(LotteryActivity.class);
        int coins = 100;
        for (int[] sector : angleAndPrize) {
            Game.prefs().edit().putInt("lottery_count", 1).commit();
            lottery.findViewById(R.id.lottery_btn).performClick();
            // This is set after the click has started the spin. 17 full turns plus the sector
            // angle makes the final angle modulo 360 equal the sector start.
            lottery.increaseDegree = 17 * 360 + sector[0];
            Game.idle(13000);
            Dialog result = ShadowDialog.getLatestDialog();
            // Back must not dismiss the result dialog, so a prize cannot be skipped.
            result.onBackPressed();
            assertTrue(result.isShowing());
            Game.click(result, R.id.OKBT);
            // Coins add up across the loop; after angles 0 and 60 the total is 100 + 5 + 15 = 120.
            coins += sector[1];
            assertEquals("angle " + sector[0], coins, Game.prefs().getInt("money_count", 0));
        }
    }
}
