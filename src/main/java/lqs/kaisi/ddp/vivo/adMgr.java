/*
 * Loads and shows ads from the vivo mobile ad SDK for one Activity: interstitials picked at random
 * as video or image, a refreshing banner, a rewarded video, and a native express ad sized to the
 * screen width. Each load method builds AdParams from one of the ID constants and passes a
 * listener to the SDK, which calls back when the ad is ready. Shared fields carry state from calls
 * to callbacks: video_img selects the show call matching the load call, lookendYes holds a
 * verified reward until the video closes, and the container fields receive the banner and native
 * views. While an interstitial is on screen the native container is hidden, and it returns when
 * the interstitial closes.
 */
package lqs.kaisi.ddp.vivo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class adMgr {
    public static final String cpimgID ="YOUR_INTERSTITIAL_IMAGE_AD_ID";
    public static final String cpvideoID ="YOUR_INTERSTITIAL_VIDEO_AD_ID";
    public static final String videoID ="YOUR_REWARD_VIDEO_AD_ID";
    public static final String bannerID = "YOUR_BANNER_AD_ID";
    public static final String ysID = "YOUR_NATIVE_EXPRESS_AD_ID";
    public static final String splashID = "YOUR_SPLASH_AD_ID";
    public UnifiedVivoBannerAd vivoBannerAd;
    private VivoNativeExpressView nativeExpressView;
    private AdParams imageAdParams;
    private AdParams videoAdParams;
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    private final Activity activity;
    private int video_img = 1;
    private ViewGroup ysadview;
    /**
     * Four of the five entries are 1, so cp picks a video interstitial with chance 4/5 and an
     * image one with chance 1/5.
     */
    private final int[] suijiad = {1,1,1,1,2};




    public adMgr(Activity activity){
        this.activity = activity;
    }

    public void cp(){
        // Math.random() is in [0, 1), so the index runs from 0 to 4; for example, 0.93 * 5 = 4.65
        // truncates to 4, which gives 2 and the image ad.
        video_img = suijiad[(int) (Math.random() * 5)];
        if (video_img == 1){
            loadVieoAd();
        }else {
            loadImgAd();
        }
    }

    private void loadImgAd(){
        AdParams.Builder mBuilder = new AdParams.Builder(cpimgID);
        mBuilder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        imageAdParams = mBuilder.build();
        // Both interstitial kinds share interstitialAdListener, whose onAdReady reads video_img to
        // call the show method that matches this load.
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(activity,imageAdParams,interstitialAdListener);
        vivoInterstitialAd.loadAd();
    }

    private void loadVieoAd(){
        AdParams.Builder mBuilder = new AdParams.Builder(cpvideoID);
        mBuilder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        videoAdParams = mBuilder.build();
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(
                activity, videoAdParams, interstitialAdListener);
        vivoInterstitialAd.setMediaListener(cpmediaListener);
        // Video interstitials load with loadVideoAd and are later shown with showVideoAd, unlike
        // the image path.
        vivoInterstitialAd.loadVideoAd();
    }

    private final UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            // 插屏广告加载成功可以调用视频/图片插屏广告展示的方法加载广告，与加载广告的接口对应
            if (video_img == 1) {
                if (vivoInterstitialAd != null) {
                    vivoInterstitialAd.showVideoAd(activity); // 展示视频插屏广告
                }
            } else {
                if (vivoInterstitialAd != null) {
                    vivoInterstitialAd.showAd(); // 展示图片插屏广告
                }
            }
        }

        // Hides the native ad container while the interstitial is shown; onAdClose makes it
        // visible again.
        @Override
        public void onAdShow() {
            hideBigimgbanner();
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
            showBigimgbanner();
        }
    };


    private MediaListener cpmediaListener = new MediaListener() {
        @Override
        public void onVideoCompletion() {

        }
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
        }
        @Override
        public void onVideoPlay() {
        }
        @Override
        public void onVideoPause() {
        }
        @Override
        public void onVideoCached() {
        }
        @Override
        public void onVideoStart() {
        }
    };


    /**
     * Keeps the container for the ready callback and replaces any earlier banner object,
     * destroying the old one before the new one is created; the SDK rotates the banner every 30
     * seconds.
     */
    public void banner(ViewGroup bannerLayout){
        this.bannerLayout = bannerLayout;
        //创建banner广告参数
        AdParams.Builder adParamsBuilder = new AdParams.Builder(bannerID);
        //设置广告轮播时间，单位为s
        adParamsBuilder.setRefreshIntervalSeconds(30);
        if (vivoBannerAd != null) {
            //如果已经初始化过广告开始展示前需要销毁已有广告数据
            vivoBannerAd.destroy();
        }
        //初始化banner广告对象
        vivoBannerAd = new UnifiedVivoBannerAd(activity, adParamsBuilder.build(), bannerAdListener);
        //拉取广告
        vivoBannerAd.loadAd();
    }

    private ViewGroup bannerLayout = null;
    private final UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {

        @Override
        public void onAdReady(View bannerAdView) {
            // Clears the container so only the newest banner view is shown.
            bannerLayout.removeAllViews();
            bannerLayout.addView(bannerAdView);
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
        }

        @Override
        public void onAdClose() {

        }
    };

    /**
     * Reset to false by each loadVideo and set by onRewardVerify, so onAdClose reports success
     * only for a video that earned its reward.
     */
    private boolean lookendYes = false;
    /**
     * Static, so one listener is shared by every adMgr instance and the most recent registration
     * wins.
     */
    public static VideoLookendListener mVideoLookendListener;
    public interface VideoLookendListener{
        void VideoLookend(boolean b);

    }
    public static void setOnVideoLookendListener(VideoLookendListener videoLookendListener) {
        mVideoLookendListener = videoLookendListener;
    }

    /**
     * Builds a rewarded video that is shown as soon as it is ready; the result goes to
     * mVideoLookendListener, which must be set beforehand because it is called without a null
     * check.
     */
    public void loadVideo(){
        lookendYes = false;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(videoID);
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParamsBuilder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                vivoRewardVideoAd.showAd(activity);
            }
            @Override
            public void onAdShow() {
                
            }
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                mVideoLookendListener.VideoLookend(false);
            }

            @Override
            public void onAdClose() {
                // A close without a verified reward calls no listener method, so the caller gets
                // neither true nor false.
                if (lookendYes){
                    mVideoLookendListener.VideoLookend(true);
                }

            }

            @Override
            public void onAdClick() {

            }
            // Sets the flag that onAdClose reads; the listener grants the reward itself at close.
            @Override
            public void onRewardVerify() {
                //该广告可奖励，给用户奖励
                lookendYes = true;
            }
        });
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }


    private final MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoCompletion() {

        }
        @Override
        public void onVideoError(VivoAdError vivoAdError) {

        }
        @Override
        public void onVideoPlay() {

        }
        @Override
        public void onVideoPause() {

        }
        @Override
        public void onVideoCached() {

        }
        @Override
        public void onVideoStart() {

        }
    };

    /**
     * Keeps the container for the ready callback and requests an ad as wide as the screen in
     * pixels: a 1080-pixel-wide screen gives a height of 1080 / 1.8 = 600, and a 720-pixel one
     * gives 400.
     */
    public void mubanysloadAd(ViewGroup ysadview){
        this.ysadview = ysadview;
        //创建模板广告参数
        AdParams.Builder adParamsBuilder = new AdParams.Builder(ysID);
        adParamsBuilder.setVideoPolicy(1); //设置广告视频播放策略
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        adParamsBuilder.setNativeExpressWidth(dm.widthPixels); //设置模板宽，即屏幕宽度
        adParamsBuilder.setNativeExpressHegiht((int) (dm.widthPixels/1.8)); //设置模板高，为宽度的1/1.8
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParamsBuilder.build(), expressListener);
        nativeExpressAd.loadAd();
    }


    private final UnifiedVivoNativeExpressAdListener expressListener
            = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView adView) { //模板广告拉取成功
            // A null view is ignored; otherwise the new view replaces the container's contents and
            // takes its own wrapped size.
            if (adView != null) {
                nativeExpressView = adView;
                nativeExpressView.setMediaListener(ysmediaListener);
                ysadview.removeAllViews();
                ysadview.addView(adView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        @Override
        public void onAdClose(VivoNativeExpressView adView) { //模板广告关闭事件
            ysadview.removeAllViews();
        }
        @Override
        public void onAdShow(VivoNativeExpressView adView) {
        }
        @Override
        public void onAdFailed(VivoAdError vivoAdError) { //模板广告拉取失败
        }
        @Override
        public void onAdClick(VivoNativeExpressView adView) {
        }
    };

    private final MediaListener ysmediaListener = new MediaListener() {
        @Override
        public void onVideoCompletion() {
        }
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
        }
        @Override
        public void onVideoPlay() {
        }
        @Override
        public void onVideoPause() {

        }
        @Override
        public void onVideoCached() {

        }
        @Override
        public void onVideoStart() {

        }
    };

    /**
     * INVISIBLE keeps the container's layout space, so hiding and showing it does not move the
     * views around it; both methods do nothing until mubanysloadAd has set the container.
     */
    public void hideBigimgbanner(){
        if (ysadview != null){
            ysadview.setVisibility(View.INVISIBLE);
        }

    }
    public void showBigimgbanner(){
        if (ysadview != null){
            ysadview.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Same visibility toggle for the banner container, which takes effect only after banner has
     * stored it.
     */
    public void closebaner(){
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.INVISIBLE);
        }
    }
    public void showbaner(){
        if (bannerLayout != null){
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }
}
