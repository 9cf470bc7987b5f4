/*
 * Lists every idiom story in a grid and uses the saved "number" from the shared "level"
 * preferences to decide how much to show. Stories up to and including that index show their full
 * text; later ones show only their title with a colour image. The grid is rebuilt in onResume, so
 * progress saved while reading appears on return. A tap opens GushiActivity, either normally for
 * the story right after the saved progress, or in temporary mode with the tapped index stored in
 * the static temporary_gushi.
 */
package lqs.kaisi.ddp.vivo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import data.Gushi_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GushiLevelActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Public and static so GushiActivity can read the chosen index when it opens in temporary
	 * mode; it is set only for taps away from the next-story position.
	 */
	public static int temporary_gushi;
	private GridView gushi_level_grid;
	private int number_gushi;
	private String[] gushi;
	private String[] chengyu;
	private SharedPreferences gamePreferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_gushi_level);
		gushi_level_grid = (GridView) this.findViewById(R.id.gushi_level_grid);
		gamePreferences = this.getSharedPreferences("level", 0);
		editor = gamePreferences.edit();
		gushi_level_grid.setOnItemSelectedListener(this);
		gushi_level_grid.setOnItemClickListener(this);
		gushi = new Gushi_Data().gushi_Strings;
		chengyu = new Gushi_Data().chengyu_Strings;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, not once, because reading in GushiActivity advances it.
		number_gushi = gamePreferences.getInt("number", 0);

		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < gushi.length; i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			// With number 2, items 0 to 2 carry their story text and items 3 onward carry the aqua
			// colour; read items have no "image" key and unread ones no "text2" key.
			if (i > (number_gushi)) {
				listem.put("text", (i + 1) + ". " + chengyu[i]);
				listem.put("image", R.color.aqua);
			} else {
				listem.put("text", (i + 1) + ". " + chengyu[i]);
				listem.put("text2", ""+gushi[i]);
			}
			listems.add(listem);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, listems,
				R.layout.gushi_gridview_level, new String[] { "image", "text", "text2" },
				new int[] { R.id.gushi_level_image, R.id.gushi_grid_text, R.id.gushi_grid_text2 });
		gushi_level_grid.setAdapter(adapter);
		gushi_level_grid.setSelector(new ColorDrawable(0));
		gushi_level_grid.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade));

		// Scrolls the saved story into view, 100 px from the top over 1000 ms, unless it is
		// already the last one.
		if (number_gushi < gushi.length - 1) {
			gushi_level_grid.smoothScrollToPositionFromTop(number_gushi, 100,
					1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GushiLevelActivity.this.finish();
			GushiLevelActivity.this.overridePendingTransition(
					R.anim.flip_vertical_in, R.anim.flip_vertical_out);
			// After finishing this screen, Back also starts BaseSplashActivity with the extra
			// "flag" set to "yes".
			Intent in = new Intent(this, BaseSplashActivity.class);
	        in.putExtra("flag", "yes");
	        this.startActivity(in);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The story after the saved progress opens in normal mode, where GushiActivity computes
		// the same index as saved number + 1 and saves as the reader moves on; any other tap, read
		// or unread, is browsed in temporary mode.
		if (position == number_gushi + 1) {
			startActivity(new Intent().setClass(this, GushiActivity.class));
		} else {
			FirstActivity.game_temporary = true;
			temporary_gushi = position;
			startActivity(new Intent().setClass(this, GushiActivity.class));
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

}
