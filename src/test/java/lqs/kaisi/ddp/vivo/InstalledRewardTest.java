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

@RunWith(RobolectricTestRunner.class)
public class InstalledRewardTest {

    /**
     * Delivers an install broadcast as the system does: to each receiver that the manifest declares
     * for it. (Robolectric's own delivery drops the manifest's data scheme, so it reaches none.)
     */
    private static void installed(String pkg) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getConstructor().newInstance())
                .onReceive(app, added);
    }

    // Job 21: installing the bubble game pays 300 coins once; other installs pay nothing.
    @Test
    public void installingBubbleGamePaysThreeHundredOnce() throws Exception {
        Game.reset();
        Game.open(FirstActivity.class);
        Game.open(GameActivity.class);
        int coins = Game.prefs().getInt("money_count", 0);
        installed("com.example.other");
        assertEquals(coins, Game.prefs().getInt("money_count", 0));
        installed("lqs.kaisi.ppl");
        assertEquals(coins + 300, Game.prefs().getInt("money_count", 0));
        installed("lqs.kaisi.ppl");
        assertEquals(coins + 300, Game.prefs().getInt("money_count", 0));
    }
}
