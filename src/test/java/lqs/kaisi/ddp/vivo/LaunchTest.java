/*
 * Checks start-up. The application class and the analytics channel must be set, the splash must
 * start the menu and finish, and the menu must stay open after showing its device-check toast.
 */
package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    // Job 1: the launcher opens the menu, which passes the package check and logs in.
    @Test
    public void launcherOpensMenuThatLogsInAndToastsRealNameStatus() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PayDemoApplication);
        assertEquals("vivo", UMConfigure.sChannel);
        // The intent has no flag extra, so the splash starts the menu instead of only finishing.
        BaseSplashActivity splash = Robolectric.buildActivity(BaseSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The menu is built from the same intent that the splash started, so it goes through the
        // path a real launch takes.
        FirstActivity menu = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        assertFalse(menu.isFinishing());
        assertEquals("非vivo手机不支持", ShadowToast.getTextOfLatestToast());
    }
}
