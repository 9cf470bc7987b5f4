package lqs.kaisi.ddp.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher screen: opens the menu. Screens that go back to the menu start it with the extra
 * flag "yes"; the menu is then already below it, so it only finishes.
 */
public class BaseSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag counts as a fresh launch. Calling equals on the literal keeps a null
        // extra from throwing.
        if (!"yes".equals(getIntent().getStringExtra("flag"))) {
            startActivity(new Intent(this, FirstActivity.class));
        }
        // Finishes in both cases, so this screen never stays on the back stack.
        finish();
    }
}
