/*
 * Tests the timed quiz round, in which coins rise and fall per question against a countdown and
 * the best streak is kept as a record. Rounds start from the menu's qiangda button and popup, or
 * by setting FirstActivity.game_timeMode before GameActivity opens. reveal gets the current answer
 * by watching the video, so a test can answer right or, reversed, wrong. Coin totals are traced
 * step by step from preferences, and time is moved with Game.idle or single main-looper tasks.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimedModeTest {

    @Before
    public void setUp() {
        Game.reset();
    }

    private static FirstActivity menuWith(int coins) {
        FirstActivity menu = Game.open(FirstActivity.class);
        // Coins are set after the menu opens but before the button is clicked, so the popup shows
        // this amount.
        Game.prefs().edit().putInt("money_count", coins).commit();
        menu.findViewById(R.id.qiangda_btn).performClick();
        return menu;
    }

    /** The current question's answer, as a watched video shows it until the clock's next tick. */
    private static String reveal(GameActivity game) {
        game.findViewById(R.id.game_daan).performClick();
        // The clock text holds a colon and the revealed answer does not, so one main-looper task
        // at a time is run until the answer appears, without moving time far enough for the clock
        // to tick over it.
        while (Game.text(game, R.id.time_text).contains(":")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return Game.text(game, R.id.time_text);
    }

    private static int seconds(String clock) {
        // Takes the number before the first colon; text with no number there throws
        // NumberFormatException.
        return Integer.parseInt(clock.split(":")[0]);
    }

    // Job 14: a timed round costs 25, each question 5; right +20, wrong -20, time out -20 and the record.
    // The countdown shows and runs on every question, not only the first.
    @Test
    public void timedRoundChargesPaysAndEndsWithRecord() {
        FirstActivity menu = menuWith(1000);
        View popup = Game.popup().getContentView();
        assertEquals("金币：1000", ((TextView) popup.findViewById(R.id.qd_jinbi)).getText().toString());
        assertEquals("最高记录：0", ((TextView) popup.findViewById(R.id.game_go2)).getText().toString());
        popup.findViewById(R.id.game_go).performClick();
        // The round's cost: 1000 - 25 = 975.
        assertEquals(975, Game.prefs().getInt("money_count", 0));

        GameActivity game = Game.open(GameActivity.class, Game.next(menu));
        // Opening the first question costs 5: 975 to 970.
        assertEquals(970, Game.prefs().getInt("money_count", 0));
        Game.enter(game, reveal(game));
        // A right answer pays 20, and the second question costs 5: 970 + 20 - 5 = 985.
        assertEquals(970 + 20 - 5, Game.prefs().getInt("money_count", 0));
        assertEquals("第 2 题", Game.text(game, R.id.titlebartext));
        assertEquals(View.VISIBLE, game.findViewById(R.id.time_text).getVisibility());
        String clock = Game.text(game, R.id.time_text);
        Game.idle(1000);
        // The clock must count down on the second question too, one second per second.
        assertEquals(seconds(clock) - 1, seconds(Game.text(game, R.id.time_text)));

        Game.enter(game, new StringBuilder(reveal(game)).reverse().toString());
        // A wrong answer takes 20: 985 to 965.
        assertEquals(985 - 20, Game.prefs().getInt("money_count", 0));

        // Fifteen seconds without an answer time out the round: 965 - 20 = 945, with a record of 1
        // for the one right answer.
        Game.idle(15000);
        assertEquals(965 - 20, Game.prefs().getInt("money_count", 0));
        assertEquals(1, Game.prefs().getInt("best_record", 0));
        Intent result = Game.next(game);
        assertEquals("新记录:1", result.getStringExtra("answer"));
        PassActivity pass = Game.open(PassActivity.class, result);
        assertEquals("抢答结束", Game.text(pass, R.id.textView1));
        assertEquals("重新抢答", Game.text(pass, R.id.pass_next));
    }

    // A round's clock stops while the game is away and runs on with the time that was left.
    @Test
    public void pausedRoundResumesItsClock() {
        // The static flag is set directly so the activity opens in timed mode without the menu
        // popup; 500 coins less 5 for the first question gives 495.
        FirstActivity.game_timeMode = true;
        Game.prefs().edit().putInt("money_count", 500).commit();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        Game.idle(5000);
        controller.pause().stop();
        Game.idle(60000);
        controller.restart().start().resume();
        // Only the 5 s before and the 10.1 s after the 60 s stop count: 15.1 s is past the 15 s
        // limit, so the time-out takes 20 and leads to the pass screen.
        Game.idle(10100);
        assertEquals(495 - 20, Game.prefs().getInt("money_count", 0));
        assertEquals(PassActivity.class.getName(), Game.next(controller.get()).getComponent().getClassName());
    }

    // Job 14: under 30 coins, before the game was ever finished, the round leads to the shop.
    @Test
    public void underThirtyCoinsLeadsToShopUntilGameOver() {
        // 29 coins is under the 30 the popup checks against, so its button leads to the shop and
        // nothing is charged.
        FirstActivity menu = menuWith(29);
        Button go = Game.popup().getContentView().findViewById(R.id.game_go);
        assertEquals("获取金币", go.getText().toString());
        go.performClick();
        assertEquals(ShopActivity.class.getName(), Game.next(menu).getComponent().getClassName());
        assertEquals(29, Game.prefs().getInt("money_count", 0));

        Game.prefs().edit().putString("gameover", "yes").commit();
        menu.findViewById(R.id.qiangda_btn).performClick();
        Game.popup().getContentView().findViewById(R.id.game_go).performClick();
        assertEquals(GameActivity.class.getName(), Game.next(menu).getComponent().getClassName());
        // Once "gameover" is "yes", the round starts even under 30: 29 - 25 = 4. GameActivity is
        // never opened, so its 5 for the question is not taken.
        assertEquals(4, Game.prefs().getInt("money_count", 0));
    }

    // Streak tiers at time out: more than 4 right pays 100, more than 9 1000, more than 19 3000.
    @Test
    public void streakBonusTiersAtTimeOut() {
        // Each pair is a streak and the bonus it should earn, taken at both sides of each tier: 4
        // earns nothing, 5 and 9 earn 100, 10 and 19 earn 1000, 20 earns 3000.
        int[][] streakAndBonus = {{4, 0}, {5, 100}, {9, 100}, {10, 1000}, {19, 1000}, {20, 3000}};
        for (int[] tier : streakAndBonus) {
            FirstActivity.game_timeMode = true;
            // A best record of 50 beats every streak here, so no new record is set and the result
            // shows the best, 50.
            Game.prefs().edit().putInt("money_count", 500).putInt("best_record", 50).commit();
            GameActivity game = Game.open(GameActivity.class);
            // record is the game's running streak and is set directly here instead of by answering
            // questions.
            game.record = tier[0];
            Game.idle(15000);
            // Expected: 500, less 5 for the question, less 20 for the time-out, plus the tier's
            // bonus.
            assertEquals("streak " + tier[0], 495 - 20 + tier[1], Game.prefs().getInt("money_count", 0));
            assertEquals("最佳:50", Game.next(game).getStringExtra("answer"));
        }
    }
}
