/*
 * Drives the picture-guessing screen and its side screens under Robolectric, and checks what each
 * action leaves behind in coins, progress, toasts, dialogs and started intents. Each test starts
 * from Game.reset(), opens an activity through the Game helper, clicks its views, and reads
 * results back through Game.prefs(), ShadowToast, ShadowDialog or Game.next. The answers array is
 * indexed by saved level, so a fresh game with level 0 expects answers[0]. Tests that depend on
 * delayed work advance time with Game.idle, given in milliseconds, before they check.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import data.Answer_Data;
import data.Brain_Data;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureLevelTest {
    /**
     * Index i holds the answer of the level shown after i levels are passed, which is why every
     * fresh game here enters answers[0].
     */
    private final String[] answers = new Answer_Data().jianti_answer_Strings;

    @Before
    public void setUp() {
        // Each test starts from whatever Game.reset sets up, not from coins or levels that an
        // earlier test saved.
        Game.reset();
    }

    // Job 5: a right answer pays 10 coins, moves the progress on and opens the pass screen.
    @Test
    public void rightAnswerPaysTenCoinsAndOpensPassScreen() {
        FirstActivity menu = Game.open(FirstActivity.class);
        menu.findViewById(R.id.startGame_btn).performClick();
        // The start button only records an intent, and opening GameActivity with that intent is
        // how the test follows it to the game.
        GameActivity game = Game.open(GameActivity.class, Game.next(menu));
        // Coins are read after the game has opened, so any charge for opening is already in the
        // base and the later check isolates the 10-coin reward.
        int coins = Game.prefs().getInt("money_count", 0);
        assertEquals("第 1 关", Game.text(game, R.id.titlebartext));
        // Eighteen is the candidate count that RandomArray.listdate returns for a grid.
        assertEquals(18, ((GridView) game.findViewById(R.id.grid)).getAdapter().getCount());

        Game.enter(game, answers[0]);

        // One right answer on a fresh game moves the saved level from 0 to 1.
        assertEquals(1, Game.prefs().getInt("level", 0));
        assertEquals(coins + 10, Game.prefs().getInt("money_count", 0));
        // The pass screen is checked through the intent the game started, not by opening it, so
        // answer and award are read as extras.
        Intent pass = Game.next(game);
        assertEquals(PassActivity.class.getName(), pass.getComponent().getClassName());
        assertEquals(answers[0], pass.getStringExtra("answer"));
        assertEquals("+10", pass.getStringExtra("award"));
    }

    // Job 5: a wrong answer turns the slots red, says so and clears them after a second.
    @Test
    public void wrongAnswerIsRefusedThenClearedAndTipAfterThreeErrors() {
        GameActivity game = Game.open(GameActivity.class);
        // Reversing the answer gives an entry of the same length, so every slot fills and the
        // answer is judged, but it is wrong only if answers[0] reads differently backwards.
        String wrong = new StringBuilder(answers[0]).reverse().toString();
        for (int i = 1; i <= 3; i++) {
            Game.enter(game, wrong);
            // Only the third wrong entry (i == 3) expects the tip text; the first two expect the
            // plain wrong-answer toast.
            assertEquals(i < 3 ? "答案错误" : "错很多次了哦，赶快向朋友发起“求助”吧", ShadowToast.getTextOfLatestToast());
            assertEquals(Color.RED, ((TextView) game.findViewById(R.id.answer01)).getCurrentTextColor());
            // Before the idle the first slot is red; after one second of game time it must be
            // empty again, ready for the next try.
            Game.idle(1000);
            assertEquals("", Game.text(game, R.id.answer01));
        }
        assertEquals(0, Game.prefs().getInt("level", 0));
    }

    // Job 5: a tapped slot gives its character back to the grid; "fanti" plays the traditional answers.
    @Test
    public void tappedSlotClearsAndTraditionalAnswerIsTaken() {
        // Saving "开" under "fanti" makes the game use fanti_answer_Strings, so the level rises at
        // the end only if the traditional answer is accepted.
        Game.prefs().edit().putString("fanti", "开").commit();
        String answer = new Answer_Data().fanti_answer_Strings[0];
        GameActivity game = Game.open(GameActivity.class);
        GridView grid = game.findViewById(R.id.grid);
        Game.enter(game, answer.substring(0, 1));
        View cell = null;
        // After one character is entered, a single cell is expected to be hidden, so the last
        // invisible child is the cell whose character went into the first slot.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getVisibility() == View.INVISIBLE) {
                cell = grid.getChildAt(i);
            }
        }
        assertEquals(answer.substring(0, 1), Game.text(game, R.id.answer01));

        // Tapping the filled slot must both empty it and show the hidden cell again, which proves
        // the character went back to the grid.
        game.findViewById(R.id.answer01).performClick();
        assertEquals("", Game.text(game, R.id.answer01));
        assertEquals(View.VISIBLE, cell.getVisibility());

        // The slots are empty again here, so the whole answer is entered from the start.
        Game.enter(game, answer);
        assertEquals(1, Game.prefs().getInt("level", 0));
    }

    // The traditional answers are the simplified ones in the other script: each traditional
    // character always stands for the same simplified one.
    @Test
    public void traditionalAnswersFollowSimplifiedOnes() {
        String[] traditional = new Answer_Data().fanti_answer_Strings;
        Map<Character, Character> simplifiedOf = new HashMap<>();
        for (int i = 0; i < answers.length; i++) {
            for (int k = 0; k < answers[i].length(); k++) {
                // putIfAbsent returns the simplified character already recorded for this
                // traditional one. A later pairing with a different simplified character fails
                // with the level index and its traditional answer in the message; for example, a
                // clash at level 5 reports "5: …".
                Character before = simplifiedOf.putIfAbsent(traditional[i].charAt(k), answers[i].charAt(k));
                // The comparison unboxes the Character, so it compares values, not references.
                // Each traditional answer must be at least as long as its simplified one, or
                // charAt throws.
                assertTrue(i + ": " + traditional[i], before == null || before == answers[i].charAt(k));
            }
        }
    }

    // Job 6: a hint costs 50 coins and fills the last missing character; under 50 it is refused.
    @Test
    public void hintFillsLastMissingCharacterForFiftyCoins() {
        // With 99 coins, the first hint costs 50 and leaves 49, which is under 50, so the second
        // hint must change nothing.
        Game.prefs().edit().putInt("money_count", 99).commit();
        GameActivity game = Game.open(GameActivity.class);
        game.findViewById(R.id.game_hint).performClick();
        assertEquals(49, Game.prefs().getInt("money_count", 0));
        // The hint fills the fourth slot with the answer's fourth character, substring(3), and
        // leaves the third slot empty.
        assertEquals(answers[0].substring(3), Game.text(game, R.id.answer04));
        assertEquals("", Game.text(game, R.id.answer03));

        game.findViewById(R.id.game_hint).performClick();
        assertEquals(49, Game.prefs().getInt("money_count", 0));
        assertEquals("", Game.text(game, R.id.answer03));
    }

    // Job 7: a watched video shows the answer; a video that can't play says so.
    @Test
    public void videoShowsAnswerAndFailedVideoToasts() {
        // The first video is expected to play and show the answer in time_text after a second.
        GameActivity game = Game.open(GameActivity.class);
        game.findViewById(R.id.game_daan).performClick();
        Game.idle(1000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.time_text).getVisibility());
        assertEquals(answers[0], Game.text(game, R.id.time_text));

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second video click is expected to fail and show the failure
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        game.findViewById(R.id.game_daan).performClick();
        Game.idle(0);
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
    }

    // Job 8: free coins pay 50 once a minute, and the popup's video pays them again.
    @Test
    public void freeCoinsPayFiftyOnceAMinuteAndVideoDoublesThem() {
        GameActivity game = Game.open(GameActivity.class);
        // The base is read after the game opens, so the expected totals below are base +50, +100,
        // then +150.
        int coins = Game.prefs().getInt("money_count", 0);
        game.findViewById(R.id.get_free).performClick();
        assertEquals(coins + 50, Game.prefs().getInt("money_count", 0));
        View popup = Game.popup().getContentView();
        assertEquals("+50", ((TextView) popup.findViewById(R.id.jinbi_text)).getText().toString());
        // The popup's video pays the same 50 again, so the balance reaches base +100 and the
        // popup's label changes to "+100".
        popup.findViewById(R.id.sb_lingqu).performClick();
        Game.idle(0);
        assertEquals(coins + 100, Game.prefs().getInt("money_count", 0));
        assertEquals("+100", ((TextView) popup.findViewById(R.id.jinbi_text)).getText().toString());

        // Thirty seconds after the payment, a click is refused through GameActivity.toastV and
        // pays nothing.
        Game.idle(30000);
        game.findViewById(R.id.get_free).performClick();
        assertEquals("不要着急！", GameActivity.toastV.getText().toString());
        assertEquals(coins + 100, Game.prefs().getInt("money_count", 0));

        // This brings the total to 61 s, past the minute, so the button shows its ready label and
        // the next click pays 50 more.
        Game.idle(31000);
        assertEquals("领取+50", Game.text(game, R.id.get_free));
        game.findViewById(R.id.get_free).performClick();
        assertEquals(coins + 150, Game.prefs().getInt("money_count", 0));
    }

    // Job 9: with the storage permission the screenshot is shared; coming back after 15 s pays once.
    @Test
    public void askFriendsSharesScreenshotAndPaysOnlyAfterFifteenSeconds() {
        // A controller is used instead of Game.open because the test must stop and restart the
        // activity to act out leaving for the share and coming back.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // Without the storage permission the click only asks for it, so no share dialog may appear
        // yet.
        game.findViewById(R.id.game_help).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int coins = Game.prefs().getInt("money_count", 0);
        // Two share rounds: away 16 s, which is over 15 s and pays, then 9 s, which only toasts.
        // The dialog's remaining count drops from 3 to 2 between them.
        for (int away : new int[] {16000, 9000}) {
            game.findViewById(R.id.game_help).performClick();
            assertTrue(new File(Environment.getExternalStorageDirectory(), "share.jpg").exists());
            assertTrue(Game.dialogText(R.id.dialogcontent).endsWith(away > 15000 ? "（今天剩余：3次）" : "（今天剩余：2次）"));
            Game.click(ShadowDialog.getLatestDialog(), R.id.OKBT);
            // The started intent wraps the share intent under EXTRA_INTENT, and its stream must be
            // a content Uri.
            Intent share = Game.next(game).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

            controller.pause().stop();
            Game.idle(away);
            controller.restart().start().resume();
        }
        // After both rounds, 50 coins are paid once, while getjinbi_count counts both shares.
        assertEquals("完成任务才会奖励金币哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(coins + 50, Game.prefs().getInt("money_count", 0));
        assertEquals(2, Game.prefs().getInt("getjinbi_count", 0));

        // A screenshot that can't be written is not shared.
        File shot = new File(Environment.getExternalStorageDirectory(), "chengyu.jpg");
        // A directory in place of chengyu.jpg means the screenshot can't be written there;
        // ShadowDialog.reset clears the earlier dialog, so a null latest dialog means no share
        // dialog was shown.
        shot.delete();
        shot.mkdir();
        try {
            ShadowDialog.reset();
            game.findViewById(R.id.game_help).performClick();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // The directory is removed even if the check fails, so the path is free again for
            // later tests.
            shot.delete();
        }
    }

    // Job 10: the picture opens enlarged, and a tap closes it.
    @Test
    public void enlargedPictureClosesOnTap() {
        GameActivity game = Game.open(GameActivity.class);
        game.findViewById(R.id.game_image).performClick();
        PopupWindow popup = Game.popup();
        assertTrue(popup.isShowing());
        // A tap on the enlarged image inside the popup must close the popup.
        popup.getContentView().findViewById(R.id.image).performClick();
        assertFalse(popup.isShowing());
    }

    // Job 13: the brain teasers show a riddle instead of a picture and keep their own progress.
    @Test
    public void brainTeaserShowsRiddleAndSavesBrainLevel() {
        FirstActivity menu = Game.open(FirstActivity.class);
        // out_btn opens the game in brain-teaser mode, which the visible text area and hidden
        // image area confirm.
        menu.findViewById(R.id.out_btn).performClick();
        GameActivity game = Game.open(GameActivity.class, Game.next(menu));
        Brain_Data brain = new Brain_Data();
        assertEquals(View.VISIBLE, game.findViewById(R.id.text_lin).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.image_lin).getVisibility());
        assertEquals(brain.brain_timu[0], Game.text(game, R.id.game_text));

        Game.enter(game, brain.brain_daan[0]);
        // Progress is kept apart: brain_level rises to 1 while the picture level stays 0.
        assertEquals(1, Game.prefs().getInt("brain_level", 0));
        assertEquals(0, Game.prefs().getInt("level", 0));
        assertEquals(brain.brain_daan[0], Game.next(game).getStringExtra("answer"));
    }

    // Job 22: back in the game asks before leaving.
    @Test
    public void backShowsLeaveDialog() {
        GameActivity game = Game.open(GameActivity.class);
        // onKeyDown is called directly with a back key-down event, which must open the leave
        // dialog and must not finish the activity.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertNotNull(leave.findViewById(R.id.showNative));
        assertFalse(game.isFinishing());
        // The dialog's outNative button is what finishes the game.
        Game.click(leave, R.id.outNative);
        assertTrue(game.isFinishing());
    }
}
