/*
 * Shows the level-picker grid for the current game mode, with every level up to the saved progress
 * open and later ones locked. onResume reloads coins, progress and the answer list from the shared
 * "level" preferences each time the screen returns, then rebuilds the grid from them. A click on
 * an open level first goes through guankajiesuo, which may charge coins for a new season. Only
 * when that leaves the static jiesuo flag true is the chosen index handed over through static
 * fields of FirstActivity and GameActivity, and this screen finished. When coins are short, a
 * dialog offers the shop or a return to play.
 */
package lqs.kaisi.ddp.vivo;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import data.Answer_Data;
import data.Brain_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLevel extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

	/**
	 * Static, so every instance shares one value; guankajiesuo resets it to false before deciding,
	 * and onItemClick reads it right after that call.
	 */
	static boolean jiesuo = false;
	/**
	 * Coin balance cached from preferences in onResume; guankajiesuo compares against and deducts
	 * from this cached value.
	 */
	int money_count = 0;
	private GridView level_grid;
	private Animation shake01;
	private SharedPreferences gamePreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Zero-based index of the furthest open level for the current mode, read in onResume;
	 * level_count + 1 is the number the title and share text show.
	 */
	private int level_count;
	private Button share_btn;
	private TextView titlebartext;
	/**
	 * Answer array for the current mode; only its length is used here, as the number of levels.
	 */
	private String[] answers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_level);
	
		level_grid = (GridView) this.findViewById(R.id.level_grid);
		share_btn = (Button) this.findViewById(R.id.share_btn);
		titlebartext = (TextView) this.findViewById(R.id.titlebartext);
		shake01 = AnimationUtils.loadAnimation(this, R.anim.shake);

		// Mode 0 is private mode; the same "level" file also holds the coin balance and the season
		// flags read in guankajiesuo.
		gamePreferences = this.getSharedPreferences("level", 0);
		editor = gamePreferences.edit();
		
		level_grid.setOnItemSelectedListener(this);
		level_grid.setOnItemClickListener(this);
		share_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Sounds.getInstance(this).playBtn(FirstActivity.isSound);
		switch (v.getId()) {
		case R.id.share_btn:
			Intent intent=new Intent(Intent.ACTION_SEND);   
            intent.setType("text/*");   
            // The shared count is level_count + 1, so saved progress 41 is shared as 42 levels
            // played.
            intent.putExtra(Intent.EXTRA_TEXT, "这游戏不错哦，700多关我玩了"+(level_count+1)+"关呢！#抢答猜成语# 下载→_→："+"http://share.example/app");   
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
            startActivity(Intent.createChooser(intent, "分享给朋友一起猜"));  
			break;	
		case R.id.moneytv:
			startActivity(new Intent().setClass(this, ShopActivity.class));
			break;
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
	protected void onResume() {
		super.onResume();
		// Everything is reloaded here rather than in onCreate, so coins earned in the shop or
		// progress made in play show up when the screen comes back.
		money_count = gamePreferences.getInt("money_count", 0);
		// Brain mode uses its own data set and its own progress key, so the two modes keep
		// separate progress.
		if(FirstActivity.game_brainMode){
			answers = new Brain_Data().brain_daan;
			level_count = gamePreferences.getInt("brain_level", 0);
		}else{
			answers = new Answer_Data().jianti_answer_Strings;
			level_count = gamePreferences.getInt("level", 0);
		}
		// For example, level_count 41 with a 100-entry answer array shows (42/100).
		titlebartext.setText("关卡("+(level_count+1)+"/"+answers.length+")");
		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < answers.length; i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			// Levels past level_count are locked and get no number; with level_count 2, cells 0 to
			// 2 show 1 to 3 and every later cell shows the lock icon.
			if (i > level_count) {
				listem.put("image", R.drawable.icon_lock);
				listem.put("text","");
			} else {
				listem.put("image", R.drawable.icon_unlock);
				listem.put("text", ""+(i+1));
			}		
			listems.add(listem);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, listems,
				R.layout.gridview_level, new String[] { "image", "text" },
				new int[] { R.id.level_image, R.id.grid_text });
		level_grid.setAdapter(adapter);
		// A fully transparent selector hides the default highlight when a cell is pressed.
		level_grid.setSelector(new ColorDrawable(0));

		// Scrolls the current level into view, 100 px from the top over 1000 ms; this is skipped
		// once progress is at the last level.
		if (level_count < answers.length - 1) {
			level_grid.smoothScrollToPositionFromTop(level_count, 100, 1000);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int temporary_levels, long id) {
		Sounds.getInstance(this).playBtn(FirstActivity.isSound);	
		// Only open levels respond; a locked cell just shows a toast asking to finish the earlier
		// levels first.
		if (temporary_levels <= level_count) {
			// The season check uses level_count, not the clicked index, so while saved progress
			// sits on an unpaid season boundary, every open level waits until the coins are paid.
			guankajiesuo();
			if(jiesuo){
			// These statics carry the choice to the game screen; this screen finishes instead of
			// starting a new activity, so control returns to the activity below it.
			FirstActivity.game_temporary = true;
			FirstActivity.temporary_level = temporary_levels;
			GameActivity.game_refresh = true;
			GameLevel.this.finish();
			GameLevel.this.overridePendingTransition(R.anim.flip_vertical_in,
					R.anim.flip_vertical_out);
			}
		} else {
			Toast.makeText(GameLevel.this, "请先完成前面的关卡", Toast.LENGTH_LONG)
					.show();
		}
	}

	// Each new season (level 100, 200, ... 600) has to be bought once with coins
	public void guankajiesuo() {
		// Cleared first so that a failed purchase leaves the caller with false, even if an earlier
		// call set it to true.
		jiesuo = false;
		
		// A non-null value marks a season already paid; nothing in this method ever clears these
		// keys.
		String level100=gamePreferences.getString("level100", null);
		String level200=gamePreferences.getString("level200", null);
		String level300=gamePreferences.getString("level300", null);
		String level400=gamePreferences.getString("level400", null);
		String level500=gamePreferences.getString("level500", null);
		String level600=gamePreferences.getString("level600", null);
		
		// Trace: level_count 100, level100 unset and 150 coins: the balance is written as 50,
		// level100 becomes "yes" and jiesuo turns true. With 80 coins nothing is written and the
		// dialog opens instead. Each boundary from 100 to 600 costs as many coins as its level
		// number.
		if (level_count == 100 && level100 == null) {
			if (money_count >= 100) {
				// The deduction goes to the preferences; onResume reads the lowered balance the
				// next time the screen shows.
				editor.putInt("money_count", money_count - 100).commit();
				editor.putString("level100","yes").commit();
				Toast.makeText(GameLevel.this, "第二季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(this, "level100");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要100个金币，请获取足够的金币来解锁关卡！");
			}
		}else if (level_count == 200&&level200 == null) {
			if (money_count >= 200) {
				editor.putInt("money_count", money_count - 200).commit();
				editor.putString("level200","yes").commit();
				Toast.makeText(GameLevel.this, "第三季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(this, "level200");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要200个金币，请获取足够的金币来解锁关卡！");
			}
		}else if (level_count == 300&&level300 == null) {
			if (money_count >= 300) {
				editor.putInt("money_count", money_count - 300).commit();
				editor.putString("level300","yes").commit();
				Toast.makeText(GameLevel.this, "第四季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(this, "level300");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要300个金币，请获取足够的金币来解锁关卡！");
			}
		}else if (level_count == 400&&level400 == null) {
			if (money_count >= 400) {
				editor.putInt("money_count", money_count - 400).commit();
				editor.putString("level400","yes").commit();
				Toast.makeText(GameLevel.this, "第五季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(this, "level400");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要400个金币，请获取足够的金币来解锁关卡！");
			}
		}else if (level_count == 500&&level500 == null) {
			if (money_count >= 500) {
				editor.putInt("money_count", money_count - 500).commit();
				editor.putString("level500","yes").commit();
				Toast.makeText(GameLevel.this, "第六季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(this, "level500");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要500个金币，请获取足够的金币来解锁关卡！");
			}
		}else if (level_count == 600&&level600 == null) {
			if (money_count >= 600) {
				editor.putInt("money_count", money_count - 600).commit();
				editor.putString("level600","yes").commit();
				Toast.makeText(GameLevel.this, "第七季关卡已解锁.",
						Toast.LENGTH_LONG).show();
				MobclickAgent.onEvent(this, "level600");
				jiesuo = true;
			} else {
				AlertDialog_tishi("解锁后面的关卡需要600个金币，请获取足够的金币来解锁关卡！");
			}
		} else {
			// Any progress that is not an unpaid boundary, including levels past 600, opens
			// without cost.
			jiesuo = true;
		}
	}

	public void AlertDialog_tishi(String txt) {
		// Uses the app's own dialog style and layout instead of a system alert, which is why the
		// title and both buttons are set here.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		TextView dialogtitle = (TextView) dialog.findViewById(R.id.dialogtitle);
		TextView dialogcontent = (TextView) dialog.findViewById(R.id.dialogcontent);
		dialogtitle.setText("解锁更多关卡");
		dialogcontent.setText(txt);
		Button OKBT = (Button) dialog.findViewById(R.id.OKBT);
		OKBT.setText("获取金币");
		// Sends the player to the shop for coins; the level screen stays open underneath.
		OKBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				startActivity(new Intent().setClass(GameLevel.this, ShopActivity.class));
				MobclickAgent.onEvent(GameLevel.this, "jiesuo_free_jinbi");
				dialog.dismiss();
			}
		});
		Button NOBT = (Button) dialog.findViewById(R.id.NOBT);
		NOBT.setText("抢答赚金币");
		// Also closes the level screen, sending the player back to play and earn coins by
		// answering.
		NOBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameLevel.this.finish();
				GameLevel.this.overridePendingTransition(R.anim.flip_vertical_in,
						R.anim.flip_vertical_out);
				MobclickAgent.onEvent(GameLevel.this, "jiesuo_qiangda_jinbi");
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same flip animation used after a level choice, and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameLevel.this.finish();
			GameLevel.this.overridePendingTransition(R.anim.flip_vertical_in,
					R.anim.flip_vertical_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
