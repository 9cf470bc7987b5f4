/*
 * Main menu screen of the game. It wires the menu buttons to the game modes and keeps the sound,
 * music and script toggles in public static fields that any class can read. Coins, daily login
 * rewards and the traditional-script flag are stored in the "level" SharedPreferences, opened once
 * in onCreate and shared through the static gamePreferences and editor. onCreate checks the
 * package name, grants the daily reward, plays the entry animations and starts the vivo union SDK
 * login, whose account callback then runs the real-name check. onClick dispatches on the view id,
 * and the quick-answer mode passes through a coin-spending popup before it launches GameActivity.
 */
package lqs.kaisi.ddp.vivo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Calendar;

import lqs.kaisi.ppl.GameMainView;

/*
 主菜单开始界面
 */
public class FirstActivity extends BaseActivity implements
        OnClickListener {
    /**
     * Quick scale animation played on a toggle button when it is tapped. It is loaded in onCreate
     * and loaded again each time animation() runs.
     */
    private Animation scale_quick;
    private Button qiangda_btn;
    private ImageView name_view;
    private LinearLayout startGame_btn;
    private LinearLayout ppl_btn;
    private LinearLayout out_btn;
    private Button btn_sound_switch;
    private Button btn_music_switch;
    private Button language_btn;
    private Button gushi_btn;
    private TextView ppl_btn_;
    /**
     * Snapshots taken when the quick-answer popup opens. Its start button's listener decides from
     * these values, not from a fresh read of the preferences.
     */
    private String gameover;
    private int money_count;
    /**
     * Static handle to the "level" preferences file. It is assigned in onCreate, so it is null
     * until the menu has been created once.
     */
    public static SharedPreferences gamePreferences;
    /**
     * Mode flags set by onClick just before GameActivity is started. Quick-answer sets time mode,
     * the out_btn entry sets brain mode, and the start button clears both, along with
     * game_temporary.
     */
    public static boolean game_timeMode;
    public static boolean game_brainMode;
    public static boolean game_temporary;
    public static int temporary_level;
    /**
     * The single Editor created in onCreate. The language toggle and the coin spend reuse it, and
     * each use commits at once.
     */
    public static Editor editor;
    /**
     * True while simplified script is shown. The language button flips it and writes or removes
     * the "fanti" key to match.
     */
    public static boolean guanbi = true;
    /**
     * Sound effects start on and answer music starts off. Each Sounds call receives the current
     * flag.
     */
    public static boolean isSound = true;
    public static boolean isMusic = false;
    public static boolean paopaol = true;
    public static boolean sharead = false;

    /**
     * Binds every menu view and click listener, then opens the preferences. The preferences must
     * be open before everyday_money_count and any click handler run, since both use
     * gamePreferences and editor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_first);
        startGame_btn = (LinearLayout) findViewById(R.id.startGame_btn);
        language_btn = (Button) findViewById(R.id.language_btn);
        qiangda_btn = (Button) findViewById(R.id.qiangda_btn);
        gushi_btn = (Button) findViewById(R.id.gushi_btn);
        ppl_btn = (LinearLayout) findViewById(R.id.ppl_btn);
        ppl_btn_ = (TextView) findViewById(R.id.ppl_btn_);
        btn_sound_switch = (Button) findViewById(R.id.btn_sound_switch);
        btn_music_switch = (Button) findViewById(R.id.btn_music_switch);
        out_btn = (LinearLayout) findViewById(R.id.out_btn);
        name_view = (ImageView) findViewById(R.id.game_title_image);
        scale_quick = AnimationUtils.loadAnimation(this,
                R.anim.scale_anim_quick);
        gamePreferences = FirstActivity.this.getSharedPreferences("level", MODE_PRIVATE);
        editor = gamePreferences.edit();
        startGame_btn.setOnClickListener(this);
        language_btn.setOnClickListener(this);
        qiangda_btn.setOnClickListener(this);
        gushi_btn.setOnClickListener(this);
        ppl_btn.setOnClickListener(this);
        out_btn.setOnClickListener(this);
        btn_sound_switch.setOnClickListener(this);
        btn_music_switch.setOnClickListener(this);
        /**
         * 用户协议与隐私政策入口
         */
        TextView yhxyView = (TextView) this.findViewById(R.id.yhxy);
        TextView yszcView = (TextView) this.findViewById(R.id.yszc);
        yhxyView.setOnClickListener(this);
        yszcView.setOnClickListener(this);
        /**
         * 给TextView的文字添加下划线并抗锯齿
         */
        yhxyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yhxyView.getPaint().setAntiAlias(true);
        yszcView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yszcView.getPaint().setAntiAlias(true);
        // If getPackagename calls finish(), it only asks the activity to close, so the reward,
        // animation and login steps below still run in this call.
        getPackagename();
        everyday_money_count();
        animation();
        // The login outcome arrives through mAcccountCallback, which stores the uid and starts the
        // real-name check.
        loginVivoAccount();
        VivoUnionSDK.registerAccountCallback(this,mAcccountCallback);
    }

    /**
     * Empty until the SDK reports a login. loginVivoAccount treats any non-empty value as already
     * logged in.
     */
    private String mUid = "";
    /**
     * Only a successful login does anything: it keeps the uid and chains to fillRealName. Cancel
     * and logout leave mUid unchanged.
     */
    private VivoAccountCallback mAcccountCallback = new VivoAccountCallback(){
        @Override
        public void onVivoAccountLogin(String openId,String uid,String authToken){
            mUid = uid;
            fillRealName();
        }
        @Override
        public void onVivoAccountLoginCancel(){
        }
        @Override
        public void onVivoAccountLogout(int i){
        }
    };

    /**
     * Blocks a second login request within this activity instance once a uid has been received,
     * and shows a toast instead.
     */
    public void loginVivoAccount(){
        if (!TextUtils.isEmpty(mUid)){
            Toast.makeText(this,"已登录成功，禁止重复登录",Toast.LENGTH_LONG).show();
        }else{
            VivoUnionSDK.login(this);
        }
    }

    /**
     * Asks the SDK for the account's real-name status and shows one toast per known code, 0 to 5.
     * Any other code is ignored.
     */
    private void fillRealName() {
        VivoUnionSDK.fillRealNameInfo(this, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                switch (status) {
                    case 0:
                        // 用户已实名制
                        Toast.makeText(FirstActivity.this,"用户已实名制", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        // 实名制成功
                        Toast.makeText(FirstActivity.this,"实名制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // 实名制失败
                        Toast.makeText(FirstActivity.this,"实名制失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // 实名制未知
                        Toast.makeText(FirstActivity.this,"实名状态未知", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(FirstActivity.this,"apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                        break;
                    // 非vivo不支持
                    case 5:
                        Toast.makeText(FirstActivity.this,"非vivo手机不支持", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows a long toast from a thread that has no Looper. Looper.loop() then blocks the calling
     * thread until that looper quits.
     */
    public void tip(String tipString) {
        Looper.prepare();
        Toast.makeText(this, tipString, Toast.LENGTH_LONG).show();
        Looper.loop();
    }

    /**
     * 动画实现逻辑
     */
    public void animation() {
        // The title drops in with an anticipate-overshoot curve. The five buttons alternate
        // between the push-in and push-out animations.
        scale_quick = AnimationUtils.loadAnimation(this, R.anim.scale_anim_quick);
        Animation name_Animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        name_Animation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.anticipate_overshoot_interpolator));
        name_view.startAnimation(name_Animation);
        Animation push_left_out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        Animation push_left_in = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        startGame_btn.startAnimation(push_left_in);
        qiangda_btn.startAnimation(push_left_out);
        out_btn.startAnimation(push_left_in);
        gushi_btn.startAnimation(push_left_out);
        ppl_btn.startAnimation(push_left_in);
        // Both Animation objects are shared by several views. Fill-after keeps every view that
        // uses them at the end state.
        push_left_in.setFillAfter(true);
        push_left_out.setFillAfter(true);
    }

    @Override
    public void onClick(View v) {
        // Dispatches all menu clicks by view id. Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_music_switch:
                btn_music_switch.startAnimation(scale_quick);
                // Music toggle. Turning it on previews the win sound, passing the flag that has
                // just become true. Turning it off plays nothing.
                if (isMusic) {
                    btn_music_switch
                            .setBackgroundResource(R.drawable.btn_music_disabled);
                    isMusic = false;
                    Toast.makeText(FirstActivity.this, "答题音效：关闭",
                            Toast.LENGTH_LONG).show();
                } else {
                    isMusic = true;
                    btn_music_switch.setBackgroundResource(R.drawable.btn_music);
                    Sounds.getInstance(FirstActivity.this).playGame_Win(isMusic);
                    Toast.makeText(FirstActivity.this, "答题音效：开启",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_sound_switch:
                btn_sound_switch.startAnimation(scale_quick);
                // Sound toggle. Turning it on plays a button click, so the user hears the setting
                // take effect. Turning it off is silent.
                if (isSound) {
                    btn_sound_switch
                            .setBackgroundResource(R.drawable.btn_sound_disabled);
                    isSound = false;
                } else {
                    isSound = true;
                    btn_sound_switch.setBackgroundResource(R.drawable.btn_sound);
                    Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                }
                break;
            // Both policy links open YhyszcActivity with two extras: "url", a local asset page,
            // and "label", the title text.
            case R.id.yhxy:// 用户协议点击事件
                Intent intent = new Intent();
                intent.putExtra("url", "file:///android_asset/yhxyContent.htm");
                intent.putExtra("label", "用户协议");
                intent.setClass(FirstActivity.this, YhyszcActivity.class);
                startActivity(intent);
                break;
            case R.id.yszc:// 隐私政策点击事件
                Intent intent2 = new Intent();
                intent2.putExtra("url", "file:///android_asset/yszc.html");
                intent2.putExtra("label", "隐私政策");
                intent2.setClass(FirstActivity.this, YhyszcActivity.class);
                startActivity(intent2);
                break;
            case R.id.gushi_btn:
                MobclickAgent.onEvent(this, "btn_gushi");
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                startActivity(new Intent().setClass(FirstActivity.this,
                        GushiLevelActivity.class));
                overridePendingTransition(R.anim.flip_vertical_in,
                        R.anim.flip_vertical_out);
                break;
            case R.id.language_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                language_btn.startAnimation(scale_quick);
                // The language toggle persists its state only through the "fanti" key: it is set
                // to "开" for traditional script and removed for simplified. guanbi tracks the same
                // state in memory.
                if (guanbi) {
                    language_btn
                            .setBackgroundResource(R.drawable.btn_language_disabled);
                    editor.putString("fanti", "开").commit();
                    Toast.makeText(FirstActivity.this, "繁体字", Toast.LENGTH_LONG)
                            .show();
                    guanbi = false;
                } else {
                    language_btn
                            .setBackgroundResource(R.drawable.btn_language);
                    editor.remove("fanti").commit();
                    Toast.makeText(FirstActivity.this, "简体字", Toast.LENGTH_LONG)
                            .show();
                    guanbi = true;
                }
                break;
            // Quick-answer does not start the game here. qd_explain_view shows the cost and the
            // best record and makes the launch-or-shop decision.
            case R.id.qiangda_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                MobclickAgent.onEvent(this, "btn_two");
                game_timeMode = true;
                game_brainMode = false;
                // 强答
                qd_explain_view();
                break;
            case R.id.ppl_btn:
                MobclickAgent.onEvent(this, "btn_ppl");
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                // 跳转泡泡乐
                startActivity(new Intent().setClass(FirstActivity.this,
                        GameMainView.class));
                overridePendingTransition(R.anim.flip_vertical_in,
                        R.anim.flip_vertical_out);
                break;
            case R.id.startGame_btn:
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                /**
                 * 开始游戏 传递闯关标签 前端闯关
                 */
                MobclickAgent.onEvent(this, "btn_one");
                // Plain level mode clears all three mode flags, so a leftover mode from an earlier
                // choice cannot carry over into GameActivity.
                game_timeMode = false;
                game_brainMode = false;
                game_temporary = false;
                startActivity(new Intent().setClass(FirstActivity.this,
                        GameActivity.class));
                overridePendingTransition(R.anim.flip_vertical_in,
                        R.anim.flip_vertical_out);
                break;
            case R.id.out_btn:
                /**
                 * 开始游戏 传递闯关标签 脑筋急转弯
                 */
                MobclickAgent.onEvent(this, "btn_njjzw");
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
                // Brain-teaser mode uses the same GameActivity with only game_brainMode raised.
                game_timeMode = false;
                game_brainMode = true;
                startActivity(new Intent().setClass(FirstActivity.this,
                        GameActivity.class));
                overridePendingTransition(R.anim.flip_vertical_in,
                        R.anim.flip_vertical_out);
                break;
        }
    }

    // 退出提示弹窗提示
    public void exit_view() {
        // Exit popup, full screen width and one third of the screen height, anchored to the bottom
        // of R.id.lin. Its two buttons either close the menu or wipe the game data.
        View view = this.getLayoutInflater().inflate(R.layout.exit_pop,
                null);
        Display screenDisplay = ((WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final PopupWindow popup = new PopupWindow(view,
                screenDisplay.getWidth(), screenDisplay.getHeight() * 1 / 3);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true); // 响应外面事件
        popup.showAtLocation((View) findViewById(R.id.lin), Gravity.BOTTOM, 0, 0);
        Button clear_btn = (Button) view.findViewById(R.id.game_data);
        Button out_btn = (Button) view.findViewById(R.id.game_out);
        out_btn.setOnClickListener(new OnClickListener() {
            // 退出游戏
            public void onClick(View v) {
                finish();
                popup.dismiss();
                overridePendingTransition(R.anim.flip_vertical_in,
                        R.anim.flip_vertical_out);
            }
        });
        clear_btn.setOnClickListener(new OnClickListener() {
            // 清除游戏数据
            public void onClick(View v) {
                // Clears the whole "level" file, including coins, nowCal and every msgN flag. The
                // next launch therefore counts as a first login again and grants another 100
                // coins.
                gamePreferences.edit().clear().commit();
                MobclickAgent.onEvent(FirstActivity.this, "game_clear");
                toast("数据清理完毕，需重启");
                popup.dismiss();
                // Waits 2000 ms before finishing, so the centered "restart needed" toast is seen
                // while the menu is still open.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.flip_vertical_in,
                                R.anim.flip_vertical_out);
                    }
                }, 2000);
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_up_in));
    }

    // 强答介绍弹窗提示
    public void qd_explain_view() {
        // Half-height bottom popup for quick-answer mode. It shows the coin balance and the best
        // record, and its start button either launches the game or sends the player to the shop.
        View view = this.getLayoutInflater().inflate(
                R.layout.qiangda_pop, null);
        Display screenDisplay = ((WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final PopupWindow popup = new PopupWindow(view,
                screenDisplay.getWidth(), screenDisplay.getHeight() * 1 / 2);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true); // 响应外面事件
        popup.showAtLocation((View) findViewById(R.id.lin), Gravity.BOTTOM, 0, 0);
        Button go_btn = (Button) view.findViewById(R.id.game_go);
        TextView go_txt = (TextView) view.findViewById(R.id.game_go2);
        TextView qd_jinbi = (TextView) view.findViewById(R.id.qd_jinbi);
        money_count = gamePreferences.getInt("money_count", 0);
        qd_jinbi.setText("金币：" + money_count + "");
        gameover = gamePreferences.getString("gameover", null);
        // The shop path applies only when both conditions hold: fewer than 30 coins and no
        // "gameover" string stored. With 20 coins and no marker, the button reads "get coins" and
        // opens ShopActivity.
        if (money_count < 30 && gameover == null) {
            go_btn.setText("获取金币");
        }
        // 点击游戏开始按钮
        go_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popup.dismiss();
                if (money_count < 30 && gameover == null) {
                    startActivity(new Intent().setClass(FirstActivity.this,
                            ShopActivity.class));
                } else {
                    // Otherwise the entry fee is charged from the snapshot taken when the popup
                    // opened: 40 coins become 15. The fee is committed before GameActivity starts.
                    editor.putInt("money_count", money_count - 25)
                            .commit();
                    startActivity(new Intent().setClass(FirstActivity.this,
                            GameActivity.class));
                    overridePendingTransition(R.anim.flip_vertical_in,
                            R.anim.flip_vertical_out);
                }
            }
        });
        int best_record = gamePreferences.getInt("best_record", 0);
        go_txt.setText("最高记录：" + best_record + "");
        view.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.push_up_in));
    }

    /**
     * Long toast centered on screen, used for the data-cleared notice.
     */
    public void toast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 每日登陆奖励
     */
    public void everyday_money_count() {
        // The balance is read once here, and each branch writes this value plus its bonus.
        int money_count = gamePreferences.getInt("money_count", 0);
        Calendar cal = Calendar.getInstance();
        // 获取是否第一次领取 在没有领取前 getTime是不会更新的
        long getTime = gamePreferences.getLong("getTime", 0);
        // 首次登入时间
        long nowCal = gamePreferences.getLong("nowCal", 0);
        // 第一次之前
        if (nowCal == 0) {
            gamePreferences.edit().putLong("nowCal", cal.getTimeInMillis())
                    .commit();
            gamePreferences.edit().putLong("getTime", cal.getTimeInMillis())
                    .commit();
            gamePreferences.edit().putInt("money_count", money_count + 100)
                    .commit();
            AlertDialog_msg("第1天登入，获得100金币");
        } else {
            // 两个时间相差天数
            int beitween_day = (int) ((cal.getTimeInMillis() - nowCal) / (1000 * 3600 * 24));
            // The days are counted from the first launch, not one after another. Opening only on
            // elapsed days 2 and 4 pays 300 and 500 and skips the others. Values of 0 or 7 and
            // above hit the default and pay nothing.
            switch (beitween_day) {
                case 1:
                    if (gamePreferences.getString("msg2", null) == null) {
                        MobclickAgent.onEvent(this, "msg2");
                        AlertDialog_msg("第2天登入，获得200金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 200)
                                .commit();
                        gamePreferences.edit().putString("msg2", "yes")
                                .commit();
                        // getTime records when a bonus was last claimed. Within this class it is
                        // only written.
                        gamePreferences.edit()
                                .putLong("getTime", cal.getTimeInMillis())
                                .commit();
                    }
                    break;
                case 2:
                    if (gamePreferences.getString("msg3", null) == null) {
                        AlertDialog_msg("第3天登入，获得300金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 300)
                                .commit();
                        gamePreferences.edit().putString("msg3", "yes")
                                .commit();
                        gamePreferences.edit()
                                .putLong("getTime", cal.getTimeInMillis())
                                .commit();
                    }
                    break;
                case 3:
                    if (gamePreferences.getString("msg4", null) == null) {
                        AlertDialog_msg("第4天登入，获得400金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 400)
                                .commit();
                        gamePreferences.edit().putString("msg4", "yes")
                                .commit();
                        gamePreferences.edit()
                                .putLong("getTime", cal.getTimeInMillis())
                                .commit();
                    }
                    break;
                case 4:
                    if (gamePreferences.getString("msg5", null) == null) {
                        AlertDialog_msg("第5天登入，获得500金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 500)
                                .commit();
                        gamePreferences.edit().putString("msg5", "yes")
                                .commit();
                        gamePreferences.edit()
                                .putLong("getTime", cal.getTimeInMillis())
                                .commit();
                    }
                    break;
                case 5:
                    if (gamePreferences.getString("msg6", null) == null) {
                        AlertDialog_msg("第6天登入，获得600金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 600)
                                .commit();
                        gamePreferences.edit().putString("msg6", "yes")
                                .commit();
                        gamePreferences.edit()
                                .putLong("getTime", cal.getTimeInMillis())
                                .commit();
                    }
                    break;
                case 6:
                    if (gamePreferences.getString("msg7", null) == null) {
                        AlertDialog_msg("第7天登入，获得700金币");
                        gamePreferences.edit()
                                .putInt("money_count", money_count + 700)
                                .commit();
                        gamePreferences.edit().putString("msg7", "yes")
                                .commit();
                        gamePreferences.edit()
                                .putLong("getTime", cal.getTimeInMillis())
                                .commit();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    // 自定义弹窗提示
    public void AlertDialog_msg(String msg) {
        // Reward dialog with no title. Because it cannot be cancelled, the OK button is the only
        // way to close it.
        final Dialog dlg = new Dialog(this, R.style.dialog);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog);
        dlg.setCancelable(false);
        TextView tv = (TextView) dlg.findViewById(R.id.dialogtitle);
        TextView tv2 = (TextView) dlg.findViewById(R.id.dialogcontent);
        tv.setText("恭喜");
        tv2.setText(msg);
        Button ok_btn = (Button) dlg.findViewById(R.id.OKBT);
        ViewGroup ad_poster = (ViewGroup)dlg.findViewById(R.id.ad_poster);
        // Passes the dialog's ad_poster container to admgr.mubanysloadAd.
        admgr.mubanysloadAd(ad_poster);
        ok_btn.setText("收入囊中");
        // OK plays the coin sound and opens the weekly reward chart before the dialog closes.
        ok_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Sounds.getInstance(FirstActivity.this).playGame_jinbi(isSound);
                get_money_count_explain();
                dlg.dismiss();
            }
        });
        Button nob_bt = (Button) dlg.findViewById(R.id.NOBT);
        // The negative button from the shared dialog layout is hidden, so only one choice is
        // shown.
        nob_bt.setVisibility(View.GONE);
        dlg.show();
    }

    public void get_money_count_explain() {
        View view = this
                .getLayoutInflater().inflate(R.layout.jinbi_pop, null);
        Display screenDisplay = ((WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Square popup whose sides are two thirds of the screen width, centered over R.id.lin.
        final PopupWindow popup = new PopupWindow(view,
                screenDisplay.getWidth() * 2 / 3, screenDisplay.getWidth() * 2
                / 3);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss it, so t_view11 is the only way to close the chart.
        popup.setOutsideTouchable(false); // 响应外面事件
        popup.showAtLocation((View) findViewById(R.id.lin), Gravity.CENTER, 0, 0);
        TextView qd_txt2 = (TextView) view.findViewById(R.id.t_view2);
        TextView qd_txt3 = (TextView) view.findViewById(R.id.t_view3);
        TextView qd_txt4 = (TextView) view.findViewById(R.id.t_view4);
        TextView qd_txt5 = (TextView) view.findViewById(R.id.t_view5);
        TextView qd_txt6 = (TextView) view.findViewById(R.id.t_view6);
        TextView qd_txt7 = (TextView) view.findViewById(R.id.t_view7);
        TextView qd_txt11 = (TextView) view.findViewById(R.id.t_view11);
        qd_txt11.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                popup.dismiss();
                Sounds.getInstance(FirstActivity.this).playBtn(isSound);
            }
        });
        // Each row for days 2 to 7 shows "claimed" when its msgN flag exists and "unclaimed" when
        // it does not. Day 1 has no row.
        String s7 = gamePreferences.getString("msg7", null);
        String s6 = gamePreferences.getString("msg6", null);
        String s5 = gamePreferences.getString("msg5", null);
        String s4 = gamePreferences.getString("msg4", null);
        String s3 = gamePreferences.getString("msg3", null);
        String s2 = gamePreferences.getString("msg2", null);
        if (s2 == null) {
            qd_txt2.setText("第2天 *200金币* 未领取");
        } else {
            qd_txt2.setText("第2天 *200金币* 已领取");
        }
        if (s3 == null) {
            qd_txt3.setText("第3天 *300金币* 未领取");
        } else {
            qd_txt3.setText("第3天 *300金币* 已领取");
        }
        if (s4 == null) {
            qd_txt4.setText("第4天 *400金币* 未领取");
        } else {
            qd_txt4.setText("第4天 *400金币* 已领取");
        }
        if (s5 == null) {
            qd_txt5.setText("第5天 *500金币* 未领取");
        } else {
            qd_txt5.setText("第5天 *500金币* 已领取");
        }
        if (s6 == null) {
            qd_txt6.setText("第6天 *600金币* 未领取");
        } else {
            qd_txt6.setText("第6天 *600金币* 已领取");
        }
        if (s7 == null) {
            qd_txt7.setText("第7天 *700金币* 未领取");
        } else {
            qd_txt7.setText("第7天 *700金币* 已领取");
        }
        view.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.scale_anim_quick));
    }

    /**
     * 获取包名
     */
    public void getPackagename() {
        String pacName = "";
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    0);
            pacName = packageInfo.packageName;
            if (pacName.equals("lqs.kaisi.ddp.vivo")) {
            } else {
                finish();// 包名不符则退出
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(FirstActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 执行Item动画
        animation();
        MobclickAgent.onResume(FirstActivity.this);
        Animation name_Animation2 = AnimationUtils.loadAnimation(this,
                R.anim.slide_down_out);
        name_Animation2.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.bounce_interpolator));
        name_view.startAnimation(name_Animation2);
        // This local variable shadows the static field and opens a separate "ppl" file. Its
        // "level" key holds the bubble game's progress, shown against a total of 1064 levels.
        SharedPreferences gamePreferences = this.getSharedPreferences("ppl",
                Context.MODE_PRIVATE);
        int current_level = gamePreferences.getInt("level", 0);
        ppl_btn_.setText("已完成 " + current_level + " 关/1064");
    }

    @Override
    public void onBackPressed() {
        /**
         * 使用Vivo退出SDK退出
         */
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                finish();
            }

            @Override
            public void onExitCancel() {
                // 可自行继续游戏代码
            }
        });
    }
}
