/*
 * Tests the level picker and the coin gates at levels 100 to 600. Each test seeds the "level"
 * prefs and opens GameActivity, GameLevel or PassActivity, either from a plain intent or from the
 * one started last. It then taps grid cells or the next button and reads back prefs, toasts,
 * dialog text and the started intent.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelPickerTest {

    @Before
    public void setUp() {
        Game.reset();
        // This must run before any picker opens; otherwise the picker's scroll to the saved place
        // would keep asking for frames.
        Game.withoutFrames();
    }

    private static void pick(GameLevel picker, int position) {
        GridView grid = picker.findViewById(R.id.level_grid);
        // No child view is passed, so the item-click listener receives only the position.
        grid.performItemClick(null, position, position);
    }

    // Job 11: levels up to the saved one replay; later ones are refused; the share tells the progress.
    @Test
    public void savedLevelsReplayAndLaterOnesAreRefused() {
        Game.prefs().edit().putInt("level", 5).commit();
        // The controller is kept so the same game can be paused, stopped and later brought back to
        // read its title after the pick.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // Saved level 5 is zero-based and is shown as level 6.
        assertEquals("第 6 关", Game.text(game, R.id.titlebartext));
        game.findViewById(R.id.titlebartext).performClick();
        // The game is paused and stopped as the picker covers it, so the later restart runs the
        // game's path for returning to view.
        controller.pause().stop();
        GameLevel picker = Game.open(GameLevel.class, Game.next(game));
        assertEquals("关卡(6/329)", Game.text(picker, R.id.titlebartext));

        picker.findViewById(R.id.share_btn).performClick();
        Intent share = Game.next(picker).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("我玩了6关"));

        // Position 6 is level 7, one past the saved level 6, so the pick is refused. Position 2 is
        // level 3, which is replayable and finishes the picker.
        pick(picker, 6);
        assertEquals("请先完成前面的关卡", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        pick(picker, 2);
        assertTrue(picker.isFinishing());

        controller.restart().start().resume();
        // Back in the game, the title shows the picked level 3.
        assertEquals("第 3 关", Game.text(game, R.id.titlebartext));
    }

    // The season gates at 100..600: the game holds at the gate, the pass screen and the picker
    // charge the gate's coins once, or offer the unlock dialog.
    @Test
    public void seasonGatesHoldChargeOnceOrOfferUnlock() {
        // With 100 stored, the game holds at level 100 instead of showing 101, because that gate
        // is not yet paid.
        Game.prefs().edit().putInt("level", 100).putInt("money_count", 150).commit();
        assertEquals("第 100 关", Game.text(Game.open(GameActivity.class), R.id.titlebartext));

        GameLevel picker = Game.open(GameLevel.class);
        // A replayable pick at the gate takes 100 of the 150 coins and records level100 as paid;
        // the game then shows 101.
        pick(picker, 3);
        assertEquals(50, Game.prefs().getInt("money_count", 0));
        assertEquals("yes", Game.prefs().getString("level100", null));
        assertTrue(picker.isFinishing());
        // The temporary flag is cleared so that the game reads the stored level rather than the
        // picked one.
        FirstActivity.game_temporary = false;
        assertEquals("第 101 关", Game.text(Game.open(GameActivity.class), R.id.titlebartext));

        PassActivity pass = Game.open(PassActivity.class, new Intent().putExtra("level", 100).putExtra("answer", "x"));
        pass.findViewById(R.id.pass_next).performClick();
        // Gate 100 is already recorded as paid, so passing it again costs nothing.
        assertEquals(50, Game.prefs().getInt("money_count", 0));
        assertTrue(pass.isFinishing());

        pass = Game.open(PassActivity.class, new Intent().putExtra("level", 200).putExtra("answer", "x"));
        pass.findViewById(R.id.pass_next).performClick();
        // The 50 coins left are short of the 200 that gate 200 needs, so the unlock dialog opens
        // and the screen stays open.
        assertEquals("解锁后面的关卡需要200个金币，请获取足够的金币来解锁关卡！", Game.dialogText(R.id.dialogcontent));
        assertFalse(pass.isFinishing());
        Game.click(ShadowDialog.getLatestDialog(), R.id.OKBT);
        // Confirming the unlock dialog leads to the shop.
        assertEquals(ShopActivity.class.getName(), Game.next(pass).getComponent().getClassName());

        Game.prefs().edit().putInt("level", 600).putInt("money_count", 600).commit();
        pass = Game.open(PassActivity.class, new Intent().putExtra("level", 600).putExtra("answer", "x"));
        pass.findViewById(R.id.pass_next).performClick();
        // 600 coins pay gate 600 exactly and leave 0.
        assertEquals(0, Game.prefs().getInt("money_count", 0));
        assertEquals("yes", Game.prefs().getString("level600", null));

        Game.prefs().edit().putInt("level", 300).commit();
        picker = Game.open(GameLevel.class);
        pick(picker, 0);
        // At saved level 300 with 0 coins, even picking position 0 offers the unlock dialog for
        // 300.
        assertEquals("解锁后面的关卡需要300个金币，请获取足够的金币来解锁关卡！", Game.dialogText(R.id.dialogcontent));
        assertFalse(picker.isFinishing());
    }
}
