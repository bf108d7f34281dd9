/*
 * Hosts a Unity game and drives banner, interstitial and rewarded-video ad workers for it.
 * onCreate builds all three workers, and they are kept in static fields. The game calls static
 * show methods, which post codes to a Handler; the Handler then runs the matching handle method on
 * its looper thread, where views may be touched. Banner visibility follows a bottom container,
 * interstitials show once a requested load finishes, and video outcomes are sent back to the Unity
 * object named sdkManager.
 */
package com.velromex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.Timer;

public class MainActivity extends UnityPlayerActivity {
    static Activity activity;
    /**
     * The workers are static so that the static show and handle methods can reach them; each stays
     * null until its block in onCreate succeeds.
     */
    static IAdWorker mBannerAd;
    static IAdWorker mInterAd;
    static IRewardVideoAdWorker mVideoAd;
    static ViewGroup container;
    /**
     * Set only by handleShowIntersAd and cleared just before a show, so a load that finishes with
     * no pending request only leaves the ad ready.
     */
    static boolean interRequested;
    Timer BannerPostimer;


    private final static String TAG = "MI";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
            Log.e(TAG, "onCreate: MainActivity" );
            Log.e(TAG, "onCreate: MainActivity"+mUnityPlayer.toString() );
        activity = this;
        // A full-width, content-high frame is pinned to the bottom over the Unity view; the banner
        // renders into it, so its visibility controls the banner.
        FrameLayout layout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        //TODO  BANNER ADS DEFAULT LOCATION BOTTOM
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        super.addContentView(layout, layoutParams);

        container = layout;
        // Each worker has its own try, so one failing to build does not stop the others; later
        // calls on a null worker throw inside their own catch blocks, except handleShowBanner,
        // which only touches the container.
        try {
            mBannerAd = AdWorkerFactory.getAdWorker(this, container, bannerAdListener,  AdType.AD_BANNER);
            mBannerAd.loadAndShow(Constants.GetCurrentBannerId());
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The interstitial is attached to the decor view rather than to the banner container,
            // so hiding the banner does not hide it.
            mInterAd = AdWorkerFactory.getAdWorker(this, (ViewGroup) getWindow().getDecorView(), InterAdListener, AdType.AD_INTERSTITIAL);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //TODO  VIDEO ADS ID
            mVideoAd = AdWorkerFactory.getRewardVideoAdWorker(getApplicationContext(),Constants.GetCurrentvideoId(),AdType.AD_REWARDED_VIDEO);
            mVideoAd.setListener(videoAdListener);
            mVideoAd.load();
        }catch (Exception e) {e.printStackTrace();}

        Log.e(TAG, "onCreate: RigistercallBack" );
        }
        private static final int MSG_EXIT_GAME 	   = 1001;
        private static final int MSG_DO_PAY   	   = 1002;
        private static final int MSG_SHOW_INTER = 1003;
        private static final int MSG_SHOW_IHIDE_BANNER = 1004;
        private static final int MSG_SHOW_VIDEO = 1005;
        private static final int MSG_SHOW_NATIVE = 1006;
        private static final int MSG_SHOW_NATIVESPLASH = 1007;
        /**
         * The no-argument Handler binds to the looper of the thread that first initializes this
         * class. Codes that are not listed here, such as MSG_DO_PAY, fall to the default branch
         * and are dropped.
         */
        static Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW_IHIDE_BANNER: {
                        handleShowBanner(msg.getData().getBoolean("BRET"));
                    }
                    break;
                    case MSG_SHOW_INTER:{
                        handleShowIntersAd();
                    }
                    break;
                    case MSG_SHOW_VIDEO:{handleShowVideoAd();}
                    break;
                    default:
                        break;
                }
            }
        };
        /*
         * Banner
         * */
      public static void showBanner(boolean bRet) {
        // Message.obtain reuses a pooled message, and getData creates its Bundle, which carries
        // the flag under the key BRET.
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_IHIDE_BANNER;
        msg.getData().putBoolean("BRET", bRet);
        mHandler.sendMessage(msg);
      }
      /**
       * This changes only the container's visibility: GONE also frees its layout space, and the
       * banner worker keeps running underneath.
       */
      public static void handleShowBanner(boolean bRet) {
        Log.e(TAG, "handleShowBanner: " + bRet);
        container.setVisibility(bRet ? View.VISIBLE : View.GONE);
      }
    /*
     * Inter
     * */
    public static void showInterAd() {
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_INTER;
        mHandler.sendMessage(msg);
    }

    /**
     * Interstitials load and then show: handleShowIntersAd only loads, and onAdLoaded shows the ad
     * once it is ready if the game asked for it; the load after a show only preloads.
     */
    MimoAdListener InterAdListener= new MimoAdListener() {
        @Override
        public void onStimulateSuccess() {
            Log.e(TAG, "插屏广告 onStimulateSuccess");
            try {
                // The reload uses whatever id the constants give now; because interRequested was
                // already cleared, its onAdLoaded will not show the ad.
                mInterAd.load(Constants.GetCurrentinterId());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onAdPresent() {
        }
        @Override
        public void onAdClick() {
            Log.e(TAG, "关闭插屏广告 onAdClose");
        }
        @Override
        public void onAdDismissed() {
            Log.e(TAG, "插屏广告 onAdDismissed");
        }
        @Override
        public void onAdFailed(String message) {
            Log.e(TAG, "插屏广告 onAdFailed");
        }
        @Override
        public void onAdLoaded(int size) {
            Log.d(TAG, "插屏加载成功，条数为" + size);
            try {
                // For example, if showInterAd is called twice before any load finishes, the first
                // onAdLoaded shows once and clears the flag, and the second load only refills the
                // ad.
                if (interRequested && mInterAd.isReady()) {
                    interRequested = false;
                    mInterAd.show();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Every call starts a fresh load even if an ad is already ready; the ad appears only from
     * onAdLoaded, not here.
     */
    public static void handleShowIntersAd() {
        Log.d(TAG, "Start Show Inters");
        interRequested = true;
        try{
        mInterAd.load(Constants.GetCurrentinterId());}
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * showTime is ignored, and native requests become interstitials.
     */
    public static void showNativeAd(int showTime) {
        showInterAd();
    }

    /*
     * video
     * */
    public static void showVideoAd() {
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_VIDEO;
        mHandler.sendMessage(msg);
        }
    /**
     * When no video is ready, this only starts a load; nothing is shown and nothing is reported to
     * Unity, so the game must call again.
     */
    public static void handleShowVideoAd() {
            Log.e(TAG, "handleShowVideoAd: 调用video" );
        try {
            if (mVideoAd.isReady()) {
                mVideoAd.show();
            } else {
                mVideoAd.load();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
     * Listener
     * */
    MimoAdListener bannerAdListener = new MimoAdListener() {
        @Override
        public void onStimulateSuccess() {
            Log.e(TAG, "Banner广告展示-----》onStimulateSuccess");
        }

        @Override
        public void onAdPresent() {
            Log.e(TAG, "Banner广告展示-----》onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "Banner广告展示-----》onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.e(TAG, "Banner广告展示-----》onAdDismissed");
        }

        @Override
        public void onAdFailed(String s) {
            Log.e(TAG, "Banner广告展示-----》onAdFailed"+ s);
        }

        @Override
        public void onAdLoaded(int i) {
            // Banner success is only logged; the banner is already showing through loadAndShow.
            Log.d(TAG, "Banner广告展示 onAdShow");
        }
    };
    MimoRewardVideoListener videoAdListener = new MimoRewardVideoListener() {

        @Override
        public void onVideoStart() {
            Log.e(TAG, "调用video-----》onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.e(TAG, "调用video-----》onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            Log.e(TAG, "调用video-----》onVideoComplete");
            // Only completion grants the reward, sent with an empty argument; the reload after it
            // prepares the next video.
            UnityPlayer.UnitySendMessage("sdkManager","VideoSuccessCallBack", "");
            try {mVideoAd.load();} catch (Exception e) {e.printStackTrace();}
        }

        @Override
        public void onStimulateSuccess() {
            Log.e(TAG, "调用video-----》onStimulateSuccess");
        }

        @Override
        public void onAdPresent() {
            Log.e(TAG, "调用video-----》onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "调用video-----》onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.e(TAG, "调用video-----》onAdDismissed");
        }

        @Override
        public void onAdFailed(String s) {
            Log.e(TAG, "调用video-----》onAdFailed："+s);
            Log.e(TAG, "调用video-----》ID："+Constants.GetCurrentvideoId());
            // The SDK's failure message is passed to the game as the argument.
            UnityPlayer.UnitySendMessage("sdkManager","VideoFailourCallBack", s);
           }

        @Override
        public void onAdLoaded(int i) {
            Log.d(TAG, "视频广告加载成功，条数为" + i);
        }
    };



        @Override public void onStart()
        {
            super.onStart();
        }
        @Override protected void onPause() {
            super.onPause();
        }
        @Override protected void onResume() {
            super.onResume();
        }
        @Override public void onStop()
        {
            super.onStop();
        }

        @Override public void onDestroy()
        {
            super.onDestroy();
            // The catch discards every exception without logging, including a null worker left
            // from a failed onCreate.
            try {
                // 退出游戏需要destroy单例的AdWorker
                // The recycle calls share one try, so an exception in one skips the calls after
                // it.
                mBannerAd.recycle();
                mInterAd.recycle();
                mVideoAd.recycle();
            }catch (Exception e)
                    {}
        }
    }
