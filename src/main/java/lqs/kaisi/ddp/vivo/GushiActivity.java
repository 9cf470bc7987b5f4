/*
 * Shows one idiom story at a time with its title and an index counter, and moves through the list
 * with back and next buttons; next wraps from the last story to the first. The reading position is
 * saved as "number" in the shared "level" preferences. Temporary mode is the exception:
 * GushiLevelActivity sets it through FirstActivity.game_temporary and
 * GushiLevelActivity.temporary_gushi, and a story picked from the list is then read without moving
 * the saved progress. onDestroy clears the temporary flag, so the next opening resumes from saved
 * progress. Ads are added at start-up and on forward steps, and the share link sends the current
 * story as plain text.
 */
package lqs.kaisi.ddp.vivo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import data.Gushi_Data;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GushiActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_chengyu, t_view, t_share, num_gushi;
	private Button t_next, t_back;
	private String[] chengyu;
	private String[] gushi;
	private int number_gushi;
	private SharedPreferences gamePreferences;
	private SharedPreferences.Editor editor;
    /**
     * Read in onCreate; adshow being non-null is the only condition adcp checks before showing an
     * interstitial.
     */
    String ad_clear;
    String adshow;
	
    
	/**
	 * Resolved once when the class loads, from the external storage root.
	 */
	private static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_gushi);

		title_chengyu = (TextView) this.findViewById(R.id.title_chengyu);
		t_view = (TextView) this.findViewById(R.id.t_view);
		t_share = (TextView) this.findViewById(R.id.t_share);
		num_gushi = (TextView) this.findViewById(R.id.num_gushi);
		t_next = (Button) this.findViewById(R.id.t_next);
		t_back = (Button) this.findViewById(R.id.t_back);
		t_share.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		t_share.getPaint().setAntiAlias(true);

		gamePreferences = this.getSharedPreferences("level", 0);
		editor = gamePreferences.edit();
		
		adshow = gamePreferences.getString("adshow", null);
    	ad_clear = gamePreferences.getString("ad_clear", null);
        
		t_view.setOnClickListener(this);
		t_next.setOnClickListener(this);
		t_back.setOnClickListener(this);
		t_share.setOnClickListener(this);

		// In temporary mode the story chosen in the list is shown. Otherwise reading resumes at
		// the story after the saved one; after the last story comes the first, as with next.
		if (FirstActivity.game_temporary) {
			number_gushi = GushiLevelActivity.temporary_gushi;
		} else {
			number_gushi = gamePreferences.getInt("number", 0) + 1;
		}
		
		gushi = new Gushi_Data().gushi_Strings;
		chengyu = new Gushi_Data().chengyu_Strings;
		// With 10 stories and saved number 9, the start index is 10, and 10 % 10 = 0 opens the
		// first story.
		number_gushi %= gushi.length;

		title_chengyu.setText(chengyu[number_gushi]);
		t_view.setText(gushi[number_gushi]);
		num_gushi.setText((number_gushi + 1) + "/" + gushi.length);
		       adcp();
		       adbanner();
	}
	// Interstitial ad on every fifth story
	public void adcp(){
		// Index 0 never triggers; indices 5, 10 and 15 do, which the counter shows as 6, 11 and
		// 16.
		if(adshow!=null){
		if(number_gushi!=0){
		if(number_gushi%5==0){
			admgr.cp();
		}
		}
		}
	}
	LinearLayout llkad;
	public void adbanner(){
		// A new layout is added over the content on each call, pinned to bottom centre, and handed
		// to admgr to hold the banner.
		llkad = new LinearLayout(this);
		FrameLayout.LayoutParams kadpt=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		kadpt.gravity=Gravity.CENTER|Gravity.BOTTOM;
		this.addContentView(llkad, kadpt);
		admgr.banner(llkad);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this reset, the next normal opening would still start from temporary_gushi
		// instead of the saved progress.
		FirstActivity.game_temporary = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.t_back:
			Sounds.getInstance(this).playBtn(FirstActivity.isSound);
			// At index 0 the index stays at 0 and a toast says this is the first story, but the
			// view is still redrawn.
			if (number_gushi > 0) {
				number_gushi--;
			} else {
				Toast.makeText(GushiActivity.this, "这是第一个成语故事,请按下个故事按钮继续阅读~", Toast.LENGTH_LONG).show();
			}
			// Going back also overwrites "number" with the lower index, so the saved progress can
			// move backwards. While browsing, as with next, the saved progress stays.
			if (!FirstActivity.game_temporary) {
				editor.putInt("number", number_gushi).commit();
			}
			title_chengyu.setText(chengyu[number_gushi]);
			t_view.setText(gushi[number_gushi]);
			num_gushi.setText((number_gushi + 1) + "/" + gushi.length);
			title_chengyu.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade));
			t_view.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade));
			break;
		case R.id.t_next:
			Sounds.getInstance(this).playBtn(FirstActivity.isSound);
			// Wrapping from the last story to 0 skips the ad check; only real forward steps call
			// adcp.
			if (number_gushi < gushi.length - 1) {
				number_gushi++;
				adcp();
			} else {
				number_gushi = 0;
			}
			if (FirstActivity.game_temporary) {
				// Browsing catches up with progress. With saved 7 and the list opened at 3,
				// pressing next up to 7 gives 3 ≤ 7 and 7 ≥ 7, so 7 is saved and temporary mode
				// ends; each later next saves normally. Opened at 9 with saved 7, this never
				// qualifies, since 9 > 7.
				if (GushiLevelActivity.temporary_gushi <= gamePreferences
						.getInt("number", 0)
						&& number_gushi >= gamePreferences.getInt("number", 0)) {
					editor.putInt("number", number_gushi).commit();
					FirstActivity.game_temporary = false;
				}
			} else {
				editor.putInt("number", number_gushi).commit();
			}
			title_chengyu.setText(chengyu[number_gushi]);
			t_view.setText(gushi[number_gushi]);
			num_gushi.setText((number_gushi + 1) + "/" + gushi.length);
			title_chengyu.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade));
			t_view.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade));
			break;
		case R.id.t_share:
			MobclickAgent.onEvent(this, "t_share");
			// Title and text of the current story, title in brackets, one per line.
			String shareText="【成语故事】\n【"+chengyu[number_gushi]+"】\n"+gushi[number_gushi];
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(intent, "分享"));
			break;
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 90 to the given path; file errors are only printed.
	 */
	private static void savePic2(Bitmap bitmap, String strFileName) {
		try {
			FileOutputStream out = new FileOutputStream(strFileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the reader with the flip animation and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GushiActivity.this.finish();
			GushiActivity.this.overridePendingTransition(
					R.anim.flip_vertical_in, R.anim.flip_vertical_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same step as the next button, but it always saves and skips both the ad check and the
	 * temporary-mode rules.
	 */
	private void next_gushi() {
		if (number_gushi < gushi.length - 1) {
			number_gushi++;
		} else {
			number_gushi = 0;
		}
		editor.putInt("number", number_gushi).commit();
		title_chengyu.setText(chengyu[number_gushi]);
		t_view.setText(gushi[number_gushi]);
		num_gushi.setText((number_gushi + 1) + "/" + gushi.length);
		title_chengyu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.fade));
		t_view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade));
	}
}
