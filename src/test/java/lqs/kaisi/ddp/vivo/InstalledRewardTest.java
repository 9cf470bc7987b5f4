package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstalledRewardTest {

    /**
     * Delivers an install broadcast as the system does: to each receiver that the manifest declares
     * for it. (Robolectric's own delivery drops the manifest's data scheme, so it reaches none.)
     */
    private static void installed(String pkg) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package: scheme is what the manifest's filter matches on.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        // Exactly one receiver must be declared for a package-added intent with package data.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getConstructor().newInstance())
                .onReceive(app, added);
    }

    // Job 21: installing the bubble game pays 300 coins once, with a toast, though no screen of the
    // app has run in this process (none of their statics set); other installs pay nothing.
    @Test
    public void installingBubbleGamePaysThreeHundredOnce() throws Exception {
        // Cleared so the receiver must work with none of the screens' statics set, as in a cold
        // process.
        FirstActivity.gamePreferences = null;
        FirstActivity.editor = null;
        GameActivity.mToast = null;
        GameActivity.toastV = null;
        // Another package must pay nothing and show no toast.
        installed("com.example.other");
        assertEquals(0, Game.prefs().getInt("money_count", 0));
        assertEquals(0, ShadowToast.shownToastCount());
        installed("lqs.kaisi.ppl");
        assertEquals(300, Game.prefs().getInt("money_count", 0));
        assertEquals("试玩泡泡龙一分钟，奖励300金币", ShadowToast.getTextOfLatestToast());
        // A second install of the same package leaves the coins at 300 and the toast count at one.
        installed("lqs.kaisi.ppl");
        assertEquals(300, Game.prefs().getInt("money_count", 0));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
