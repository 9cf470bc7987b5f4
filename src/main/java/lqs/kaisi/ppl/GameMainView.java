/*
 * Main menu activity that shows the player's next level, starts the game screen, toggles sound,
 * and sends share and store-page intents. onCreate binds the four buttons and the level text,
 * creates a SoundManager and opens the preferences that onResume reads. onDestroy releases the
 * SoundManager. The static soundOn flag outlives the activity, and SoundManager.playSound reads it
 * through getSoundOn, so muting here silences every sound that goes through SoundManager.
 */
package lqs.kaisi.ppl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import lqs.kaisi.ddp.vivo.BaseActivity;
import lqs.kaisi.ddp.vivo.BaseSplashActivity;
import lqs.kaisi.ddp.vivo.R;

public class GameMainView extends BaseActivity implements View.OnClickListener
{
	private Button gamePlay_btn;
	private Button gameshare_btn;
	private Button fankui_btn;
	private Button sound_btn;
	/**
	 * Static, so the mute choice survives when this activity is recreated in the same process;
	 * onCreate reads it to pick the button image.
	 */
	private static boolean soundOn=true;

	private SoundManager soundManager;
	private Animation shrink;
	private Animation scale_updown;
	private Animation shake_updown;

	private TextView level_text;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;

	/**
	 * Name of the preferences file whose level, free and paopao_count keys are read and written
	 * here.
	 */
	static public final String PREFS_NAME = "ppl";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		overridePendingTransition(R.anim.fade, R.anim.hold);

		setContentView(R.layout.ppl_gamemainview);

		gamePlay_btn=(Button)findViewById(R.id.gamePlay_btn);
		sound_btn=(Button)findViewById(R.id.sound_btn);
		gameshare_btn=(Button)findViewById(R.id.gameshare_btn);
		fankui_btn=(Button)findViewById(R.id.fankui_btn);
		level_text=(TextView) findViewById(R.id.level_text);

		gamePlay_btn.setOnClickListener(this);
		sound_btn.setOnClickListener(this);
		gameshare_btn.setOnClickListener(this);
		fankui_btn.setOnClickListener(this);
		if(!soundOn){
			sound_btn.setBackgroundResource(R.drawable.ppl_btn_sound_disabled);
		}

		// Init sounds
		soundManager = new SoundManager(this);
		// Must run after the findViewById calls above, because it starts an animation on
		// gamePlay_btn.
		animation();

		// Mode 0 is MODE_PRIVATE.
		sp = getSharedPreferences(PREFS_NAME, 0);
		editor=sp.edit();
	}

	/**
	 * Counts sound-button taps for this activity instance. It equals 8 only once, so the
	 * preference change below happens on the eighth tap and not again until the activity is
	 * recreated.
	 */
	int superSwitch=0;

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.gamePlay_btn:{
				Intent intent=new Intent().setClass(this, FrozenBubble.class);
				startActivity(intent);

				// 绘制开始动画
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			}
			case R.id.sound_btn:{
				++superSwitch;
				// On the eighth tap the free key is removed and paopao_count is set to 100, each
				// with its own commit.
				if(superSwitch==8){
					Toast toast = Toast.makeText(this,"你打开了超级开关！",Toast.LENGTH_LONG);
					toast.show();
					editor.remove("free").commit();
					editor.putInt("paopao_count", 100).commit();
				}
				// The click sound plays before the toggle, so it is heard when muting, while sound
				// was still on, and not when unmuting.
				soundManager.playSound(GameMainView.SOUND_Btn);
				sound_btn.startAnimation(shrink);
				if(soundOn){
					this.setSoundOn(false);
					sound_btn.setBackgroundResource(R.drawable.ppl_btn_sound_disabled);
					soundOn=false;
				}
				else{
					soundOn=true;
					this.setSoundOn(true);
					sound_btn.setBackgroundResource(R.drawable.ppl_btn_sound);
				}
				break;
			}
			case R.id.gameshare_btn:{
				soundManager.playSound(GameMainView.SOUND_Btn);
				gameshare_btn.startAnimation(shrink);

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "软件分享");
				intent.putExtra(Intent.EXTRA_TEXT, "#单机泡泡龙游戏# 这个游戏挺好玩的~1000多个关卡呢~");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "分享给朋友"));

				Toast toast = Toast.makeText(this,"分享游戏给好朋友一起玩~",Toast.LENGTH_LONG);
				toast.show();
				break;
			}
			// The toast shows only if startActivity did not throw.
			case R.id.fankui_btn:{
				soundManager.playSound(GameMainView.SOUND_Btn);
				fankui_btn.startAnimation(shrink);
				try{
					Uri uri = Uri.parse("market://details?id="+"lqs.kaisi.ppl");
					startActivity(new Intent(Intent.ACTION_VIEW, uri));

					Toast toast = Toast.makeText(this,"在评论区发表你的意见吧~",Toast.LENGTH_LONG);
					toast.show();
				}
				catch(Exception e){
					// no market app available; ignore
				}
				break;
			}
		}
	}

	/**
	 * Loads the animations into fields. shrink is reused on each button tap, and only shake_updown
	 * is started here, on the play button.
	 */
	public void animation() {
		shrink = AnimationUtils.loadAnimation(this, R.anim.scale_anim_quick);
		scale_updown = AnimationUtils.loadAnimation(this, R.anim.scale_updown);
		shake_updown = AnimationUtils.loadAnimation(this, R.anim.shake_updown);
		gamePlay_btn.startAnimation(shake_updown);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SoundPool, so soundManager must not play after this point.
		soundManager.cleanUp();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The level is stored zero-based, so a missing key shows 1 and a stored 4 shows 5/1064.
		// The text is refreshed each time the activity returns to the front.
		int level = sp.getInt("level", 0) + 1;
		level_text.setText("关卡: "+level+"/1064");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this menu and opens BaseSplashActivity with flag set to yes. Returning
		// true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
			Intent intent = new Intent(GameMainView.this, BaseSplashActivity.class);
			intent.putExtra("flag", "yes");
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These values index SoundManager's array, which NUM_SOUNDS sizes.
	 */
	public static final int SOUND_WON = 0;
	public static final int SOUND_LOST = 1;
	public static final int SOUND_LAUNCH = 2;
	public static final int SOUND_DESTROY = 3;
	public static final int SOUND_REBOUND = 4;
	public static final int SOUND_STICK = 5;
	public static final int SOUND_HURRY = 6;
	public static final int SOUND_NEWROOT = 7;
	public static final int SOUND_NOH = 8;
	public static final int SOUND_Btn = 9;
	public static final int SOUND_RECOVER = 10;
	public static final int SOUND_ERROR = 11; 
	public static final int NUM_SOUNDS = 12;


	/**
	 * SoundManager.playSound calls this before each sound.
	 */
	static public synchronized boolean getSoundOn()
	{
		return soundOn;
	}

	static synchronized public void setSoundOn(boolean soundOn) {
		GameMainView.soundOn = soundOn;
	}

}
