/*
 * Runs a daily-limited lucky wheel that spins a pointer image and pays coins into the
 * "money_count" balance in the "level" preferences. onCreate loads the balance and today's free
 * spin count, and feel_lottery resets the count to 3 on a new date. Each spin uses one count,
 * animates a random rotation, and onAnimationEnd maps the final angle to one of six 60-degree
 * sectors to pick a prize. The prize is only credited when the result dialog's OK button is
 * pressed. When no spins are left, a dialog offers a video ad, and VideoLookend adds one spin when
 * the ad has been watched to the end.
 */
package lqs.kaisi.ddp.vivo;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LotteryActivity extends BaseActivity implements View.OnClickListener, adMgr.VideoLookendListener{
	/** 是否开启指示灯不停闪烁 **/  
	private boolean lightsOn = true;  
	/**
	 * False while the pointer is spinning; onClick and onKeyDown refuse input until onAnimationEnd
	 * sets it back to true.
	 */
	private boolean btn_On=true;
	/** 变换指示灯的间隔时常 **/  
	private static final long ONE_WHEEL_TIME = 500;  
	/** 初始角度 **/  
	private int startDegree = 0;  
	/** 指针转动圈数 **/  
	private int[] laps = new int[] { 15, 17, 10, 25 };  
	/** 指针所停位置的角度 **/  
	private int[] angles = new int[] {0,120,60,120, 240,180, 60,0,240,120,0,300, 120,60  };  
	/** 指针最后停住位置的提示语 **/  
	private String[] lotteryStr = new String[] {"中奖啦：5个金币！","中奖啦：15个金币！" ,
			"未中奖：谢谢参与！", "中奖啦：200个金币！","中奖啦：25个金币！",
			"中奖啦：50个金币！"};
	private ImageView lightIv, pointIv;  
	private Button lottery_btn;
	private TextView go_back;
	private TextView moneytv;
	private TextView feel_text;
	private SharedPreferences gamePreferences;
	private SharedPreferences.Editor editor;
	private String ad_clear;
	private String adshow;
	/**
	 * Total rotation of the latest spin in degrees; its remainder mod 360 picks the prize sector.
	 */
	int increaseDegree;
	/**
	 * Free spins left today, kept in step with the "lottery_count" preference.
	 */
	private int lottery_count;
	private int money_count;
	/**
	 * Coins won by the latest spin, set in onAnimationEnd and added to the balance only by the
	 * result dialog's OK button.
	 */
	int money_lottery;
	/**
	 * Drives the blinking light; onDestroy cancels it.
	 */
	private Timer timer;
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState); 
		overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
		setContentView(R.layout.lottery_activity); 
		lightIv = (ImageView) this.findViewById(R.id.light);  
		pointIv = (ImageView) this.findViewById(R.id.point);  
		lottery_btn=(Button) this.findViewById(R.id.lottery_btn);
		go_back=(TextView) this.findViewById(R.id.go_back);
		moneytv=(TextView) this.findViewById(R.id.moneytv);
		feel_text=(TextView) this.findViewById(R.id.feel_text);
		flashLights(); 
		go_back.setOnClickListener(this);
		lottery_btn.setOnClickListener(this);
		gamePreferences=getSharedPreferences("level", MODE_PRIVATE);
		editor=gamePreferences.edit();
		ad_clear=gamePreferences.getString("ad_clear", null);
		adshow=gamePreferences.getString("adshow", null);
		money_count=gamePreferences.getInt("money_count", 0);
		moneytv.setText(""+money_count);
		// Must run before the label check below, because it is what sets lottery_count.
		feel_lottery();
		if(lottery_count==0)
		{
			lottery_btn.setText("继续抽奖");
		}
		else
		{
			lottery_btn.setText("开始抽奖");
		}
		adbanner();	
	}  
	/**
	 * Compares the stored "lottery_frist_day" with today's date as yyyy-MM-dd. On the same day it
	 * restores the saved count; otherwise it stores today's date first.
	 */
	public void feel_lottery()
	{
		SimpleDateFormat plantime = new SimpleDateFormat("yyyy-MM-dd");
		String this_days=plantime.format(new Date());
		if(gamePreferences.getString("lottery_frist_day", "").equals(this_days))
		{
			// The fallback is the field's current value, which is 0 on a fresh activity.
			lottery_count=gamePreferences.getInt("lottery_count", lottery_count);
		}
		else
		{
			// 新的一天重置为3次免费抽奖
			editor.putString("lottery_frist_day", this_days).commit();
			lottery_count=3;
			editor.putInt("lottery_count", lottery_count).commit();
		}
		feel_text.setText("今天免费： "+lottery_count+" 次");
	}

	/**
	 * The Timer posts what=0 every 500 ms, and this handler toggles lightIv's visibility on each
	 * message, so the light blinks.
	 */
	private Handler mHandler = new Handler() {  
		@Override  
		public void handleMessage(Message msg) {  
			if (msg.what == 0) {  
				if (lightsOn) {  
					lightIv.setVisibility(View.INVISIBLE);  
					lightsOn = false;  
				} else {  
					lightIv.setVisibility(View.VISIBLE);  
					lightsOn = true;  
				}  
			}  
		}  
	};  

	@Override
	public void onClick(View v) {
		if(btn_On)
		{
			switch (v.getId()) {
			case R.id.go_back:
				finish();
				overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
			break;
			case R.id.lottery_btn:			
				// Reads the stored count, not the field, so changes made by feel_lottery or
				// VideoLookend are taken into account.
				lottery_count=gamePreferences.getInt("lottery_count", 0);
				if(lottery_count>0)
				{
					// The decrement is committed before the spin starts, so the spin is used up
					// even if the screen closes while the pointer is still turning.
					lottery_count=lottery_count-1;
					feel_text.setText("今天免费： "+lottery_count+" 次");
					editor.putInt("lottery_count", lottery_count).commit();

					lottery();
					MobclickAgent.onEvent(LotteryActivity.this, "feel_lottery");
					btn_On=false;
				}
				else
				{
					// No free spins left, so offer a video ad. The cancel button is hidden, and
					// closing the dialog any other way just leaves the count at 0.
					final Dialog dialog=new Dialog(this,R.style.dialog);  
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
					dialog.setContentView(R.layout.dialog);  
					TextView title_content=(TextView) dialog.findViewById(R.id.dialogtitle); 
					TextView msg_content=(TextView) dialog.findViewById(R.id.dialogcontent); 
					title_content.setText("继续抽奖");
					msg_content.setText("你愿意观看一个视频广告来继续抽奖吗？");
					Button ok_bt=(Button) dialog.findViewById(R.id.OKBT);
					ok_bt.setText("确 定");
					ok_bt.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) {
							// The extra spin is granted later, in VideoLookend, not here.
							videoAd();
							dialog.dismiss();
						}  
					});
					Button no_bt=(Button) dialog.findViewById(R.id.NOBT);
					no_bt.setVisibility(View.GONE);
					dialog.show();
				}
				break;
			default:
				break;
			}
		}
		else
		{
			Toast.makeText(LotteryActivity.this, "正在抽奖...", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Picks a lap count i from laps and a stop angle j from angles, then rotates from startDegree
	 * to i*360+j. For example, i=15 and j=240 give 5640 degrees.
	 */
	public void lottery() {  

		Sounds.getInstance(this).playStart_lottery(FirstActivity.isSound);
		int i = laps[(int) (Math.random() * 4)];  
		int j = angles[(int) (Math.random() * 14)];  
		increaseDegree = i * 360 + j;  

		RotateAnimation rotateAnim = new RotateAnimation(startDegree,  
				increaseDegree, RotateAnimation.RELATIVE_TO_SELF,  
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);  

		// With the numbers above this is 5640 % 360 = 240, so the next spin starts from where the
		// pointer now rests.
		startDegree = increaseDegree % 360;  
		// Because j is always below 360, j/360 is 0 in integer division and time equals i. For 15
		// laps that is 15 * 500 = 7500 ms.
		int time = i + j / 360;  
		rotateAnim.setDuration(time * ONE_WHEEL_TIME);  

		// Keeps the pointer at its final angle instead of snapping back to startDegree.
		rotateAnim.setFillAfter(true);  
		rotateAnim.setInterpolator(LotteryActivity.this,  
				android.R.anim.accelerate_decelerate_interpolator);  
		rotateAnim.setAnimationListener(new Animation.AnimationListener() { 
			@Override  
			public void onAnimationEnd(Animation animation) {
				
				// With 5640, (5640 % 360) / 60 = 240 / 60 = 4, which selects the 25-coin text.
				// Every value in angles is a multiple of 60 below 360, so the index stays between
				// 0 and 5.
				int index = (increaseDegree % 360) / 60;  
				String result = lotteryStr[index];
				money_lottery=0;
				
				// Maps the chosen text back to a coin amount. Wins play the coin sound and the
				// no-prize text plays the error sound.
				if(result.equals("中奖啦：5个金币！"))
				{
					money_lottery=5;
					Sounds.getInstance(LotteryActivity.this).playGame_jinbi(FirstActivity.isSound);
				}
				else if(result.equals("中奖啦：15个金币！"))
				{
					money_lottery=15;
					Sounds.getInstance(LotteryActivity.this).playGame_jinbi(FirstActivity.isSound);
				}
				else if(result.equals("中奖啦：25个金币！"))
				{
					money_lottery=25;
					Sounds.getInstance(LotteryActivity.this).playGame_jinbi(FirstActivity.isSound);
				}
				else if(result.equals("中奖啦：50个金币！"))
				{
					money_lottery=50;
					Sounds.getInstance(LotteryActivity.this).playGame_jinbi(FirstActivity.isSound);
				}
				else if(result.equals("中奖啦：200个金币！"))
				{
					money_lottery=200;
					Sounds.getInstance(LotteryActivity.this).playGame_jinbi(FirstActivity.isSound);
				}
				else if(result.equals("未中奖：谢谢参与！"))
				{
					money_lottery=0;
					Sounds.getInstance(LotteryActivity.this).playError(FirstActivity.isSound);
				}
				AlertDialog_msg(result);
				btn_On=true;
			}  
			@Override  
			public void onAnimationRepeat(Animation animation) {  
				Log.i("QQ", "b");   
			}  

			@Override  
			public void onAnimationStart(Animation animation) {  
				Log.i("QQ", "a");  
			}  

		});  
		pointIv.startAnimation(rotateAnim);  
	}  

	/**
	 * Schedules the blink task at once and then every ONE_WHEEL_TIME ms on the Timer's own thread.
	 */
	private void flashLights() {  
		timer = new Timer();  

		timer.schedule(new TimerTask() {  
			@Override  

			public void run() {   
				mHandler.sendEmptyMessage(0);  
			}  
		}, 0, ONE_WHEEL_TIME);  
	}  
	/**
	 * Shows the spin result. Pressing OK credits money_lottery to the stored balance.
	 */
	public void AlertDialog_msg(String MsgStr) {
		final Dialog dialog=new Dialog(this,R.style.dialog);  
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		dialog.setContentView(R.layout.dialog);  
		// Only OK closes the result, since OK credits the prize.
		dialog.setCancelable(false);
		TextView title_content=(TextView) dialog.findViewById(R.id.dialogtitle); 
		TextView msg_content=(TextView) dialog.findViewById(R.id.dialogcontent); 
		title_content.setText("开奖结果");
		msg_content.setText(MsgStr);
		Button ok_bt=(Button) dialog.findViewById(R.id.OKBT);
		ok_bt.setText("确 定");
		ok_bt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Rereads the stored balance instead of the field, so coins written elsewhere
				// since onCreate, such as by MyInstalledReceiver, are kept.
				money_count=gamePreferences.getInt("money_count", 0);
				moneytv.setText(""+(money_count+money_lottery));
				editor.putInt("money_count", money_count+money_lottery).commit();
				
				// Only switches the label to "continue" here; it is never switched back to "start"
				// in this method.
				if(lottery_count==0)
				{
					lottery_btn.setText("继续抽奖");
				}
				dialog.dismiss();
			}  
		});
		Button no_bt=(Button) dialog.findViewById(R.id.NOBT);
		no_bt.setVisibility(View.GONE);
		dialog.show();
		// The interstitial ad is shown one second after the result dialog appears, whether or not
		// OK has been pressed.
		new Handler().postDelayed((new Runnable() {
			public void run() { //广告
				adcp();			          
			}
		}), 1000);
	}	
	public void adcp()
	{
		admgr.cp();
	}
	LinearLayout llkad;
	/**
	 * Adds a wrap-content LinearLayout on top of the layout, centred at the bottom, and hands it
	 * to admgr.banner.
	 */
	public void adbanner()
	{
		llkad=new LinearLayout(this);
		FrameLayout.LayoutParams fs = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fs.gravity=Gravity.BOTTOM|Gravity.CENTER;
		addContentView(llkad,fs);	
		admgr.banner(llkad);				
	}
	@Override  
	protected void onPause() {  
		super.onPause();  
	}  
	@Override  
	protected void onResume() {  
		super.onResume();  
	}  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the blink task; without this the Timer thread would keep posting to mHandler after
		// the screen is gone.
		timer.cancel();
	} 
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Back only closes the screen when no spin is running; during a spin it shows the
		// "drawing" toast and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(btn_On){
				finish();
				return true;
			}
			else
			{
				Toast.makeText(LotteryActivity.this, "正在抽奖...", Toast.LENGTH_LONG).show();
				return false;
			}

		}  
		return super.onKeyDown(keyCode, event);  
	}
	// 播放视频广告，播放结束后回调 VideoLookend
	public void videoAd() {
		admgr.loadVideo();
		adMgr.setOnVideoLookendListener(this);
	}
	@Override
	public void VideoLookend(boolean isLookEnd) {
		if (isLookEnd) {
			// The count was 0 when the ad was offered, so after this it is at least 1 and the
			// label normally becomes "start".
			lottery_count=lottery_count+1;
			feel_text.setText("今天免费： "+lottery_count+" 次");
			editor.putInt("lottery_count", lottery_count).commit();
			Toast.makeText(LotteryActivity.this, "视频广告播放完成，成功获得1次抽奖机会.", Toast.LENGTH_LONG).show();
			if(lottery_count==0)
			{
				lottery_btn.setText("继续抽奖");
			}
			else
			{
				lottery_btn.setText("开始抽奖");
			}
		}else {
			Toast.makeText(LotteryActivity.this, "播放失败", Toast.LENGTH_LONG).show();
		}
	}
}
