/*
 * Stand-in for the bubble-shooter game, which is not in this source: a plain screen that says so
 * and shows the current level from the "ppl" prefs.
 */
package lqs.kaisi.ppl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class FrozenBubble extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "level" is zero-based and shown plus 1, as GameMainView does.
		int level = getSharedPreferences(GameMainView.PREFS_NAME, 0).getInt("level", 0) + 1;
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(20);
		text.setText("泡泡龙游戏不在本程序中（替代界面）\n关卡: " + level);
		setContentView(text);
	}
}
