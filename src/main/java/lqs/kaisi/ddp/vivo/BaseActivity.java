package lqs.kaisi.ddp.vivo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every screen: creates the ad manager that the screens call.
 */
public class BaseActivity extends Activity {
    public adMgr admgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so a subclass can use admgr once its own super.onCreate
        // returns.
        admgr = new adMgr(this);
    }
}
