/*
 * Checks the shop screen: the balance it shows, video and review rewards, ad removal, and the
 * screens it leads to. setUp resets the game and puts 100 coins in the preferences, so every
 * expected total is 100 plus or minus the amounts the shop pays or charges. Activities that must
 * be stopped and restarted are built with a controller; the others open through Game.open.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        Game.reset();
        Game.prefs().edit().putInt("money_count", 100).commit();
    }

    /**
     * Clicks a button and returns the class name of the activity that the click started, as seen
     * through Game.next.
     */
    private static String started(ShopActivity shop, int button) {
        shop.findViewById(button).performClick();
        return Game.next(shop).getComponent().getClassName();
    }

    // Job 17: the shop shows the balance, pays 100 for a video and leads to the lottery, About and
    // the coin help.
    @Test
    public void shopShowsBalancePaysForVideoAndLeadsOn() {
        ShopActivity shop = Game.open(ShopActivity.class);
        assertEquals("金币：100", Game.text(shop, R.id.coin_text));
        shop.findViewById(R.id.newgame_btn).performClick();
        Game.idle(0);
        // Each finished video pays 100, so 100 becomes 200 here and 300 after the second.
        assertEquals(200, Game.prefs().getInt("money_count", 0));
        assertEquals("视频广告播放完成，奖励金币：+100.", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.newgame_btn).performClick();
        Game.idle(0);
        assertEquals(300, Game.prefs().getInt("money_count", 0));

        assertEquals(LotteryActivity.class.getName(), started(shop, R.id.coin_btn));
        // The coin_btn started-activity check takes the lottery intent first, so this call sees
        // only the About intent.
        assertEquals(About.class.getName(), started(shop, R.id.about));
        shop.findViewById(R.id.other).performClick();
        assertEquals(shop.getString(R.string.shop_tishi), Game.dialogText(R.id.dialogcontent));
    }

    // The review reward: the vivo store opens, and only a return after more than 10 s pays 200,
    // once a weekday.
    @Test
    public void reviewPaysAfterTenSecondsOnceAWeekday() {
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
        ShopActivity shop = controller.get();
        // Two visits to the store: one 9 s away, which pays nothing, then one 11 s away, which
        // pays 200, taking 100 to 300.
        for (int away : new int[] {9000, 11000}) {
            shop.findViewById(R.id.comment_btn).performClick();
            Intent store = Game.next(shop);
            assertEquals("com.bbk.appstore", store.getPackage());
            assertEquals("market://details?id=lqs.kaisi.ddp.vivo&th_name=need_comment", store.getDataString());
            controller.pause().stop();
            Game.idle(away);
            controller.restart().start().resume();
        }
        assertEquals(300, Game.prefs().getInt("money_count", 0));
        assertEquals("奖励金币:200", ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.comment_btn).performClick();
        // A third click on the same day only toasts and opens nothing.
        assertEquals("今日已获得金币，明天再来吧！", ShadowToast.getTextOfLatestToast());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs 1 to 7, so today % 7 + 1 is always another day. For example, Tuesday 3
        // stores 4 and Saturday 7 stores 1, which makes the shop treat today's reward as unclaimed
        // and open the store again.
        Game.prefs().edit().putInt("share_time", today % 7 + 1).commit();
        shop = Game.open(ShopActivity.class);
        shop.findViewById(R.id.comment_btn).performClick();
        assertEquals("com.bbk.appstore", Game.next(shop).getPackage());
    }

    // Removing ads costs 3000 coins, is refused below that, and is bought once; a later reward
    // adds to what is left.
    @Test
    public void adRemovalCostsThreeThousandOnce() {
        ShopActivity shop = Game.open(ShopActivity.class);
        shop.findViewById(R.id.ad_clear_text).performClick();
        // At 100 coins the removal is refused and the balance stays 100.
        assertEquals("操作失败！去除广告需3000金币", ShadowToast.getTextOfLatestToast());
        assertEquals(100, Game.prefs().getInt("money_count", 0));

        Game.prefs().edit().putInt("money_count", 3000).commit();
        shop.findViewById(R.id.ad_clear_text).performClick();
        // Buying at exactly 3000 leaves 0 and saves "yes" under ad_clear.
        assertEquals(0, Game.prefs().getInt("money_count", 0));
        assertEquals("yes", Game.prefs().getString("ad_clear", null));
        shop.findViewById(R.id.newgame_btn).performClick();
        Game.idle(0);
        // After removal, a video still pays 100 on top of the 0 left.
        assertEquals(100, Game.prefs().getInt("money_count", 0));

        Game.prefs().edit().putInt("money_count", 3000).commit();
        shop.findViewById(R.id.ad_clear_text).performClick();
        // A second purchase is refused and keeps the 3000.
        assertEquals("早就没有广告啦！", ShadowToast.getTextOfLatestToast());
        assertEquals(3000, Game.prefs().getInt("money_count", 0));
    }

    // Job 19: About shows the app's name and version.
    @Test
    public void aboutShowsNameAndVersion() {
        About about = Game.open(About.class);
        StringBuilder texts = new StringBuilder();
        // Start.texts collects the shown texts of the whole window, so the name and version are
        // found wherever About places them.
        Start.texts(about.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("抢答猜成语"));
        assertTrue(texts.toString(), texts.toString().contains("版本：1.0"));
    }
}
