/*
 * Shows the result screen after a round: a loss shows the answer and plays the lose sound, a win
 * shows the award, and a fully cleared question bank opens a completion dialog. State is shared
 * through static flags on GameActivity and FirstActivity and through the "level" SharedPreferences
 * file, which holds money_count and the per-level unlock markers. The next button either unlocks a
 * gated level through guankajiesuo, opens the shop, or finishes. After the next button's entrance
 * animation ends, adcp picks between the hongbaojinbi video-reward dialog and admgr.cp(). Tapping
 * pass_flag loads a word lookup page in the WebView.
 */
package lqs.kaisi.ddp.vivo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import lqs.kaisi.ppl.GameMainView;

public class PassActivity extends BaseActivity implements OnClickListener,adMgr.VideoLookendListener {
	private TextView pass_next;
	String adshow,ad_clear;
	private WebView wView;
	private TextView web_text;
	private LinearLayout pass_flag;
	private LinearLayout pass_flag2;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView pass_answer;
	private TextView pass_ciyi;
	Intent intent;
	private ViewGroup ad_poster;
	private SharedPreferences gamePreferences;
	private Editor editor;
	/**
	 * Comes from the "level" intent extra, defaulting to 0, and drives both the ad choice in adcp
	 * and the unlock gates in guankajiesuo.
	 */
	private int level;
	/**
	 * Cached copy of the stored coin count; onResume reads it again and VideoLookend adds to it.
	 */
	private int money_count;
	private Button web_btn;
	/**
	 * Possible coin rewards; VideoLookend picks one of the four with equal chance.
	 */
	private int[] jinbishu = {150,200,250,300};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade2, R.anim.hold);
		setContentView(R.layout.game_pass);
		
		ad_poster = (ViewGroup)findViewById(R.id.ad_poster);  //实例化广告条
		
		pass_flag = (LinearLayout)findViewById(R.id.pass_flag);
		pass_flag2 = (LinearLayout)findViewById(R.id.pass_flag2);
		pass_next = (TextView)findViewById(R.id.pass_next);
		web_btn = (Button)findViewById(R.id.web_btn);
		textView1 = (TextView)findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);
		
		pass_answer =(TextView)findViewById(R.id.pass_answer);
		pass_ciyi =(TextView)findViewById(R.id.pass_ciyi);
		web_text = (TextView)findViewById(R.id.web_text);
		wView = (WebView) findViewById(R.id.web_view);
		
		gamePreferences = getSharedPreferences("level", 0);
		editor = gamePreferences.edit();
		adshow = gamePreferences.getString("adshow", null);
		ad_clear = gamePreferences.getString("ad_clear", null);
		money_count = gamePreferences.getInt("money_count", 0);
		pass_next.setOnClickListener(this);
		pass_flag.setOnClickListener(this);
		web_btn.setOnClickListener(this);

		intent = getIntent(); 
		level = intent.getIntExtra("level", 0); 
		
		// game_over is checked before game_full, so a lost round never reaches the completion
		// branch.
		if(GameActivity.game_over){
			Sounds.getInstance(this).playGame_Lose(FirstActivity.isSound);
			MobclickAgent.onEvent(this, "game_over");
		 	textView1.setText("抢答结束");
			textView2.setVisibility(View.GONE);
			textView3.setText("-20");
			// Requires the intent to carry an "answer" extra; the same extra is read again for the
			// lookup URL.
			pass_answer.setText(intent.getStringExtra("answer").toString());
			pass_flag.setBackgroundResource(R.drawable.bg_circle_subject_is);
		}else{
			textView3.setText(intent.getStringExtra("award"));
			
			// A fully cleared bank leaves pass_answer unset and relabels the next button, whose
			// click then takes the game_full branch.
			if(GameActivity.game_full){
				tishi();
				MobclickAgent.onEvent(this, "over");
				pass_flag.setBackgroundResource(R.drawable.icon_clear_all);
				pass_next.setText("重新开始");
		    	GameActivity.GameToast("敬请期待下次更新的题库！", Gravity.BOTTOM);
			}else{
				pass_answer.setText(intent.getStringExtra("answer").toString());
				// The lookup link is offered only outside brain mode, which matches the check in
				// the pass_flag click handler.
				if(!FirstActivity.game_brainMode)
				{
					pass_ciyi.setVisibility(View.VISIBLE);
					pass_ciyi.setText("查看词义");
				}
			}
			Sounds.getInstance(this).playGame_Win(FirstActivity.isMusic);
		}
		
		
    	admgr.mubanysloadAd(ad_poster);
		Animation zoom_enter = AnimationUtils.loadAnimation(PassActivity.this, R.anim.zoom_enter);
		pass_next.startAnimation(zoom_enter);
		// The ad decision waits until the zoom-in ends, so it runs once the button has finished
		// animating.
		zoom_enter.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				adcp();
			}
		});
	    
	}
	
	public void adcp(){

		// Outside time mode, levels not divisible by 3 get the reward dialog only on level 1 or
		// every fourth level; the rest get nothing. For example, level 4 gives 4%3=1 and 4%4=0, so
		// the dialog shows. Level 12 gives 12%3=0, so admgr.cp() runs instead. Level 2 shows
		// nothing. Time mode always calls admgr.cp().
		if(level%3!=0&&!FirstActivity.game_timeMode){
			if(level%4==0||level==1)
			{
				hongbaojinbi();
			}
		}else{
			admgr.cp();
		}
	}

	public void tishi(){
		long firstTime = gamePreferences.getLong("FirstGameTime", 0);
		// Whole days since FirstGameTime; the integer division floors, and the next line raises 0
		// to 1 so the message never says zero days.
		int days = (int)((System.currentTimeMillis()-firstTime) / (1000 * 60 * 60 * 24));
		if(days<1){days=1;}
		
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		TextView dialogtitle = (TextView) dialog.findViewById(R.id.dialogtitle);
		TextView dialogcontent = (TextView) dialog.findViewById(R.id.dialogcontent);
		dialogtitle.setText("通关啦");
		dialogcontent.setText("恭喜！你只用了"+days+"天，就答对了所有题目，游戏通关啦！快去玩新的泡泡龙游戏吧，一千多个关卡哦~");
		Button dokbbt = (Button) dialog.findViewById(R.id.OKBT);
		dokbbt.setText("泡泡龙游戏");
		dokbbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  PassActivity.this.startActivity(new Intent().setClass(PassActivity.this, GameMainView.class));
				  dialog.dismiss();
			}
		});
		// Only the OK button is used here; the second button is hidden.
		Button donbt = (Button) dialog.findViewById(R.id.NOBT);
		donbt.setVisibility(View.GONE);
		dialog.show();
	}
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pass_next:
			Sounds.getInstance(this).playBtn(FirstActivity.isSound);
			// Sets game_out and clears game_full before finishing, so the completed state is not
			// carried into the next round.
			if(GameActivity.game_full){
				GameActivity.game_out = true;
				GameActivity.game_full = false;
				finish();
			}
			else{
				// In time mode, fewer than 5 coins sends the player to the shop, matching the
				// label onResume sets on this button.
				if(FirstActivity.game_timeMode&&money_count<5){
					startActivity(new Intent().setClass(PassActivity.this, ShopActivity.class));
				}else{
					guankajiesuo();
				}
			}
			break;
			case R.id.web_btn:
				Sounds.getInstance(this).playBtn(FirstActivity.isSound);
				// Retries the lookup page; this button is hidden once a load reaches 100%.
				wView.reload();
				break;
			case R.id.pass_flag:
				Sounds.getInstance(this).playBtn(FirstActivity.isSound);
				if(!FirstActivity.game_brainMode){
					ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				    // A null active network means no connection, and the player gets a toast
				    // instead of the WebView.
				    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
				    if (activeNetworkInfo != null){
				    	pass_flag.setVisibility(View.GONE);
						pass_flag2.setVisibility(View.VISIBLE);
						
						wView.getSettings().setJavaScriptEnabled(true);
				    	wView.setDrawingCacheEnabled(true);  
						wView.loadUrl("http://dict.baidu.com/s?wd="+intent.getStringExtra("answer").toString());
						
				        final WebSettings webSetting = wView.getSettings();  
				        webSetting.setSupportZoom(true);               // 设置出现缩放工具  
				        webSetting.setBuiltInZoomControls(true);  
				        
				        // Starts at 25% scale with a wide viewport, so the whole page fits and the
				        // player can zoom in with gestures.
				        wView.setInitialScale(25);  
				        wView.getSettings().setUseWideViewPort(true);
				        wView.getSettings().setDisplayZoomControls(false);
						wView.setWebViewClient(new WebViewClient(){
			
							public boolean shouldOverrideUrlLoading(WebView view, String url)
							{
								// Loads every clicked link inside this WebView rather than handing
								// it to another app.
								view.loadUrl(url);
								return super.shouldOverrideUrlLoading(view, url);
							}
						});  
						
						wView.setWebChromeClient(new WebChromeClient()
						{
							public void onProgressChanged(WebView view, int newProgress)
							{
								web_text.setText("词义加载中：" + newProgress + "%");
								if (newProgress == 100) {
									web_text.setText("加载完成");
									web_btn.setVisibility(View.GONE);
								}
							}
						});
				    	
				    }else{
				    	Toast.makeText(this, "没有网络，无法查询词义哦~", Toast.LENGTH_LONG).show();
				    }
				}
				
				break;
		default:
			break;
		}
	}
	
	/**
	 * Returns null or an empty string unchanged; otherwise it form-encodes as UTF-8, so "a b"
	 * becomes "a+b". If the charset is rejected, the input is returned as is.
	 */
	public static String encode(String str) {
		try {
			if(str == null || "".equals(str))
				return str;
			else
				return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Levels 100 to 600 are gates, each costing as many coins as its number. An unlock stores
	 * "yes" under that key, deducts the coins, flags a refresh and finishes. For example, level
	 * 200 with 250 coins and no level200 marker leaves 50 coins. With 150 coins, the dialog opens
	 * instead. Any other level, or a gate already unlocked, just refreshes and finishes.
	 */
	public void guankajiesuo(){
		String level100 = gamePreferences.getString("level100", null);
		String level200 = gamePreferences.getString("level200", null);
		String level300 = gamePreferences.getString("level300", null);
		String level400 = gamePreferences.getString("level400", null);
		String level500 = gamePreferences.getString("level500", null);
		String level600 = gamePreferences.getString("level600", null);
    	
    	if(level==100&&level100==null){
    		if(money_count>=100){
    			// The coin deduction and the unlock marker are committed separately, one after the
    			// other.
    			editor.putInt("money_count", money_count-100).commit();
    			editor.putString("level100", "yes").commit();
        		Toast.makeText(this, "第二季关卡已解锁.", Toast.LENGTH_LONG).show();
    			MobclickAgent.onEvent(this, "level100");
    			GameActivity.game_refresh = true;
    			this.finish();
        	}else{
        		AlertDialog_tishi("解锁后面的关卡需要100个金币，请获取足够的金币来解锁关卡！");
        	}
    	}
    	else if(level==200&&level200==null){
    		if(money_count>=200){
    			editor.putInt("money_count", money_count-200).commit();
    			editor.putString("level200", "yes").commit();
        		Toast.makeText(this, "第三季关卡已解锁.", Toast.LENGTH_LONG).show();
    			MobclickAgent.onEvent(this, "level200");
    			GameActivity.game_refresh = true;
    			this.finish();
        	}else{
        		AlertDialog_tishi("解锁后面的关卡需要200个金币，请获取足够的金币来解锁关卡！");
        	}
    	}
    	else if(level==300&&level300==null){
    		if(money_count>=300){
    			editor.putInt("money_count", money_count-300).commit();
    			editor.putString("level300", "yes").commit();
        		Toast.makeText(this, "第四季关卡已解锁.", Toast.LENGTH_LONG).show();
    			MobclickAgent.onEvent(this, "level300");
    			GameActivity.game_refresh = true;
    			this.finish();
        	}else{
        		AlertDialog_tishi("解锁后面的关卡需要300个金币，请获取足够的金币来解锁关卡！");
        	}
    	}
    	else if(level==400&&level400==null){
    		if(money_count>=400){
    			editor.putInt("money_count", money_count-400).commit();
    			editor.putString("level400", "yes").commit();
        		Toast.makeText(this, "第五季关卡已解锁.", Toast.LENGTH_LONG).show();
    			MobclickAgent.onEvent(this, "level400");
    			GameActivity.game_refresh = true;
    			this.finish();
        	}else{
        		AlertDialog_tishi("解锁后面的关卡需要400个金币，请获取足够的金币来解锁关卡！");
        	}
    	}
    	else if(level==500&&level500==null){
    		if(money_count>=500){
    			editor.putInt("money_count", money_count-500).commit();
    			editor.putString("level500", "yes").commit();
        		Toast.makeText(this, "第六季关卡已解锁.", Toast.LENGTH_LONG).show();
    			MobclickAgent.onEvent(this, "level500");
    			GameActivity.game_refresh = true;
    			this.finish();
        	}else{
        		AlertDialog_tishi("解锁后面的关卡需要500个金币，请获取足够的金币来解锁关卡！");
        	}
    	}
    	else if(level==600&&level600==null){
    		if(money_count>=600){
    			editor.putInt("money_count", money_count-600).commit();
    			editor.putString("level600", "yes").commit();
        		Toast.makeText(this, "第七季关卡已解锁.", Toast.LENGTH_LONG).show();
    			MobclickAgent.onEvent(this, "level600");
    			GameActivity.game_refresh = true;
    			this.finish();
        	}else{
        		AlertDialog_tishi("解锁后面的关卡需要600个金币，请获取足够的金币来解锁关卡！");
        	}
    	}else{
			GameActivity.game_refresh = true;
			this.finish();
    	}
	}
	
	
	/**
	 * The OK button opens the shop. The other button sets game_out and finishes, sending the
	 * player back to earn coins by playing.
	 */
	public void AlertDialog_tishi(String msg){
		
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		TextView dialogtitle = (TextView) dialog.findViewById(R.id.dialogtitle);
		TextView dialogcontent = (TextView) dialog.findViewById(R.id.dialogcontent);
		dialogtitle.setText("解锁更多关卡");
		dialogcontent.setText(msg);
		Button dokbbt = (Button) dialog.findViewById(R.id.OKBT);
		dokbbt.setText("获取金币");
		dokbbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  PassActivity.this.startActivity(new Intent().setClass(PassActivity.this, ShopActivity.class));
				  MobclickAgent.onEvent(PassActivity.this, "jiesuo_free_jinbi");
				  dialog.dismiss();
			}
		});
		Button donbt = (Button) dialog.findViewById(R.id.NOBT);
		donbt.setText("抢答赚金币");
		donbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameActivity.game_out = true;
				PassActivity.this.finish();
				MobclickAgent.onEvent(PassActivity.this, "jiesuo_qiangda_jinbi");
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reads the count again because the shop or a video reward may have changed it while this
		// screen was in the background.
		money_count = gamePreferences.getInt("money_count", 0);
		if(FirstActivity.game_timeMode){
	    	if(money_count<5){
	    		pass_next.setText("获取金币");
	    		Toast.makeText(PassActivity.this, "金币不够30个了哦~", Toast.LENGTH_LONG).show();
	    	}else{
	    		pass_next.setText("重新抢答");
	    	}
    	}

	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In time mode, back leaves with game_out set and game_full cleared. Otherwise it returns
		// false without calling super.onKeyDown, so the default handling there is skipped.
		if  (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(FirstActivity.game_timeMode){
				GameActivity.game_out = true;
				GameActivity.game_full = false;
				finish();
			}else{
				return false;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * These point at the views of the latest dialog opened by hongbaojinbi, and VideoLookend
	 * updates them, so that dialog must be built before a video result arrives.
	 */
	public TextView hongbao_jinbi,hongbao_close;
	public RelativeLayout hongbaobg;
	public Button hongbao_kai,hongbao_lingqu;
	
	/**
	 * Starts loading a video and registers this activity through a static setter, so the result
	 * comes back to VideoLookend.
	 */
	public void videoAd(){
 		admgr.loadVideo();
 		adMgr.setOnVideoLookendListener(PassActivity.this);

 		}
 		
 		@Override
 		public void VideoLookend(boolean success){
 			if(success){
 				// Math.random()*4 lies in [0,4), so the cast gives index 0 to 3: 150, 200, 250 or
 				// 300 coins.
 				int jinbi = jinbishu[(int) (Math.random() * 4)];
 				// money_count takes the reward too, so a gate unlocked next counts it.
 				editor.putInt("money_count", money_count += jinbi).commit();
 				hongbao_kai.setVisibility(View.GONE);
 				hongbao_lingqu.setVisibility(View.VISIBLE);
 				hongbao_jinbi.setVisibility(View.VISIBLE);
 				hongbaobg.setBackgroundResource(R.drawable.hbbg2);
 				hongbao_jinbi.setText("获得"+jinbi+"金币");
 				Sounds.getInstance(this).playGame_jinbi(FirstActivity.isSound);
 			}
 			else
 			{
 				Toast.makeText(this, "播放失败，请再试一次", Toast.LENGTH_LONG).show();
 			}
		}


 		
 		public void hongbaojinbi() {
 			Sounds.getInstance(this).playGame_hongbao(FirstActivity.isSound);
 			final Dialog dialog = new Dialog(this, R.style.dialog);
 			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 			dialog.setContentView(R.layout.game_hongbao);
 			// The dialog cannot be cancelled, so only hongbao_close or hongbao_lingqu dismisses
 			// it.
 			dialog.setCancelable(false);
 			hongbao_kai = (Button)dialog.findViewById(R.id.hongbao_kai);
 			hongbao_lingqu  = (Button)dialog.findViewById(R.id.hongbao_lingqu);
 			hongbao_jinbi = (TextView)dialog.findViewById(R.id.hongbao_jinbi);
 			hongbaobg = (RelativeLayout)dialog.findViewById(R.id.hongbaobg);
 			hongbao_close= (TextView)dialog.findViewById(R.id.hongbao_close);
 			
 			hongbao_close.setOnClickListener(new OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					dialog.dismiss();
 				}
 			});
 			
 			hongbao_lingqu.setOnClickListener(new OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					dialog.dismiss();
 					Sounds.getInstance(PassActivity.this).playGame_jinbi(FirstActivity.isSound);
 				}
 			});
 			hongbao_kai.setOnClickListener(new OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					// Each tap asks for a video again; success swaps kai for lingqu and shows the
 					// amount.
 					videoAd();
 				}
 			});
 			
 			dialog.show();
 			showRepeatBtn(hongbao_kai); // 闪动按钮
 		}
 		
 		// 闪动按钮
 		private void showRepeatBtn(final View view) {
 			// Pressing shrinks the button to 0.9 and pauses the pulse, and releasing restores its
 			// size and restarts it. Returning false lets the click listener still fire.
 			view.setOnTouchListener(new View.OnTouchListener() {
 				@Override
 				public boolean onTouch(View v, MotionEvent event) {
 					if (event.getAction() == MotionEvent.ACTION_DOWN
 							|| event.getAction() == MotionEvent.ACTION_MOVE) {
 						view.setScaleX(0.9f);
 						view.setScaleY(0.9f);
 						if (view.getAnimation() != null) {
 							view.getAnimation().cancel();
 						}
 					} else {
 						view.setScaleX(1f);
 						view.setScaleY(1f);
 						if (view.getAnimation() != null) {
 							view.getAnimation().start();
 						}
 					}
 					return false;
 				}
 			});
 			// The first pass grows from 0 to 1.1 around the centre in 300 ms. When it ends, an
 			// endless 750 ms pulse between 1.0 and 1.1 replaces it.
 			Animation animation = new ScaleAnimation(0, 1.1f, 0, 1.1f,
 					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
 					0.5f);
 			animation.setDuration(300);
 			animation.setAnimationListener(new AnimationListener() {
 				@Override
 				public void onAnimationStart(Animation animation) {
 				}

 				@Override
 				public void onAnimationRepeat(Animation animation) {
 				}

 				@Override
 				public void onAnimationEnd(Animation animation) {
 					Animation animation2 = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
 							Animation.RELATIVE_TO_SELF, 0.5f,
 							Animation.RELATIVE_TO_SELF, 0.5f);
 					animation2.setDuration(750);
 					animation2.setRepeatMode(Animation.REVERSE);
 					animation2.setRepeatCount(Animation.INFINITE);
 					// The pulse is attached before it starts, so view.getAnimation() in the touch
 					// handler returns the pulse and can pause or resume it.
 					view.setAnimation(animation2);
 					view.startAnimation(view.getAnimation());
 				}
 			});
 			view.startAnimation(animation);
 		}
}
