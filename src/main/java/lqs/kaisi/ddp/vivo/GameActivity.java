/*
 * Runs a round-based word guessing screen. It shows a question, either a picture or, in brain
 * mode, a text, above a grid of shuffled characters. The player taps grid cells to fill answer
 * slots, and answer_result compares the filled slots with the stored answer string. A match goes
 * through answer_correct to handler, which saves progress and opens PassActivity, or in time mode
 * loads the next random question in place. A miss goes through answer_error. The coin balance,
 * progress and timestamps all live in the "level" SharedPreferences, and static flags on
 * FirstActivity choose the mode; game_refresh decides whether initData rebuilds the question.
 */
package lqs.kaisi.ddp.vivo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import data.Answer_Data;
import data.Brain_Data;
import data.Pic_Data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tool.RandomArray;
import tool.ScreenShot;

import tyrantgit.explosionfield.ExplosionField;

/**
 * The fixed buttons all route through onClick. The class also listens for rewarded-video results
 * through VideoLookend, and the tag stored by videoAd decides which reward that callback grants.
 */
public class GameActivity extends BaseActivity implements View.OnClickListener, adMgr.VideoLookendListener {
    /**
     * Evaluated once when the class loads; the screenshot path and the composed share image path
     * are both built from it.
     */
    private final static String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    private LinearLayout linearlay_answer = null, image_lin, text_lin;
    /**
     * Index of the current question into answers, brain_timu and pic.imageIds. In level mode it is
     * also the saved progress value, and handler reports it to PassActivity as level_count + 1.
     */
    private int level_count = 0;
    /**
     * Parallel arrays indexed by level_count, so answers[i] is the expected string for question i.
     * Its length (1 to 6) decides how many answer slots are shown.
     */
    private String[] brain_timu,answers;
    private TextView answer01, answer02, answer03, answer04, answer05,answer06,time_text, get_free;
    private LinearLayout game_jinbi, game_hint, game_daan, game_help, answer01_layout, answer02_layout, answer03_layout, answer04_layout, answer05_layout,answer06_layout ;
    private ImageView game_image;
    private Animation shake01;
    /**
     * Each field holds the text last put into the matching slot; answer_result concatenates the
     * first N of them. Emptying a slot does not reset its field, but answer_result is reached only
     * after all N visible slots have text again, and every fill rewrites the field.
     */
    private String answerone = null, answertwo = null, answerthree = null, answerfour = null, answerfive = null, answersix = null;
    /**
     * Count of questions answered correctly in the current time-mode run. handler increments it,
     * initData shows record + 1 as the question number, and hand1 reports it and resets it to 0.
     */
    int record = 0;
    /**
     * The time-mode round clock, or null when none is running; onResume relies on the null to
     * decide whether to start the clock again.
     */
    private CountDownTimer cdt = null;
    LinearLayout llkad = null;
    Bitmap bitmap1, bitmap2, bitmap3;
    FileInputStream fis;
    /**
     * First used by initData as each grid cell's data map. The last map it builds stays here and
     * then doubles as scratch storage from slot keys "a1".."a6" to the grid cell view that filled
     * that slot; the adapter binds only the "text" key.
     */
    private Map<String, Object> listItem;
    /**
     * One map per grid cell, each with a "text" entry; the grid click listeners read the tapped
     * character from listItems.get(position).
     */
    private List<Map<String, Object>> listItems;
    private SharedPreferences gamePreferences;
    private SharedPreferences.Editor editor;
    String sharePath = "";
    /**
     * getjinbi_count is today's remaining share rewards: feel_lottery loads it and comment_jinbi
     * decrements it. addJinbi is the free-coin amount, which time_frist sets to 50 and
     * VideoLookend grants again.
     */
    private int getjinbi_count = 0, addJinbi;
    /**
     * Static, so these values survive this activity and are shared with other screens. game_out
     * makes onResume finish, game_refresh lets initData rebuild, game_over is set by hand1 and
     * cleared by handler, and game_full is set after the last question.
     */
    public static boolean game_out = false, game_refresh = false, game_over, game_full = false ;
    String day = "";
    /**
     * True once the current question is solved and false again when answer_number arms a new one;
     * answer_hint refuses to charge while it is true.
     */
    boolean isRight = false ;
    /**
     * Whole seconds left on the round clock, written on each TimeMode tick and read by
     * answer_result.
     */
    int round_seconds;
    /**
     * initData sets this to 15000 for each new question, and every tick overwrites it, so a clock
     * rebuilt by onResume continues from the last tick rather than from 15 seconds.
     */
    long time_left; // 本题剩余毫秒，限时模式
    // 1分钟，60秒
    private final static int ONE_MINUTE = 60;
    // 1小时，3600秒
    private final static int ONE_HOUR = 60*60;
    private Pic_Data pic;
    /**
     * The free-coin cooldown countdown. It is null when idle, so time_remaining and time_frist can
     * tell whether one is already running.
     */
    private MyTimer timer;
    private Button sb_lingqu ;
    private TextView moneytv,titlebartext,game_text,daan_sp_or_jinbi,jinbi_text;
    /**
     * Cached balance, reread from preferences before each change so that edits made on other
     * screens are not lost.
     */
    private int money_count;
    /**
     * Consecutive wrong answers. answer_correct resets it, and answer_error shows the ask-a-friend
     * hint on the third miss and on every miss after that.
     */
    int error_count = 0;
    private GridView gridView;
    private InputStream inputStream;
    private Animation[] animation;
    /**
     * Static so the static GameToast can reuse one Toast and view. They are null until onCreate
     * has run once, and each onCreate replaces them.
     */
    public static View toastRoot;
    public static Toast mToast;
    public static TextView toastV;
    /**
     * The grid cell view from the latest tap. It is kept so that particle and the slot bookkeeping
     * work on the same view.
     */
    private LinearLayout textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_main);
        linearlay_answer = (LinearLayout) findViewById(R.id.linearlay_answer);
        answer01_layout = (LinearLayout) findViewById(R.id.answer01_layout);
        answer02_layout = (LinearLayout) findViewById(R.id.answer02_layout);
        answer03_layout = (LinearLayout) findViewById(R.id.answer03_layout);
        answer04_layout = (LinearLayout) findViewById(R.id.answer04_layout);
        answer05_layout = (LinearLayout) findViewById(R.id.answer05_layout);
        answer06_layout = (LinearLayout) findViewById(R.id.answer06_layout);
        answer01 = (TextView) findViewById(R.id.answer01);
        answer02 = (TextView) findViewById(R.id.answer02);
        answer03 = (TextView) findViewById(R.id.answer03);
        answer04 = (TextView) findViewById(R.id.answer04);
        answer05 = (TextView) findViewById(R.id.answer05);
        answer06 = (TextView) findViewById(R.id.answer06);
        moneytv = (TextView) findViewById(R.id.moneytv);
        game_text = (TextView) findViewById(R.id.game_text);
        daan_sp_or_jinbi = (TextView) findViewById(R.id.daan_sp_or_jinbi);
        titlebartext = (TextView) findViewById(R.id.titlebartext);
        gridView = (GridView) findViewById(R.id.grid);
        game_help = (LinearLayout) findViewById(R.id.game_help);
        game_hint = (LinearLayout) findViewById(R.id.game_hint);
        game_daan = (LinearLayout) findViewById(R.id.game_daan);
        game_jinbi = (LinearLayout) findViewById(R.id.game_jinbi);
        image_lin = (LinearLayout) findViewById(R.id.image_lin);
        text_lin = (LinearLayout) findViewById(R.id.text_lin);
        get_free = (TextView) findViewById(R.id.get_free);
        game_image = (ImageView) findViewById(R.id.game_image);
        time_text = (TextView) findViewById(R.id.time_text); // 剩余时间，限时模式
        shake01 = AnimationUtils.loadAnimation(this, R.anim.shake);
        toastRoot = getLayoutInflater().inflate(R.layout.my_toast, null);
        mToast = new Toast(getApplicationContext());
        toastV = (TextView) toastRoot.findViewById(R.id.ToastView);


        // The countdown label is shown only in time mode outside brain mode; every other
        // combination hides it.
        if (!FirstActivity.game_timeMode || FirstActivity.game_brainMode) {
            time_text.setVisibility(View.INVISIBLE);
        }
        game_image.setOnClickListener(this);
        answer01.setOnClickListener(this);
        answer02.setOnClickListener(this);
        answer03.setOnClickListener(this);
        answer04.setOnClickListener(this);
        answer05.setOnClickListener(this);
        answer06.setOnClickListener(this);
        moneytv.setOnClickListener(this);
        get_free.setOnClickListener(this);
        game_hint.setOnClickListener(this);
        game_help.setOnClickListener(this);
        game_daan.setOnClickListener(this);
        game_jinbi.setOnClickListener(this);
        titlebartext.setOnClickListener(this);

        // All coins, progress and timestamps read anywhere in this class come from this one
        // preferences file, written through the single editor.
        gamePreferences = getSharedPreferences("level", MODE_PRIVATE);
        editor = gamePreferences.edit();
        // Set so the first onResume, which follows onCreate, makes initData build a question;
        // onCreate itself loads none.
        game_refresh = true;
        // Adds the banner holder after setContentView, so it sits on top of the game layout.
        adshow();
    }

    /**
     * Shows s through the shared toast view and returns s unchanged. Calling it again reuses the
     * same Toast object rather than stacking new ones. It needs onCreate to have run, because
     * toastV and mToast start out null.
     */
    public static String GameToast(String s,int gra) {
        toastV.setText(s);
        toastV.setTextSize(20);
        mToast.setGravity(gra, 5, 50);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(toastRoot);
        mToast.show();
        return s;
    }

    /**
     * Adds a wrap-content LinearLayout over the content, pinned to the bottom center, and hands it
     * to admgr.banner, which fills it.
     */
    public void adshow() {
        llkad = new LinearLayout(this);
        FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        Params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        this.addContentView(llkad, Params);
        admgr.banner(llkad);
    }


    /**
     * Ends a time-mode run; TimeMode's onFinish posts to it. It is created with no looper
     * argument, so it runs on the thread that built the activity, after the timer callback has
     * returned.
     */
    Handler hand1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Marks the run as over; handler clears this flag again when a question is passed.
            game_over = true;
            money_count = gamePreferences.getInt("money_count", 0);
            // The bonus below is added to the balance after this deduction. For example, 500
            // becomes 480 here, then 1480 with the 1000 bonus.
            moneytv.setText(money_count - 20 +"");
            editor.putInt("money_count", money_count - 20).commit();
            money_count -= 20;
            Intent mIntent = new Intent();
            // Passes record - 1 as the level, so a run with record 7 reports 6.
            mIntent.putExtra("level", record - 1);
            // The best run is raised only on a strict improvement, so a tie keeps the old record
            // and shows the "best" text instead of "new".
            int record_best = gamePreferences.getInt("best_record", 0);// 最佳一局记录
            if (record > record_best){
                editor.putInt("best_record", record).commit(); // 最佳一局记录
                mIntent.putExtra("answer", "新记录:" + record);
            }else{
                mIntent.putExtra("answer", "最佳:" + gamePreferences.getInt("best_record", 0));
            }
            //連續上報
            if (record > 19) {
                MobclickAgent.onEvent(GameActivity.this, "qd_20");
                moneytv.setText(money_count + 3000 +"");
                editor.putInt("money_count", money_count + 3000).commit();
                GameToast("+ 3000",Gravity.LEFT | Gravity.TOP);
            } else if (record > 9) {
                MobclickAgent.onEvent(GameActivity.this, "qd_10");
                moneytv.setText(money_count + 1000  +"");
                editor.putInt("money_count", money_count + 1000).commit();
                GameToast("+ 1000",Gravity.LEFT | Gravity.TOP);
            } else if (record > 4) {
                MobclickAgent.onEvent(GameActivity.this, "qd_5");
                moneytv.setText(money_count + 100  +"");
                editor.putInt("money_count", money_count + 100).commit();
                GameToast("+ 100",Gravity.LEFT | Gravity.TOP);
            }
            // Reset before PassActivity opens, so the next run counts from 0.
            record = 0;
            mIntent.setClass(GameActivity.this, PassActivity.class);
            startActivity(mIntent);
        }
    };

    /**
     * Loads five animations into slots 0 to 4 of a new array, replacing any previous array.
     */
    public void animation_change(){
        animation = new Animation[5];
        animation[0] = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        animation[1] = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        animation[2] = AnimationUtils.loadAnimation(this, R.anim.scale_translate_rotate);
        animation[3] = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
        animation[4] = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
    }


    /**
     * Makes btn pulse. It pops from scale 0 to 1.1 in 300 ms, then loops between 1.0 and 1.1 every
     * 750 ms, reversing each time.
     */
    private void showRepeatBtn(final View btn) {
        btn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press shrinks the view to 0.9 and cancels the pulse. Any other action restores
                // full size and starts the pulse again.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    btn.setScaleX(0.9f);
                    btn.setScaleY(0.9f);
                    if (btn.getAnimation() != null) {
                        btn.getAnimation().cancel();
                    }
                } else {
                    btn.setScaleX(1.0f);
                    btn.setScaleY(1.0f);
                    if (btn.getAnimation() != null) {
                        btn.getAnimation().start();
                    }
                }
                // Returning false leaves the touch unconsumed, so the view's click listener still
                // fires.
                return false;
            }
        });
        ScaleAnimation anim = new ScaleAnimation(0, 1.1f, 0, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 变大后开始变大变小的循环动画
                ScaleAnimation anim = new ScaleAnimation(1f, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(750);
                anim.setRepeatMode(ScaleAnimation.REVERSE);
                anim.setRepeatCount(ScaleAnimation.INFINITE);
                btn.setAnimation(anim);
                btn.startAnimation(btn.getAnimation());
            }
        });
        btn.startAnimation(anim);
    }

    /**
     * Shrinks btn from 1.1 to 0 in 300 ms and then cancels whatever animation is attached, which
     * stops the pulse loop that showRepeatBtn set up.
     */
    private void hideRepeatBtn(final View btn) {
        ScaleAnimation anim = new ScaleAnimation(1.1f, 0f, 1.1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (btn.getAnimation() != null) {
                    btn.getAnimation().cancel();
                }
            }
        });
        btn.startAnimation(anim);
    }


    /**
     * Both countdowns are cancelled and dropped when the screen is hidden. time_remaining, initData
     * and onResume recreate them as needed. A cancelled time-mode round does not call hand1.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != cdt) {
            cdt.cancel();
            cdt = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing the replay flag makes the next game start from the saved level rather than
        // FirstActivity.temporary_level.
        super.onDestroy();
        FirstActivity.game_temporary = false;
    }

    /**
     * The time-mode timer stops on pause, so backgrounding does not end the run; onResume starts
     * it again with the time that was left. The free-coin timer is left to onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != cdt) {
            cdt.cancel();
            cdt = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs first so that a share made before leaving is settled, with its reward or message,
        // before anything else on return.
        comment_jinbi();
        // Set by another screen after the last level; the flag is cleared only after finish() is
        // requested, and return skips the rebuild.
        if (game_out) {//游戏通关跳出
            finish();
            game_out = false;
            return;
        }
        // Does nothing unless game_refresh is set. When it builds a time-mode question it also
        // starts a fresh clock, so cdt is then non-null and the check below does not start a
        // second one.
        initData();
        if (FirstActivity.game_timeMode && cdt == null) {
            TimeMode(); // onPause stopped the round's clock
        }
        money_count = gamePreferences.getInt("money_count", 0);
        moneytv.setText(money_count+"");
        // Restarts the free-coin countdown display if a claim was made less than a minute ago.
        time_remaining();
    }

    /**
     * 答案判断
     */
    public void answer_number() {
        // Arms the grid listener that matches the answer length, from 1 to 6. Each length has its
        // own method, which shows that many slots and hides the rest. For any other length no
        // branch runs, and the previous listener and slot visibility stay in place.
        isRight = false;
        if (answers[level_count].length() == 1) {
            anwone();
        } else if (answers[level_count].length() == 2) {
            anwtwo();
        } else if (answers[level_count].length() == 3) {
            anwthree();
        } else if (answers[level_count].length() == 4) {
            anwfour();
        } else if (answers[level_count].length() == 5) {
            anwfive();
        } else if (answers[level_count].length() == 6) {
            anwsix();
        }
    }

    /**
     * Attaches an ExplosionField to the window and plays its particle effect on view.
     */
    public void particle(View view){
        ExplosionField explosionField = ExplosionField.attach2Window(GameActivity.this);
        explosionField.explode(view);
    }

    /**
     * 答案判断
     */
    public void anwone() {
        // One-slot version. A tap fills slot 1 only if it is empty, hides the tapped cell and
        // records it under "a1", so tapping the slot later can bring the cell back.
        answer01_layout.setVisibility(View.VISIBLE);
        answer02_layout.setVisibility(View.GONE);
        answer03_layout.setVisibility(View.GONE);
        answer04_layout.setVisibility(View.GONE);
        answer05_layout.setVisibility(View.GONE);
        answer06_layout.setVisibility(View.GONE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textview = (LinearLayout) view ;
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if (answer01.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a1", textview);
                    answer01.setText(listItems.get(position).get("text").toString());
                    answerone = listItems.get(position).get("text").toString();
                }
                // Judges as soon as the slot holds text. With the slot already full, a tap fills
                // nothing, but the entry is still judged again.
                if (!answer01.getText().toString().equals(""))
                    answer_result();
                // Plays on every tap, including taps that filled nothing.
                particle(textview);
            }
        });
    }

    /**
     * 答案判断
     */
    public void anwtwo() {
        answer01_layout.setVisibility(View.VISIBLE);
        answer02_layout.setVisibility(View.VISIBLE);
        answer03_layout.setVisibility(View.GONE);
        answer04_layout.setVisibility(View.GONE);
        answer05_layout.setVisibility(View.GONE);
        answer06_layout.setVisibility(View.GONE);
        // Fills the leftmost empty slot. If slot 1 was cleared while slot 2 is full, the next tap
        // goes back into slot 1. A tap made while both slots are full leaves the cell visible and
        // judges the same entry again.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//指定单击事件
                textview = (LinearLayout) view ;
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if (answer01.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a1", textview);
                    answer01.setText(listItems.get(position).get("text").toString());
                    answerone = listItems.get(position).get("text").toString();
                } else if (answer02.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a2", textview);
                    answer02.setText(listItems.get(position).get("text").toString());
                    answertwo = listItems.get(position).get("text").toString();
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals(""))
                    answer_result();
                particle(textview);
            }
        });
    }

    /**
     * 答案判断
     */
    public void anwthree() {
        answer01_layout.setVisibility(View.VISIBLE);
        answer02_layout.setVisibility(View.VISIBLE);
        answer03_layout.setVisibility(View.VISIBLE);
        answer04_layout.setVisibility(View.GONE);
        answer05_layout.setVisibility(View.GONE);
        answer06_layout.setVisibility(View.GONE);
        // Same leftmost-first fill as anwtwo, across three slots recorded under "a1".."a3".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//指定单击事件
                textview = (LinearLayout) view ;
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if (answer01.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a1", textview);
                    answer01.setText(listItems.get(position).get("text").toString());
                    answerone = listItems.get(position).get("text").toString();
                } else if (answer02.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a2", textview);
                    answer02.setText(listItems.get(position).get("text").toString());
                    answertwo = listItems.get(position).get("text").toString();
                } else if (answer03.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a3", textview);
                    answer03.setText(listItems.get(position).get("text").toString());
                    answerthree = listItems.get(position).get("text").toString();
                }
                // Judging starts only when all three visible slots hold text.
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals(""))
                    answer_result();
                particle(textview);
            }
        });
    }

    /**
     * 答案判断
     */
    public void anwfour() {
        answer01_layout.setVisibility(View.VISIBLE);
        answer02_layout.setVisibility(View.VISIBLE);
        answer03_layout.setVisibility(View.VISIBLE);
        answer04_layout.setVisibility(View.VISIBLE);
        answer05_layout.setVisibility(View.GONE);
        answer06_layout.setVisibility(View.GONE);
        // Four-slot version of the same leftmost-first fill. The cell that filled slot k is stored
        // under "ak".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//指定单击事件
                textview = (LinearLayout) view ;
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if (answer01.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a1", textview);
                    answer01.setText(listItems.get(position).get("text").toString());
                    answerone = listItems.get(position).get("text").toString();
                } else if (answer02.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a2", textview);
                    answer02.setText(listItems.get(position).get("text").toString());
                    answertwo = listItems.get(position).get("text").toString();
                } else if (answer03.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a3", textview);
                    answer03.setText(listItems.get(position).get("text").toString());
                    answerthree = listItems.get(position).get("text").toString();
                } else if (answer04.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a4", textview);
                    answer04.setText(listItems.get(position).get("text").toString());
                    answerfour = listItems.get(position).get("text").toString();
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals(""))
                    answer_result();
                particle(textview);
            }
        });
    }

    /**
     * 答案判断
     */
    public void anwfive() {
        answer01_layout.setVisibility(View.VISIBLE);
        answer02_layout.setVisibility(View.VISIBLE);
        answer03_layout.setVisibility(View.VISIBLE);
        answer04_layout.setVisibility(View.VISIBLE);
        answer05_layout.setVisibility(View.VISIBLE);
        answer06_layout.setVisibility(View.GONE);
        // Five-slot version. A tap when all five slots are full still reaches answer_result.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//指定单击事件
                textview = (LinearLayout) view ;
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if (answer01.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a1", textview);
                    answer01.setText(listItems.get(position).get("text").toString());
                    answerone = listItems.get(position).get("text").toString();
                } else if (answer02.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a2", textview);
                    answer02.setText(listItems.get(position).get("text").toString());
                    answertwo = listItems.get(position).get("text").toString();
                } else if (answer03.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a3", textview);
                    answer03.setText(listItems.get(position).get("text").toString());
                    answerthree = listItems.get(position).get("text").toString();
                } else if (answer04.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a4", textview);
                    answer04.setText(listItems.get(position).get("text").toString());
                    answerfour = listItems.get(position).get("text").toString();
                } else if (answer05.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a5", textview);
                    answer05.setText(listItems.get(position).get("text").toString());
                    answerfive = listItems.get(position).get("text").toString();
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals("") && !answer05.getText().toString().equals(""))
                    answer_result();
                particle(textview);
            }
        });
    }

    /**
     * 答案判断
     */
    public void anwsix() {
        answer01_layout.setVisibility(View.VISIBLE);
        answer02_layout.setVisibility(View.VISIBLE);
        answer03_layout.setVisibility(View.VISIBLE);
        answer04_layout.setVisibility(View.VISIBLE);
        answer05_layout.setVisibility(View.VISIBLE);
        answer06_layout.setVisibility(View.VISIBLE);
        // Six-slot version. It fills slot 1 first and slot 6 last.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//指定单击事件
                textview = (LinearLayout) view ;
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if (answer01.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a1", textview);
                    answer01.setText(listItems.get(position).get("text").toString());
                    answerone = listItems.get(position).get("text").toString();
                } else if (answer02.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a2", textview);
                    answer02.setText(listItems.get(position).get("text").toString());
                    answertwo = listItems.get(position).get("text").toString();
                } else if (answer03.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a3", textview);
                    answer03.setText(listItems.get(position).get("text").toString());
                    answerthree = listItems.get(position).get("text").toString();
                } else if (answer04.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a4", textview);
                    answer04.setText(listItems.get(position).get("text").toString());
                    answerfour = listItems.get(position).get("text").toString();
                } else if (answer05.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a5", textview);
                    answer05.setText(listItems.get(position).get("text").toString());
                    answerfive = listItems.get(position).get("text").toString();
                } else if (answer06.getText().toString().equals("")) {
                    textview.setVisibility(View.INVISIBLE);
                    listItem.put("a6", textview);
                    answer06.setText(listItems.get(position).get("text").toString());
                    answersix = listItems.get(position).get("text").toString();
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals("") && !answer05.getText().toString().equals("") && !answer06.getText().toString().equals(""))
                    answer_result();
                particle(textview);
            }
        });
    }


    //时间模式
    public void TimeMode() {
        // Round timer for time mode: the time left of the question's 15 seconds, ticking every
        // 100 ms. It shows whole seconds plus a tenth digit that counts 9 down to 0 and wraps.
        // When it finishes, hand1 ends the run.
        cdt = new CountDownTimer(time_left, 100) {

            // Counts the tenths digit on the label separately from the real remaining time. It
            // starts at 9 for each new clock, so a clock rebuilt after onPause begins its digit at
            // 9 again.
            int tick = 9 ;// 保留10分秒
            public void onTick(long millisUntilFinished) {
                time_left = millisUntilFinished;
                // Integer division truncates. For example, 14999 ms gives 14, and the label reads
                // "14:9", then "14:8" on the next tick.
                round_seconds = (int) (millisUntilFinished / 1000);

                // The hint button shakes on every tick once fewer than 5 whole seconds remain.
                if (round_seconds < 5) {
                    game_hint.startAnimation(shake01);
                }
                // When both the seconds and the digit reach 0, the label holds at "0:0" for the
                // remaining ticks instead of wrapping.
                if (round_seconds == 0 && tick == 0){
                    tick = 0 ; //给秒格式化，以0结束
                    time_text.setText(round_seconds + ":" + tick ); // 剩余时间
                }else {
                    // After "n:0" the post-decrement leaves -1, which is reset to 9, so the digit
                    // cycles from 9 down to 0.
                    if(tick < 0){
                        tick = 9 ;
                    }
                    time_text.setText(round_seconds + ":" + tick-- ); // 剩余时间
                }

            }

            public void onFinish()
            {
                Message msg = new Message();
                hand1.sendMessage(msg);  // 时间到，结束本局
                // The message posted above is handled later by hand1 on the main thread. The field
                // is cleared here so that no finished clock remains referenced.
                cdt = null;

            }
        };
        cdt.start();
    }

    public void initData() {
        if (game_refresh) {
            // Cleared first, so later onResume calls keep the current question until someone sets
            // the flag again.
            game_refresh = false;
            if (FirstActivity.game_brainMode) {
                text_lin.setVisibility(View.VISIBLE);
                image_lin.setVisibility(View.GONE);
                inputStream = getResources().openRawResource(R.raw.b);
                answers = new Brain_Data().brain_daan;
                // A replay started elsewhere sets game_temporary and picks the question directly.
                // Otherwise the saved brain_level is used, subject to the hundred-level gate in
                // guankajiesuo.
                if (FirstActivity.game_temporary) {
                    level_count = FirstActivity.temporary_level;
                } else {
                    level_count = gamePreferences.getInt("brain_level", 0);
                    guankajiesuo();
                }
               brain_timu  = new Brain_Data().brain_timu;
                game_text.setText(brain_timu[level_count]);

                //文本根据自身点数编写
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                ViewGroup.LayoutParams laParams = game_text.getLayoutParams();
                // The question area is sized from the display width, not the layout. A
                // 1080-pixel-wide display gives a 720 by 540 box.
                laParams.height = display.getWidth()/2;
                laParams.width = display.getWidth()*2/3;
                game_text.setLayoutParams(laParams);
                game_text
                        .startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
                RandomArray randomArray = new RandomArray();

                // The raw stream and the answer go to RandomArray, and each returned string
                // becomes one grid cell through a map with the key "text".
                List<String> answerString = randomArray.listdate(inputStream, answers[level_count]);
                listItems = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < answerString.size(); i++) {
                    listItem = new HashMap<String, Object>();
                    listItem.put("text", answerString.get(i).toString());
                    listItems.add(listItem);
                }

                // 创建一个Adapter的实例
                SimpleAdapter adapter = new SimpleAdapter(this, listItems, R.layout.gridview_cell, new String[]{"text"}, new int[]{R.id.gridview_text});
                gridView.setAdapter(adapter);
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_anim_fade);
                gridView.setLayoutAnimation(controller);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The slots are cleared before answer_number picks how many to show, so nothing
                // from the previous question carries over.
                initAnswer_btn();
                titlebartext.setText("第 " + (level_count+1) + " 关");
            } else {

                // When any "fanti" preference exists, raw resource R.raw.a and
                // fanti_answer_Strings are used; otherwise R.raw.b and jianti_answer_Strings.
                if(gamePreferences.getString("fanti",null) !=null){
                    inputStream = getResources().openRawResource(R.raw.a);
                    answers = new Answer_Data().fanti_answer_Strings;
                }else {
                    inputStream = getResources().openRawResource(R.raw.b);
                    answers = new Answer_Data().jianti_answer_Strings;
                }
                // Each time-mode question resets the clock to 15000 ms, starts it, charges 5 coins
                // and picks a random index from 0 to answers.length - 1. The saved level is never
                // touched.
                if (FirstActivity.game_timeMode) {
                    time_text.setText("15:10");
                    time_text.setVisibility(View.VISIBLE); // answer_correct hid it
                    time_left = 15000;
                    TimeMode();
                    money_count = gamePreferences.getInt("money_count", 0);
                    moneytv.setText(money_count - 5 +"");
                    editor.putInt("money_count", money_count - 5).commit(); //限时模式消耗5个金币
                    level_count = new Random().nextInt(answers.length);
                } else if (FirstActivity.game_temporary) {
                    level_count = FirstActivity.temporary_level;
                } else {
                    level_count = gamePreferences.getInt("level", 0);
                    guankajiesuo();
                }
                pic = new Pic_Data();
                // pic_data receives the index first, and the image is then looked up at the same
                // index, so both stay in step with level_count.
                pic.pic_data(level_count);
                game_image.setBackgroundResource(pic.imageIds[level_count]);
                //图片根据自身点数编写
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                ViewGroup.LayoutParams laParams = game_image.getLayoutParams();
                laParams.height = display.getWidth()/2;
                laParams.width = display.getWidth()*2/3;
                game_image.setLayoutParams(laParams);

                game_image
                        .startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
                RandomArray randomArray = new RandomArray();

                List<String> answerString = randomArray.listdate(inputStream, answers[level_count]);
                listItems = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < answerString.size(); i++) {
                    listItem = new HashMap<String, Object>();
                    listItem.put("text", answerString.get(i).toString());
                    listItems.add(listItem);
                }

                // 创建一个Adapter的实例
                SimpleAdapter adapter = new SimpleAdapter(this, listItems, R.layout.gridview_cell, new String[]{"text"}, new int[]{R.id.gridview_text});
                gridView.setAdapter(adapter);
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_anim_fade);
                gridView.setLayoutAnimation(controller);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                initAnswer_btn();
                // Time mode titles the screen with the question number in the run (record + 1) and
                // bounces it. Level mode shows level_count + 1.
                if (FirstActivity.game_timeMode) {
                    titlebartext.setText("第 " + (record+1) + " 题");
                    Animation anim = AnimationUtils.loadAnimation(GameActivity.this, R.anim.scale_anim);
                    Interpolator interpolator = AnimationUtils.loadInterpolator(this, android.R.anim.bounce_interpolator);
                    anim.setInterpolator(interpolator);
                    titlebartext.startAnimation(anim);
                } else {
                    titlebartext.setText("第 " + (level_count+1) + " 关");
                }
            }
            // Runs last, after the slots and grid exist, so the listener it sets works on the new
            // listItems.
            answer_number();
        }
    }

    //百关解锁
    public void guankajiesuo() {
        // Holds progress at each hundred-level boundary. When level_count is exactly 100, 200 and
        // so on up to 600, and the matching "levelN" string is not stored, the index steps back by
        // one. For example, saved level 200 without "level200" shows index 199. Only the in-memory
        // index changes, and other values such as 201 pass through.
        String level100 = gamePreferences.getString("level100", null);
        String level200 = gamePreferences.getString("level200", null);
        String level300 = gamePreferences.getString("level300", null);
        String level400 = gamePreferences.getString("level400", null);
        String level500 = gamePreferences.getString("level500", null);
        String level600 = gamePreferences.getString("level600", null);
        if(level_count == 100&&level100 == null){
            level_count -= 1;
        } else if (level_count == 200&&level200 == null) {
            level_count -= 1;
        }else if (level_count == 300&&level300 == null) {
            level_count -= 1;
        }else if (level_count == 400&&level400 == null) {
            level_count -= 1;
        }else if (level_count == 500&&level500 == null) {
            level_count -= 1;
        }else if (level_count == 600&&level600 == null) {
            level_count -= 1;
        }
    }

    public void image_scale_view() {
        View contentView = getLayoutInflater().inflate(R.layout.pic_pop, null);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The popup is a square two thirds of the display width and is centered on the R.id.nin
        // view. Tapping the image closes it.
        final PopupWindow pop = new PopupWindow(contentView, display.getWidth()*2/3, display.getWidth()*2/3);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(false);
        pop.showAtLocation((View) findViewById(R.id.nin), Gravity.CENTER, 0, 0);
        ImageView image = (ImageView) contentView.findViewById(R.id.image);
        image.setBackgroundResource(pic.imageIds[level_count]);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        contentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_anim_quick));
    }

    //一分钟免费金币
    public void freejinbiDoc() {
// 判断一分钟免费金币时间
        if(!time_frist()){
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.game_freejinbi, null);
        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setClippingEnabled(false);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(false);
        pop.showAtLocation((View) findViewById(R.id.nin), Gravity.CENTER, 0, 0);
        jinbi_text = (TextView) contentView.findViewById(R.id.jinbi_text);
        sb_lingqu = (Button) contentView.findViewById(R.id.sb_lingqu);
        Button closebtn = (Button) contentView.findViewById(R.id.closebtn);
        ViewGroup ly_ad_poster = (ViewGroup) contentView.findViewById(R.id.ad_poster);
        jinbi_text.setText("+" + addJinbi);
        closebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        sb_lingqu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a rewarded video tagged "sbjinbi". When it completes, VideoLookend adds
                // addJinbi once more and hides this button.
                videoAd("sbjinbi");
            }
        });
        // The close button stays hidden for 3000 ms, then a Handler made on the main thread shows
        // it.
        closebtn.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                closebtn.setVisibility(View.VISIBLE);
            }
        }, 3000);
        admgr.mubanysloadAd(ly_ad_poster);
        contentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_anim_quick));
    }

    @Override
    public void onClick(View v) {
        // Each slot tap returns the cell recorded for that slot to the grid, but only when a cell
        // is recorded and the slot's text does not equal "". The slot is then emptied and turned
        // white either way.
        switch (v.getId()) {
            case R.id.answer01:
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if(listItem.get("a1") !=null&&!(answer01.getText().equals(""))){
                    ((LinearLayout)listItem.get("a1")).setVisibility(View.VISIBLE);
                    listItem.remove("a1");
                }
                particle(answer01);
                answer01.setText("");
                answer01.setTextColor(Color.WHITE);
                break;
            case R.id.answer02:
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if(listItem.get("a2") !=null&&!(answer02.getText().equals(""))){
                    ((LinearLayout)listItem.get("a2")).setVisibility(View.VISIBLE);
                    listItem.remove("a2");
                }
                particle(answer02);
                answer02.setText("");
                answer02.setTextColor(Color.WHITE);
                break;
            case R.id.answer03:
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if(listItem.get("a3") !=null&&!(answer03.getText().equals(""))){
                    ((LinearLayout)listItem.get("a3")).setVisibility(View.VISIBLE);
                    listItem.remove("a3");
                }
                particle(answer03);
                answer03.setText("");
                answer03.setTextColor(Color.WHITE);
                break;
            case R.id.answer04:
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if(listItem.get("a4") !=null&&!(answer04.getText().equals(""))){
                    ((LinearLayout)listItem.get("a4")).setVisibility(View.VISIBLE);
                    listItem.remove("a4");
                }
                particle(answer04);
                answer04.setText("");
                answer04.setTextColor(Color.WHITE);
                break;
            case R.id.answer05:
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if(listItem.get("a5") !=null&&!(answer05.getText().equals(""))){
                    ((LinearLayout)listItem.get("a5")).setVisibility(View.VISIBLE);
                    listItem.remove("a5");
                }
                particle(answer05);
                answer05.setText("");
                answer05.setTextColor(Color.WHITE);
                break;
            case R.id.answer06:
                Sounds.getInstance(GameActivity.this).playChoose(FirstActivity.isSound);
                if(listItem.get("a6") !=null&&!(answer06.getText().equals(""))){
                    ((LinearLayout)listItem.get("a6")).setVisibility(View.VISIBLE);
                    listItem.remove("a6");
                }
                particle(answer06);
                answer06.setText("");
                answer06.setTextColor(Color.WHITE);
                break;
            // The balance label and the coin button both open ShopActivity.
            case R.id.moneytv:
                Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
                Intent intent1 = new Intent();
                intent1.setClass(GameActivity.this, ShopActivity.class);
                startActivity(intent1);
                break;
            case R.id.get_free:
                Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
                get_free.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_anim_quick));
                freejinbiDoc();
                break;
            // Opens the level picker and stops the free-coin countdown. The transition is
            // overridden after startActivity so it applies to this switch.
            case R.id.titlebartext:
                Intent in = new Intent(this, GameLevel.class);
                startActivity(in);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
                break;
            case R.id.game_help:
                Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
                answer_help();
                break;
            case R.id.game_hint:
                Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
                answer_hint();
                break;
            case R.id.game_daan:
                Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
                answer_daan();
                break;
            case R.id.game_jinbi:
                Sounds.getInstance(GameActivity.this).playBtn(FirstActivity.isSound);
                Intent intent_jinbi = new Intent();
                intent_jinbi.setClass(GameActivity.this, ShopActivity.class);
                startActivity(intent_jinbi);
                MobclickAgent.onEvent(GameActivity.this, "jinbi");
                break;
            case R.id.game_image:
                image_scale_view();
                break;
            default:
                break;
        }

    }

    /**
     * Opens ShopActivity like the coin button, but without logging the analytics event.
     */
    public void tishi() {
        Intent intent_jinbi = new Intent();
        intent_jinbi.setClass(GameActivity.this, ShopActivity.class);
        startActivity(intent_jinbi);
    }

    /**
     * Writes b as a JPEG at quality 90. Failures are only printed, so callers check that the file
     * exists afterwards.
     */
    private static void savePic2(Bitmap b, String strFileName) {
        try {
            FileOutputStream out = new FileOutputStream(strFileName);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a share of the current screen with a help banner on it. If storage write permission
     * is missing, this call only requests it (request code 100) and returns, so sharing happens on
     * a later call once permission is granted.
     */
    public void answer_help() {
        List<String> permissionList = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionList.isEmpty()) {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            ActivityCompat.requestPermissions(GameActivity.this, permissions, 100);

        } else {

            MobclickAgent.onEvent(GameActivity.this, "share");
            Sounds.getInstance(GameActivity.this).playJietu(FirstActivity.isSound);
            sharePath = SDCARD_ROOT + "/chengyu.jpg";
            ScreenShot screenShot = new ScreenShot();
            // The screenshot is written to chengyu.jpg and then read back from that file.
            screenShot.shoot(GameActivity.this, sharePath);
            // Without a screenshot to read, the share stops here.
            try {
                fis = new FileInputStream(sharePath);
                bitmap2 = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                return;
            }

            // An empty bitmap the same size as the screenshot, used as the canvas for compositing.
            bitmap3 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(),
                    bitmap2.getConfig());
            Bitmap bitmap_first = BitmapFactory.decodeResource(this.getResources(), R.drawable.qiudaan);
            long nowShareTime = System.currentTimeMillis();
            // The first share stores the current time. Every share more than 180000 ms (3 minutes)
            // after that stamp uses the qiudaan2 banner, because the stamp is written only while
            // it is 0.
            long shareTime = gamePreferences.getLong("adTime_share", 0); //每隔三分钟换一次share
            if (shareTime == 0) {
                gamePreferences.edit().putLong("adTime_share", nowShareTime).commit();
            } else {
                if (((nowShareTime - shareTime)) > 180000) {
                    bitmap_first = BitmapFactory.decodeResource(this.getResources(), R.drawable.qiudaan2);
                }
            }
            // The banner is scaled to the full screenshot width and a quarter of that in height.
            // For a 1080-wide screenshot that is 1080 by 270.
            bitmap1 = ThumbnailUtils.extractThumbnail(bitmap_first, bitmap2.getWidth(), bitmap2.getWidth() / 4);
            Canvas canvas2 = new Canvas(bitmap3);
            canvas2.drawBitmap(bitmap2, new Matrix(), null);
            // Drawn at the bottom-right corner. With equal widths the x offset is 0, so on a
            // 1920-high shot the banner covers rows 1650 to 1919.
            canvas2.drawBitmap(bitmap1, bitmap2.getWidth() - bitmap1.getWidth(), bitmap2.getHeight() - bitmap1.getHeight(), null);
            savePic2(bitmap3, SDCARD_ROOT + "/share.jpg");

            String newShotPath = SDCARD_ROOT + "/share.jpg";
            File takenFile = new File(newShotPath);
            // savePic2 swallows its errors, so a missing file silently cancels the share.
            if (!takenFile.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra("Kdescription", "快来!!! 快来!!!帮我猜猜看这题的答案？");
            Uri u2 = null;
            // On Android 7.0 and later a content URI is issued through the app's FileProvider
            // authority; earlier versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                u2 = FileProvider.getUriForFile(GameActivity.this, "lqs.kaisi.ddp.vivo.fileprovider", takenFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }else {
                u2 = Uri.fromFile(takenFile);
            }

            intent.putExtra(Intent.EXTRA_STREAM, u2);
            // setFlags replaces every flag added above, leaving only NEW_TASK and the read grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String string = "";
            //每天3次，超过没准分享 new
            ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            if (info != null) {
                feel_lottery();
                if (getjinbi_count < 1) {
                    string = "向好友发起求助，还能送金币哦~\n（每天3次，今天送完啦~）";
                } else {
                    string = "向好友发起求助，还能送金币哦~\n（今天剩余：" + getjinbi_count + "次）";
                }
            } else {
                string = "向好友发起求助，还能送金币哦~\n（需开启网络~）";
            }
            sharediglog(intent, string);
        }
    }

    //右侧的帮助
    public void sharediglog(final Intent intent, String s) {
        // Shows the share prompt with text s. Confirming opens the system chooser for the prepared
        // intent; the NO button is hidden.
        final Dialog dialogshare = new Dialog(GameActivity.this, R.style.dialog);

        dialogshare.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogshare.setContentView(R.layout.dialog);
        TextView title = (TextView) dialogshare.findViewById(R.id.dialogtitle);
        TextView content = (TextView) dialogshare.findViewById(R.id.dialogcontent);
        title.setText("求助朋友");
        content.setText(s);

        ViewGroup ly_ad_poster = (ViewGroup) dialogshare.findViewById(R.id.ad_poster);
        admgr.mubanysloadAd(ly_ad_poster);
        Button mSubmit = (Button) dialogshare.findViewById(R.id.OKBT);
        mSubmit.setText("发起求助");
        mSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A stamp is written only while rewards remain. comment_jinbi turns it into a
                // reward or a message on the next onResume.
                if(getjinbi_count > 0){
                    editor.putLong("shareNewTime", System.currentTimeMillis()).commit();
                }
                startActivity(Intent.createChooser(intent, ""));
                dialogshare.dismiss();
            }
        });

        Button mDont = (Button) dialogshare.findViewById(R.id.NOBT);
        mDont.setVisibility(View.GONE);
        dialogshare.show();
    }

    public void feel_lottery() {
// 每天免费3次，次数记在本地
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        day = formatter.format(curDate);
        // The first call on a new day stores the date and resets the count to 3. Later calls that
        // day keep the stored count.
        if (!gamePreferences.getString("frist_day", "").equals(day)) {
            editor.putString("frist_day", day).commit();
            getjinbi_count = 3;
            editor.putInt("getjinbi_count", getjinbi_count).commit();
        } else {
            getjinbi_count = gamePreferences.getInt("getjinbi_count", getjinbi_count);
        }
        // Reread from storage at the end, so the field always mirrors the saved count when the
        // method returns.
        getjinbi_count = gamePreferences.getInt("getjinbi_count", 0);
    }

    public void comment_jinbi() {
// 分享返回后超过15秒才奖励金币
        long shareNewTime_get = gamePreferences.getLong("shareNewTime", 0);
        if (shareNewTime_get != 0) {
            long shareNewTime_now = System.currentTimeMillis();
            if (shareNewTime_now - shareNewTime_get > 15000) {
                editor.putInt("money_count", gamePreferences.getInt("money_count", 0) + 50).commit();
                Toast.makeText(GameActivity.this, "奖励金币:50", Toast.LENGTH_LONG).show();
                MobclickAgent.onEvent(GameActivity.this, "share_jinbi");
                editor.putInt("getjinbi_count", --getjinbi_count).commit();
            } else {
                Toast.makeText(GameActivity.this, "完成任务才会奖励金币哦!", Toast.LENGTH_LONG).show();
            }
            // Removed in both cases, so each share is settled once.
            editor.remove("shareNewTime").commit();
        }
    }

    /**
     * 提示帮助
     */
    public void answer_hint() {
        // Charges 50 coins to reveal one character. It refuses after the question is solved, and
        // below 50 coins it plays the error sound and shakes the answer button.
        if(isRight)
            return;
        money_count = gamePreferences.getInt("money_count", 0);
        if (money_count < 50) {
            Sounds.getInstance(GameActivity.this).playError(FirstActivity.isSound);
            game_daan.startAnimation(shake01);
        } else {
            Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
            moneytv.setText(money_count - 50 +"");
            editor.putInt("money_count", money_count - 50).commit();
            answer_judge();
            MobclickAgent.onEvent(GameActivity.this, "hint");
        }
    }

    /**
     * 判断文字
     */
    public void answer_judge() {
        // Reveals one correct character, filling the rightmost empty slot. For a 4-character
        // answer with slots 1 and 4 filled, slot 3 receives character index 2. No grid cell is
        // hidden or recorded, and when every slot is full the entry is judged again without a
        // change.
        char answer_jud[] = answers[level_count].toCharArray();
        {
            if (answers[level_count].length() == 1) {
                if (answer01.getText().toString().equals("")) {
                    answer01.setText(String.valueOf(answer_jud[0]));
                    answerone = String.valueOf(answer_jud[0]);
                }
                if (!answer01.getText().toString().equals(""))
                    answer_result();
            } else if (answers[level_count].length() == 2) {
                if (answer02.getText().toString().equals("")) {
                    answer02.setText(String.valueOf(answer_jud[1]));
                    answertwo = String.valueOf(answer_jud[1]);
                } else if (answer01.getText().toString().equals("")) {
                    answer01.setText(String.valueOf(answer_jud[0]));
                    answerone = String.valueOf(answer_jud[0]);
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals(""))
                    answer_result();
            } else if (answers[level_count].length() == 3) {
                if (answer03.getText().toString().equals("")) {
                    answer03.setText(String.valueOf(answer_jud[2]));
                    answerthree = String.valueOf(answer_jud[2]);
                } else if (answer02.getText().toString().equals("")) {
                    answer02.setText(String.valueOf(answer_jud[1]));
                    answertwo = String.valueOf(answer_jud[1]);
                } else if (answer01.getText().toString().equals("")) {
                    answer01.setText(String.valueOf(answer_jud[0]));
                    answerone = String.valueOf(answer_jud[0]);
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals(""))
                    answer_result();
            } else if (answers[level_count].length() == 4) {

                if (answer04.getText().toString().equals("")) {
                    answer04.setText(String.valueOf(answer_jud[3]));
                    answerfour = String.valueOf(answer_jud[3]);
                } else if (answer03.getText().toString().equals("")) {
                    answer03.setText(String.valueOf(answer_jud[2]));
                    answerthree = String.valueOf(answer_jud[2]);
                } else if (answer02.getText().toString().equals("")) {
                    answer02.setText(String.valueOf(answer_jud[1]));
                    answertwo = String.valueOf(answer_jud[1]);
                } else if (answer01.getText().toString().equals("")) {
                    answer01.setText(String.valueOf(answer_jud[0]));
                    answerone = String.valueOf(answer_jud[0]);
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals(""))
                    answer_result();
            } else if (answers[level_count].length() == 5) {
                if (answer05.getText().toString().equals("")) {
                    answer05.setText(String.valueOf(answer_jud[4]));
                    answerfive = String.valueOf(answer_jud[4]);
                } else if (answer04.getText().toString().equals("")) {
                    answer04.setText(String.valueOf(answer_jud[3]));
                    answerfour = String.valueOf(answer_jud[3]);
                } else if (answer03.getText().toString().equals("")) {
                    answer03.setText(String.valueOf(answer_jud[2]));
                    answerthree = String.valueOf(answer_jud[2]);
                } else if (answer02.getText().toString().equals("")) {
                    answer02.setText(String.valueOf(answer_jud[1]));
                    answertwo = String.valueOf(answer_jud[1]);
                } else if (answer01.getText().toString().equals("")) {
                    answer01.setText(String.valueOf(answer_jud[0]));
                    answerone = String.valueOf(answer_jud[0]);
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals("") && !answer05.getText().toString().equals(""))
                    answer_result();
            } else if (answers[level_count].length() == 6) {
                if (answer06.getText().toString().equals("")) {
                    answer06.setText(String.valueOf(answer_jud[5]));
                    answersix = String.valueOf(answer_jud[5]);
                } else if (answer05.getText().toString().equals("")) {
                    answer05.setText(String.valueOf(answer_jud[4]));
                    answerfive = String.valueOf(answer_jud[4]);
                } else if (answer04.getText().toString().equals("")) {
                    answer04.setText(String.valueOf(answer_jud[3]));
                    answerfour = String.valueOf(answer_jud[3]);
                } else if (answer03.getText().toString().equals("")) {
                    answer03.setText(String.valueOf(answer_jud[2]));
                    answerthree = String.valueOf(answer_jud[2]);
                } else if (answer02.getText().toString().equals("")) {
                    answer02.setText(String.valueOf(answer_jud[1]));
                    answertwo = String.valueOf(answer_jud[1]);
                } else if (answer01.getText().toString().equals("")) {
                    answer01.setText(String.valueOf(answer_jud[0]));
                    answerone = String.valueOf(answer_jud[0]);
                }
                if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals("") && !answer05.getText().toString().equals("")&& !answer06.getText().toString().equals(""))
                    answer_result();
            }
        }

    }
    //点击答案，看视频，获得答案展示。
    public void answer_daan() {
        // The answer appears only after the video tagged "daan" completes; VideoLookend shows it
        // in the countdown label.
        videoAd("daan");
    }
    /**
     * 一次填入完整答案
     */
    public void answer4_judge() {
        // Writes every character of the answer over the slots, replacing any player entries, and
        // then judges. The result is therefore always a match. Grid cells hidden by earlier taps
        // stay hidden.
        char answer_judge[] = answers[level_count].toCharArray();
        {
                if (answers[level_count].length() == 1) {

                    answer01.setText(String.valueOf(answer_judge[0]));
                    answerone = String.valueOf(answer_judge[0]);
                    if (!answer01.getText().toString().equals(""))
                        answer_result();
                } else if (answers[level_count].length() == 2) {
                    answer02.setText(String.valueOf(answer_judge[1]));
                    answertwo = String.valueOf(answer_judge[1]);
                    answer01.setText(String.valueOf(answer_judge[0]));
                    answerone = String.valueOf(answer_judge[0]);
                    if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals(""))
                        answer_result();
                } else if (answers[level_count].length() == 3) {
                    answer03.setText(String.valueOf(answer_judge[2]));
                    answerthree = String.valueOf(answer_judge[2]);
                    answer02.setText(String.valueOf(answer_judge[1]));
                    answertwo = String.valueOf(answer_judge[1]);
                    answer01.setText(String.valueOf(answer_judge[0]));
                    answerone = String.valueOf(answer_judge[0]);
                    if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals(""))
                        answer_result();
                } else if (answers[level_count].length() == 4) {
                    answer04.setText(String.valueOf(answer_judge[3]));
                    answerfour = String.valueOf(answer_judge[3]);
                    answer03.setText(String.valueOf(answer_judge[2]));
                    answerthree = String.valueOf(answer_judge[2]);
                    answer02.setText(String.valueOf(answer_judge[1]));
                    answertwo = String.valueOf(answer_judge[1]);
                    answer01.setText(String.valueOf(answer_judge[0]));
                    answerone = String.valueOf(answer_judge[0]);
                    if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals(""))
                        answer_result();
                } else if (answers[level_count].length() == 5) {
                    answer05.setText(String.valueOf(answer_judge[4]));
                    answerfive = String.valueOf(answer_judge[4]);
                    answer04.setText(String.valueOf(answer_judge[3]));
                    answerfour = String.valueOf(answer_judge[3]);
                    answer03.setText(String.valueOf(answer_judge[2]));
                    answerthree = String.valueOf(answer_judge[2]);
                    answer02.setText(String.valueOf(answer_judge[1]));
                    answertwo = String.valueOf(answer_judge[1]);
                    answer01.setText(String.valueOf(answer_judge[0]));
                    answerone = String.valueOf(answer_judge[0]);
                    if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals("") && !answer05.getText().toString().equals(""))
                        answer_result();
                } else if (answers[level_count].length() == 6) {
                    answer06.setText(String.valueOf(answer_judge[5]));
                    answersix = String.valueOf(answer_judge[5]);
                    answer05.setText(String.valueOf(answer_judge[4]));
                    answerfive = String.valueOf(answer_judge[4]);
                    answer04.setText(String.valueOf(answer_judge[3]));
                    answerfour = String.valueOf(answer_judge[3]);
                    answer03.setText(String.valueOf(answer_judge[2]));
                    answerthree = String.valueOf(answer_judge[2]);
                    answer02.setText(String.valueOf(answer_judge[1]));
                    answertwo = String.valueOf(answer_judge[1]);
                    answer01.setText(String.valueOf(answer_judge[0]));
                    answerone = String.valueOf(answer_judge[0]);
                    if (!answer01.getText().toString().equals("") && !answer02.getText().toString().equals("") && !answer03.getText().toString().equals("") && !answer04.getText().toString().equals("") && !answer05.getText().toString().equals("")&& !answer06.getText().toString().equals(""))
                        answer_result();
                }
            }
    }

    /**
     * 答案比对 结果判断
     */
    public void answer_result() {
        // In time mode a full answer is judged only while at least one whole second remains. Once
        // round_seconds is 0 the entry is ignored, and the timer's onFinish ends the round.
        if (FirstActivity.game_timeMode) {
            // round_seconds is written by TimeMode's onTick. Before the first tick it still holds
            // the value from the previous round.
            if (round_seconds >= 1) {
                if (answers[level_count].length() == 1) {
                    if (answerone.equals(this.answers[level_count]))
                        answer_correct();
                    else
                        answer_error();
                } else if (answers[level_count].length() == 2) {
                    if ((answerone + answertwo).equals(answers[level_count]))
                        answer_correct();
                    else
                        answer_error();
                } else if (answers[level_count].length() == 3) {
                    if ((answerone + answertwo + answerthree).equals(answers[level_count]))
                        answer_correct();
                    else
                        answer_error();
                } else if (answers[level_count].length() == 4) {
                    if ((answerone + answertwo + answerthree + answerfour).equals(answers[level_count]))
                        answer_correct();
                    else
                        answer_error();
                } else if (answers[level_count].length() == 5) {
                    if ((answerone + answertwo + answerthree + answerfour + answerfive).equals(answers[level_count]))
                        answer_correct();
                    else
                        answer_error();
                } else if (answers[level_count].length() == 6) {
                    if ((answerone + answertwo + answerthree + answerfour + answerfive + answersix).equals(answers[level_count]))
                        answer_correct();
                    else
                        answer_error();
                }
            }
        } else {
            // Without time mode there is no clock gate. The slot strings are joined in order and
            // compared with the whole answer, so slots "A" and "B" give "AB", and the order must
            // match exactly.
            if (answers[level_count].length() == 1) {
                if (answerone.equals(this.answers[level_count]))
                    answer_correct();
                else
                    answer_error();
            } else if (answers[level_count].length() == 2) {
                if ((answerone + answertwo).equals(answers[level_count]))
                    answer_correct();
                else
                    answer_error();
            } else if (answers[level_count].length() == 3) {
                if ((answerone + answertwo + answerthree).equals(answers[level_count]))
                    answer_correct();
                else
                    answer_error();
            } else if (answers[level_count].length() == 4) {
                if ((answerone + answertwo + answerthree + answerfour).equals(answers[level_count]))
                    answer_correct();
                else
                    answer_error();
            } else if (answers[level_count].length() == 5) {
                if ((answerone + answertwo + answerthree + answerfour + answerfive).equals(answers[level_count]))
                    answer_correct();
                else
                    answer_error();
            } else if (answers[level_count].length() == 6) {
                if ((answerone + answertwo + answerthree + answerfour + answerfive + answersix).equals(answers[level_count]))
                    answer_correct();
                else
                    answer_error();
            }
        }
    }

    /**
     * 答案正确
     */
    public void answer_correct() {
        // Marks the question solved, turns all six slots green, hides the countdown label, resets
        // the miss streak and leaves the follow-up to handler's message 0.
        isRight = true;
        Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
        answer01.setTextColor(Color.GREEN);
        answer02.setTextColor(Color.GREEN);
        answer03.setTextColor(Color.GREEN);
        answer04.setTextColor(Color.GREEN);
        answer05.setTextColor(Color.GREEN);
        answer06.setTextColor(Color.GREEN);
        // In time mode, initData shows the label again for the next question.
        time_text.setVisibility(View.INVISIBLE);
        handler.sendEmptyMessage(0);
        error_count = 0;

    }

    /**
     * 答案错误
     */
    public void answer_error() {
        // Turns the slots red, shakes the answer row and the main view, and applies the penalty at
        // once. The slots are reset one second later.
        Sounds.getInstance(GameActivity.this).playGame_error(FirstActivity.isSound);
        answer01.setTextColor(Color.RED);
        answer02.setTextColor(Color.RED);
        answer03.setTextColor(Color.RED);
        answer04.setTextColor(Color.RED);
        answer05.setTextColor(Color.RED);
        answer06.setTextColor(Color.RED);
        linearlay_answer.startAnimation(shake01);
        findViewById(R.id.nin).startAnimation(shake01);
        // The delay keeps the red entry visible for 1000 ms. The reset then empties all six slots
        // and returns the recorded grid cells for as many slots as the answer has.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initAnswer_btn();
                if (answers[level_count].length() == 1){
                    if(listItem.get("a1") !=null){
                        ((LinearLayout)listItem.get("a1")).setVisibility(View.VISIBLE);
                        listItem.remove("a1");
                    }
                }else if (answers[level_count].length() == 2){
                    if(listItem.get("a1") !=null){
                        ((LinearLayout)listItem.get("a1")).setVisibility(View.VISIBLE);
                        listItem.remove("a1");
                    }
                    if(listItem.get("a2") !=null){
                        ((LinearLayout)listItem.get("a2")).setVisibility(View.VISIBLE);
                        listItem.remove("a2");
                    }
                }else if (answers[level_count].length() == 3){
                    if(listItem.get("a1") !=null){
                        ((LinearLayout)listItem.get("a1")).setVisibility(View.VISIBLE);
                        listItem.remove("a1");
                    }
                    if(listItem.get("a2") !=null){
                        ((LinearLayout)listItem.get("a2")).setVisibility(View.VISIBLE);
                        listItem.remove("a2");
                    }
                    if(listItem.get("a3") !=null){
                        ((LinearLayout)listItem.get("a3")).setVisibility(View.VISIBLE);
                        listItem.remove("a3");
                    }
                }else if (answers[level_count].length() == 4){
                    if(listItem.get("a1") !=null){
                        ((LinearLayout)listItem.get("a1")).setVisibility(View.VISIBLE);
                        listItem.remove("a1");
                    }
                    if(listItem.get("a2") !=null){
                        ((LinearLayout)listItem.get("a2")).setVisibility(View.VISIBLE);
                        listItem.remove("a2");
                    }
                    if(listItem.get("a3") !=null){
                        ((LinearLayout)listItem.get("a3")).setVisibility(View.VISIBLE);
                        listItem.remove("a3");
                    }
                    if(listItem.get("a4") !=null){
                        ((LinearLayout)listItem.get("a4")).setVisibility(View.VISIBLE);
                        listItem.remove("a4");
                    }
                }else if (answers[level_count].length() == 5){
                    if(listItem.get("a1") !=null){
                        ((LinearLayout)listItem.get("a1")).setVisibility(View.VISIBLE);
                        listItem.remove("a1");
                    }
                    if(listItem.get("a2") !=null){
                        ((LinearLayout)listItem.get("a2")).setVisibility(View.VISIBLE);
                        listItem.remove("a2");
                    }
                    if(listItem.get("a3") !=null){
                        ((LinearLayout)listItem.get("a3")).setVisibility(View.VISIBLE);
                        listItem.remove("a3");
                    }
                    if(listItem.get("a4") !=null){
                        ((LinearLayout)listItem.get("a4")).setVisibility(View.VISIBLE);
                        listItem.remove("a4");
                    }
                    if(listItem.get("a5") !=null){
                        ((LinearLayout)listItem.get("a5")).setVisibility(View.VISIBLE);
                        listItem.remove("a5");
                    }
                }else if (answers[level_count].length() == 6){
                    if(listItem.get("a1") !=null){
                        ((LinearLayout)listItem.get("a1")).setVisibility(View.VISIBLE);
                        listItem.remove("a1");
                    }
                    if(listItem.get("a2") !=null){
                        ((LinearLayout)listItem.get("a2")).setVisibility(View.VISIBLE);
                        listItem.remove("a2");
                    }
                    if(listItem.get("a3") !=null){
                        ((LinearLayout)listItem.get("a3")).setVisibility(View.VISIBLE);
                        listItem.remove("a3");
                    }
                    if(listItem.get("a4") !=null){
                        ((LinearLayout)listItem.get("a4")).setVisibility(View.VISIBLE);
                        listItem.remove("a4");
                    }
                    if(listItem.get("a5") !=null){
                        ((LinearLayout)listItem.get("a5")).setVisibility(View.VISIBLE);
                        listItem.remove("a5");
                    }
                    if(listItem.get("a6") !=null){
                        ((LinearLayout)listItem.get("a6")).setVisibility(View.VISIBLE);
                        listItem.remove("a6");
                    }
                }
            }
        }, 1000);
        money_count = gamePreferences.getInt("money_count", 0);

        // Time mode deducts 20 coins per miss from the freshly read balance. Level mode only shows
        // the message.
        if (FirstActivity.game_timeMode) {
            moneytv.setText(money_count - 20 +"");
            editor.putInt("money_count", money_count - 20).commit();
            Toast.makeText(GameActivity.this, "答案错误！ -" + 20, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(GameActivity.this, "答案错误", Toast.LENGTH_LONG).show();
        }
        error_count += 1;
        // A third consecutive miss, and every miss after it, shows the ask-a-friend hint.
        if (error_count > 2) {
            Toast.makeText(GameActivity.this, "错很多次了哦，赶快向朋友发起“求助”吧", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 界面初始化
     */
    public void initAnswer_btn() {
        // All six slots are emptied and turned white, whatever the answer length, so hidden slots
        // are also clean when a longer answer comes next.
        answer01.setText("");
        answer02.setText("");
        answer03.setText("");
        answer04.setText("");
        answer05.setText("");
        answer06.setText("");
        answer01.setTextColor(Color.WHITE);
        answer02.setTextColor(Color.WHITE);
        answer03.setTextColor(Color.WHITE);
        answer04.setTextColor(Color.WHITE);
        answer05.setTextColor(Color.WHITE);
        answer06.setTextColor(Color.WHITE);
    }

    //Handler
    Handler handler = new Handler() {
        // Handles message 0, which answer_correct sends. There are three paths: a replay of an
        // earlier level, a time-mode question, and normal level progress.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                game_over = false;
                Intent mIntent = new Intent();
                mIntent.putExtra("answer", answers[level_count]);
                // Read before any index change, so it reports the level just passed.
                mIntent.putExtra("level", level_count + 1); // 用通关数记录
                if (FirstActivity.game_temporary) {
                    mIntent.putExtra("award", "X0");
                    // A replay moves temporary_level forward unless it is already at the last
                    // index; in that case game_full is set and "gameover" is stored.
                    if (FirstActivity.temporary_level < answers.length - 1) {
                        FirstActivity.temporary_level += 1;
                    } else {
                        game_full = true;
                        editor.putString("gameover","yes").commit();
                    }

                    if (FirstActivity.game_brainMode) {
                        // The replay ends and its progress is saved once it reaches the saved
                        // frontier. With saved level 12, passing index 11 saves 12 and clears the
                        // replay flag; passing index 5 keeps replaying.
                        if (level_count >= gamePreferences.getInt("brain_level", 0) - 1) {
                            FirstActivity.game_temporary = false;
                            editor.putInt("brain_level", FirstActivity.temporary_level).commit();

                        }
                    } else {
                        if (level_count >= gamePreferences.getInt("level", 0) - 1) {
                            FirstActivity.game_temporary = false;
                            editor.putInt("level", FirstActivity.temporary_level).commit();
                        }
                    }
                    mIntent.setClass(GameActivity.this, PassActivity.class);
                    startActivity(mIntent);
                } else {
                    money_count = gamePreferences.getInt("money_count", 0);
                    // Time mode adds 20 coins and counts the question. It then stops the current
                    // clock and rebuilds in place with game_refresh, which starts a fresh
                    // 15-second clock.
                    if (FirstActivity.game_timeMode) {
                        moneytv.setText(money_count + 20 +"");
                        editor.putInt("money_count", money_count + 20).commit();
                        GameToast("+ 20",Gravity.LEFT | Gravity.TOP);
                        record = record + 1;
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        cdt = null;
                        game_refresh = true;
                        initData();
                    } else {
                        moneytv.setText(money_count + 10 +"");
                        editor.putInt("money_count", money_count + 10).commit();
                        mIntent.putExtra("award", "+10");
                        // Level mode advances and saves the level in the store for its mode. At
                        // the last index, game_full and "gameover" are set instead.
                        if (level_count < answers.length - 1) {
                            level_count++;
                            if (FirstActivity.game_brainMode) {
                                editor.putInt("brain_level", level_count).commit();
                            } else {
                                editor.putInt("level", level_count).commit();
                            }

                        } else {
                            game_full = true;
                            editor.putString("gameover","yes").commit();
                        }
                        mIntent.setClass(GameActivity.this, PassActivity.class);
                        startActivity(mIntent);
                    }
                }
            }
        }
    };



    /**
     * Counts down the free-coin cooldown in one-second ticks and shows the time left on the
     * get_free label, always with a "00:" prefix.
     */
    class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            seconds_left = millisUntilFinished / 1000;
            // Under a minute the label reads "00:SS"; 7 seconds shows "00:07".
            if (seconds_left < ONE_MINUTE) {
                get_free.setText("00:" + (seconds_left < 10 ? "0" + seconds_left : seconds_left));
            } else if (seconds_left < ONE_HOUR) {
                // Seconds past the whole minute. For 125 this is 5, and minutes is 2.
                seconds = seconds_left % ONE_MINUTE;
                minutes = seconds_left / ONE_MINUTE;
                if (seconds == 0) {
                    get_free.setText("00:"
                            + (minutes < 10 ? "0" + minutes : minutes)
                            + ":00");
                } else {
                    get_free.setText("00:"
                            + (minutes < 10 ? "0" + minutes : minutes)
                            + ":"
                            + (seconds < 10 ? "0" + seconds : seconds));
                }
            }
        }

        @Override
        public void onFinish() {
            // Clearing the field lets time_remaining and time_frist see that no countdown is
            // running. Removing "currentTime" lets the next claim succeed.
            timer = null;
            get_free.startAnimation(shake01);
            Sounds.getInstance(GameActivity.this).playGet_free(FirstActivity.isSound);
            get_free.setText("领取+50");
            gamePreferences.edit().remove("currentTime").commit();

        }


    }
    /**
     * Scratch values written by MyTimer.onTick.
     */
    private long seconds_left = 0;
    private long seconds = 0;
    private long minutes = 0;


    /**
     * Resumes the cooldown after leaving and returning. With a claim stamp 20000 ms old, a timer
     * for the remaining 40000 ms starts; a stamp 60 s or older is deleted instead. A timer already
     * running is left alone.
     */
    public void time_remaining() {
        long systemTime = System.currentTimeMillis();
        long residueTime = 0;
        long firstTime = gamePreferences.getLong("currentTime", 0);
        if (firstTime != 0) {
            residueTime = systemTime - firstTime;
            if (residueTime < 60000) {
                if (timer == null) {
                    timer = new MyTimer(60000 - residueTime, 1000L);
                    timer.start();
                }
            } else {
                gamePreferences.edit().remove("currentTime").commit();
            }

        }
    }

    //首次点免费获得金币
    public boolean time_frist() {
        // The analytics event is logged on every tap, granted or not.
        MobclickAgent.onEvent(GameActivity.this, "get_free_jinbi");
        long getFirst = gamePreferences.getLong("currentTime", 0);
        long systemTime = System.currentTimeMillis();
        // No stamp means no claim in the last minute. The claim adds 50 coins, stores the stamp,
        // records the first-game time once and starts a fresh 60-second timer.
        if (getFirst == 0) {
            addJinbi = 50;
            Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
            money_count = gamePreferences.getInt("money_count", 0);
            money_count = money_count + addJinbi;
            moneytv.setText(money_count+"");
            editor.putInt("money_count", money_count).commit();
            GameToast("+" + addJinbi,Gravity.LEFT | Gravity.TOP);
            gamePreferences.edit().putLong("currentTime", systemTime).commit();
            if (gamePreferences.getLong("FirstGameTime", 0) == 0) {
                gamePreferences.edit().putLong("FirstGameTime", systemTime).commit();
            }
            timer = new MyTimer(60000, 1000L);
            timer.start();
            return true;
        } else {
            GameToast("不要着急！",Gravity.TOP);
            return false;
        }
    }


    /**
     * 功能: 按下手机的back键
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the exit dialog, so the activity closes only through that
        // dialog's exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outAd();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Stops the free-coin countdown before finishing. The exit transition is set right after
     * finish() so it applies to this close.
     */
    public void Myback() {
        MobclickAgent.onEvent(GameActivity.this, "back_game");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        finish();
        overridePendingTransition(R.anim.flip_vertical_in, R.anim.flip_vertical_out);
    }

    public void outAd(){
        final Dialog dialogshare = new Dialog(GameActivity.this, R.style.dialog);
        dialogshare.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogshare.setContentView(R.layout.game_out);
        Button out_native=(Button)dialogshare.findViewById(R.id.outNative);
        Button show_native=(Button)dialogshare.findViewById(R.id.showNative);

        // The exit button closes the dialog and leaves through Myback; the other button only
        // closes the dialog.
        out_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogshare.dismiss();
                Myback();
            }
        });
        show_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogshare.dismiss();
            }
        });

        dialogshare.show();
    }
    private String Videotag = "";
    /**
     * The tag is stored before the video loads so that VideoLookend knows which reward to grant.
     * The listener is registered again through adMgr on each call.
     */
    public void videoAd(String tag) {
        Videotag = tag ;
        admgr.loadVideo();
        adMgr.setOnVideoLookendListener(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void VideoLookend(boolean iscomplete) {
        // Only a completed video grants anything; an unknown tag does nothing, and a failure shows
        // a toast.
        if (iscomplete) {
            switch (Videotag) {
                case "daan":
                    // The answer appears in the countdown label after a one-second delay,
                    // replacing any time shown there.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Sounds.getInstance(GameActivity.this).playGame_jinbi(FirstActivity.isSound);
                            time_text.setVisibility(View.VISIBLE); // 剩余时间
                            time_text.setText(answers[level_count]);
                            MobclickAgent.onEvent(GameActivity.this, "daan");
                            Toast.makeText(GameActivity.this, "视频广告播放完成，已获得答案.", Toast.LENGTH_LONG).show();

                        }
                    }, 1000);
                    break;
                case "sbjinbi":
                    // Adds addJinbi a second time to the freshly read balance. The popup then
                    // shows the doubled amount, and the button is hidden so it cannot be used
                    // again in this popup.
                    money_count = gamePreferences.getInt("money_count", 0);
                    money_count = money_count + addJinbi;
                    moneytv.setText(money_count+"");
                    editor.putInt("money_count", money_count).commit();
                    jinbi_text.setText("+" + addJinbi * 2);
                    sb_lingqu.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            Toast.makeText(this, "播放失败", Toast.LENGTH_LONG).show();
        }
    }

}
