/*
 * Runs the shop screen, which shows and changes the player's coin balance stored under money_count
 * in the private "level" preferences. Clicks go through onClick: one opens a lottery screen, one
 * starts a rewarded video whose result comes back through VideoLookend, and one opens an app-store
 * page and records the time. Another spends 3000 coins to set the ad_clear flag, and the rest open
 * the about screen or a help dialog. On each resume, comment_jinbi uses the recorded visit time
 * and weekday to grant or reset the 200-coin review reward, and then the balance is reread and
 * shown.
 */
package lqs.kaisi.ddp.vivo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Implements adMgr.VideoLookendListener so that the rewarded video started in videoAd reports back
 * to VideoLookend.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener, adMgr.VideoLookendListener {
    private Button back, coin_btn, comment_btn, newgame_btn;
    private TextView coin_text, ad_clear_text, about, other;
    private SharedPreferences gamePreferences;
    private SharedPreferences.Editor editor;
    private String adshow;
    int jinbi;
    /**
     * Cached coin balance; it is reread from preferences in onResume and before the ad-removal
     * check, and raised in place by the video reward.
     */
    private int money_count;
    /**
     * comment_share_yes holds "yes" once the review reward has been given and null while it is
     * still available; it is read fresh from preferences before each use.
     */
    private String comment_share_yes,vidio_jinbi_yes;
    private final static String SDCARD_ROOT = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    private String verName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.flip_vertical_in,
                R.anim.flip_vertical_out);
        this.setContentView(R.layout.game_shop);
        back = (Button) this.findViewById(R.id.shop_back);
        coin_btn = (Button) this.findViewById(R.id.coin_btn);
        comment_btn = (Button) this.findViewById(R.id.comment_btn);
        newgame_btn = (Button) findViewById(R.id.newgame_btn);
        coin_text = (TextView) this.findViewById(R.id.coin_text);
        ad_clear_text = (TextView) this.findViewById(R.id.ad_clear_text);
        about = (TextView) this.findViewById(R.id.about);
        other = (TextView) this.findViewById(R.id.other);
        gamePreferences = getSharedPreferences("level", Context.MODE_PRIVATE);
        editor = gamePreferences.edit();
        back.setOnClickListener(this);
        coin_btn.setOnClickListener(this);
        comment_btn.setOnClickListener(this);
        newgame_btn.setOnClickListener(this);
        ad_clear_text.setOnClickListener(this);
        about.setOnClickListener(this);
        other.setOnClickListener(this);
        ad_clear_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        about.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        other.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        adshow = gamePreferences.getString("adshow", null);
        money_count = gamePreferences.getInt("money_count", 0);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        coin_btn.startAnimation(shake);
        try {
            verName = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
    }

    protected void onResume() {
        super.onResume();
        // comment_jinbi runs first so that the balance read on the next line already includes any
        // review reward it just saved.
        comment_jinbi();
        money_count = gamePreferences.getInt("money_count", 0);
        coin_text.setText("金币：" + money_count);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.shop_back:
                Sounds.getInstance(ShopActivity.this).playBtn(FirstActivity.isSound);
                this.finish();
                this.overridePendingTransition(R.anim.flip_vertical_in,
                        R.anim.flip_vertical_out);
                break;
            case R.id.coin_btn:
                Sounds.getInstance(ShopActivity.this).playBtn(FirstActivity.isSound);
                this.startActivity(new Intent().setClass(ShopActivity.this,
                        LotteryActivity.class));

                break;
            case R.id.newgame_btn:
                Sounds.getInstance(ShopActivity.this).playBtn(FirstActivity.isSound);
                // No coins are granted here; videoAd only starts the ad, and the coins are added
                // later in VideoLookend.
                videoAd();
                break;
            case R.id.comment_btn:
                Sounds.getInstance(ShopActivity.this).playBtn(FirstActivity.isSound);

                //跳转vivo商店
                comment_share_yes = gamePreferences.getString("comment_share_yes", null);
                // The store opens only while the reward is unclaimed; after a claim this shows a
                // toast until comment_jinbi clears the flag on another weekday.
                if (comment_share_yes == null) {
                    // The intent is limited to one store package; if startActivity throws, the
                    // method returns before newTime is saved, so no reward is left pending.
                    try {
                        Uri uri = Uri.parse("market://details?id=lqs.kaisi.ddp.vivo&th_name=need_comment");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.bbk.appstore");
                        startActivity(intent);
                    } catch (Exception e) {
                        return;
                    }
                    // newTime marks when the store was opened; on return, onResume calls
                    // comment_jinbi, which compares it with the current time.
                    editor.putLong("newTime", System.currentTimeMillis()).commit();
                } else {toast("今日已获得金币，明天再来吧！");}
                break;
            case R.id.ad_clear_text:
                money_count = gamePreferences.getInt("money_count", 0);
                // A non-null ad_clear means the ads were already removed, so no coins are taken a
                // second time.
                String ad_clear = gamePreferences.getString("ad_clear", null);
                if (ad_clear == null) {
                    // The check uses money_count as just read from preferences; the 3000 are taken
                    // from the field itself, so a later reward adds to the new balance. They are
                    // taken only at 3000 coins or more, so the balance never goes below zero here.
                    if (money_count >= 3000) {
                        editor.putInt("money_count", (money_count -= 3000))
                                .commit();
                        editor.putString("ad_clear", "yes").commit();
                        coin_text.setText("金币：" + money_count);
                        toast("恭喜！你已经去除了广告.");
                    } else {
                        toast("操作失败！去除广告需3000金币");
                    }
                } else {
                    toast("早就没有广告啦！");
                }
                break;
            case R.id.about:
                this.startActivity(new Intent().setClass(ShopActivity.this,
                        About.class));
                break;
            case R.id.other:
                jinbishuoming();
                break;
        }
    }


    // 保存图片到手机的指定文件夹
    private static void savePic2(Bitmap b, String strFileName) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strFileName);
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the R.string.shop_tishi help text in the custom dialog layout; the second button is
     * hidden, leaving one button that only dismisses the dialog.
     */
    public void jinbishuoming() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        TextView dialogtitle = (TextView) dialog.findViewById(R.id.dialogtitle);
        TextView dialogcontent = (TextView) dialog
                .findViewById(R.id.dialogcontent);
        dialogtitle.setText("温馨提示");
        dialogcontent.setText(R.string.shop_tishi);
        dialogcontent.setTextSize(12);
        Button okBT = (Button) dialog.findViewById(R.id.OKBT);
        okBT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button NOBT = (Button) dialog.findViewById(R.id.NOBT);
        NOBT.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * share_time holds the Calendar.DAY_OF_WEEK (1 to 7) of the last reward, with 0 meaning none.
     * When it differs from today, the claim flag is removed so the reward can be earned again;
     * when it matches, the button is hidden. For example, a reward on a Tuesday (3) and a visit on
     * Wednesday (4) clears the flag.
     */
    public void comment_jinbi() {
        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int day = gamePreferences.getInt("share_time", 0);

        if (day != 0) {
            if (day != week) {
                editor.remove("comment_share_yes").commit(); // 删除是否分享判断
            } else {
                comment_btn.setText("感谢您给予的宝贵评价！");
                comment_btn.setVisibility(View.GONE);
            }
        }

        // newTime is 0 when no store visit is pending, so ordinary resumes skip the reward check.
        long time = gamePreferences.getLong("newTime", 0);
        comment_share_yes = gamePreferences.getString("comment_share_yes", null);
        if (time != 0) {
            // The visit counts only after more than 10 seconds: leaving at t and returning at
            // t+15000 ms grants 200 coins, while returning at t+8000 ms only shows the reminder
            // toast.
            if (System.currentTimeMillis() - time > 10 * 1000) {
                if (comment_share_yes == null) {
                    // Saves the money_count field value plus 200 without changing the field
                    // itself; onResume rereads the saved balance right after this method.
                    editor.putInt("money_count", money_count + 200).commit();
                    editor.putString("comment_share_yes", "yes").commit();
                    // Saving today's weekday lets the first block of this method clear the flag on
                    // a different day.
                    editor.putInt("share_time", week).commit();
                    toast("奖励金币:" + 200);
                    MobclickAgent.onEvent(ShopActivity.this, "wuxing_jinbi");
                }
            } else {
                if (comment_share_yes == null) {
                    toast("完成任务才会奖励金币哦!");
                }
            }
            // newTime is removed on both paths, so each store visit is judged once and later
            // resumes repeat neither the reward nor the toast.
            editor.remove("newTime").commit();
        }
    }

    void toast(String msg) {
        Toast.makeText(ShopActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The back key leaves the same way as the back button, with the flip transition but without
     * the click sound; other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                this.overridePendingTransition(R.anim.flip_vertical_in,
                        R.anim.flip_vertical_out);
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts a rewarded video through the activity's admgr and registers this activity as adMgr's
     * static listener, which then receives the result in VideoLookend.
     */
    public void videoAd() {
        admgr.loadVideo();
        adMgr.setOnVideoLookendListener(this);
    }
    @Override
    public void VideoLookend(boolean b) {
        if (b){
            // Adds 100 to money_count, so a following reward adds to it. coin_text is not updated
            // here; it refreshes on the next onResume.
            editor.putInt("money_count", money_count += 100).commit();
            Toast.makeText(this, "视频广告播放完成，奖励金币：+100.", Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(this, "播放失败，请重试", Toast.LENGTH_LONG).show();
        }
    }
}
