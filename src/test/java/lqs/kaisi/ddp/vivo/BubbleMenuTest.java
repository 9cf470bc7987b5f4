/*
 * Drives the bubble-game menu under Robolectric. It seeds a saved level in the "ppl" prefs,
 * reaches the menu through the main menu's button, and checks the level label, the sound toggle
 * with its count of presses, the share and feedback intents, the play launch and the back key.
 * Each step reads the intent that the activity started last, so the assertions have to follow the
 * clicks in this order.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import lqs.kaisi.ppl.FrozenBubble;
import lqs.kaisi.ppl.GameMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BubbleMenuTest {

    // Job 20: the bubble-game menu shows its level, switches sound (the eighth press opens the
    // super switch), shares, asks for feedback, plays and goes back to the menu.
    @Test
    public void bubbleMenuShowsLevelSwitchesSoundSharesAndPlays() {
        // The sound switch is static and outlives a test, so it is set on here; the first press
        // then turns it off.
        Game.reset();
        GameMainView.setSoundOn(true);
        RuntimeEnvironment.getApplication().getSharedPreferences("ppl", Context.MODE_PRIVATE)
                .edit().putInt("level", 4).commit();
        FirstActivity menu = Game.open(FirstActivity.class);
        menu.findViewById(R.id.ppl_btn).performClick();
        GameMainView bubble = Game.open(GameMainView.class, Game.next(menu));
        assertEquals("关卡: 5/1064", Game.text(bubble, R.id.level_text));

        bubble.findViewById(R.id.sound_btn).performClick();
        assertFalse(GameMainView.getSoundOn());
        assertEquals(R.drawable.ppl_btn_sound_disabled,
                shadowOf(bubble.findViewById(R.id.sound_btn).getBackground()).getCreatedFromResId());
        // These are presses two to eight. The eighth press in total leaves sound on, shows the
        // super-switch toast and sets paopao_count to 100.
        for (int i = 2; i <= 8; i++) {
            bubble.findViewById(R.id.sound_btn).performClick();
        }
        assertTrue(GameMainView.getSoundOn());
        assertEquals("你打开了超级开关！", ShadowToast.getTextOfLatestToast());
        assertEquals(100, bubble.getSharedPreferences("ppl", 0).getInt("paopao_count", 0));

        bubble.findViewById(R.id.gameshare_btn).performClick();
        // The share click starts a chooser, and the shared text is in the wrapped intent under
        // EXTRA_INTENT.
        Intent share = Game.next(bubble).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#单机泡泡龙游戏# 这个游戏挺好玩的~1000多个关卡呢~", share.getStringExtra(Intent.EXTRA_TEXT));
        bubble.findViewById(R.id.fankui_btn).performClick();
        assertEquals("market://details?id=lqs.kaisi.ppl", Game.next(bubble).getDataString());

        bubble.findViewById(R.id.gamePlay_btn).performClick();
        Intent play = Game.next(bubble);
        assertEquals(FrozenBubble.class.getName(), play.getComponent().getClassName());
        Game.open(FrozenBubble.class, play);

        // Back finishes the bubble menu and starts an intent whose flag extra is "yes".
        bubble.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(bubble.isFinishing());
        assertEquals("yes", Game.next(bubble).getStringExtra("flag"));
    }
}
