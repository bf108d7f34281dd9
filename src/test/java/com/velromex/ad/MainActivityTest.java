/*
 * Launches the app's launcher activity under Robolectric and checks what MainActivity's static ad
 * calls do against the stub ad workers and the stub Unity player: the layout, the banner
 * container, the interstitial view, reward messages to Unity, and the effect of an empty placement
 * id. Each test calls launch first, then makes the static calls, then calls runLooper so that work
 * posted to the main thread runs before the asserts. Results are read back from the view tree by
 * their AdType tag and from the log under the tags Unity and MiMo. Tests that change an id in
 * Constants rely on restoreIds to put it back.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.velvalor.mi.R;
import com.xiaomi.ad.common.pojo.AdType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are captured when the class loads, before any test changes the ids, because the
     * Constants fields are static and would otherwise keep one test's value into the next test.
     */
    private static final String INTER_ID = Constants.interId;
    private static final String VIDEO_ID = Constants.videoId;
    private ActivityController<? extends Activity> controller;

    /**
     * Runs after every test, whether it passed or failed, so an empty id set by one test never
     * reaches the next.
     */
    @After
    public void restoreIds() {
        Constants.interId = INTER_ID;
        Constants.videoId = VIDEO_ID;
    }

    /** Launches the manifest's launcher activity, as the host does. */
    private Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Kept in a field so that a test can destroy the same activity later.
        controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        return controller.get();
    }

    /**
     * Runs every task waiting on the main looper, such as work posted by the static ad calls, so
     * that the asserts see its result.
     */
    private static void runLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Each Unity line comes from the log call in the UnityPlayer stub, so this list follows
        // the order of the UnitySendMessage calls, for example
        // sdkManager.VideoSuccessCallBack("").
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static View interstitial(Activity activity) {
        // The stub worker tags its view with the AdType, and searching from the decor view finds
        // it wherever the activity placed it; the result is null if no view was shown.
        return activity.getWindow().getDecorView().findViewWithTag(AdType.AD_INTERSTITIAL);
    }

    @Test
    public void launchLaysBannerOverUnityAndPreloadsVideo() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof MainActivity);
        assertEquals(R.style.UnityThemeSelector,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 0 is the player that super.onCreate set as content, and the banner container must
        // sit after it at index 1 so that it draws on top.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(MainActivity.container, content.getChildAt(1));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) MainActivity.container.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // Found only if the banner worker has already shown its view during the launch.
        assertNotNull(MainActivity.container.findViewWithTag(AdType.AD_BANNER));
        assertTrue(MainActivity.mVideoAd.isReady());
    }

    @Test
    public void showBannerHidesAndShowsTheContainer() throws Exception {
        launch();
        MainActivity.showBanner(false);
        runLooper();
        assertEquals(View.GONE, MainActivity.container.getVisibility());
        MainActivity.showBanner(true);
        runLooper();
        assertEquals(View.VISIBLE, MainActivity.container.getVisibility());
    }

    @Test
    public void showInterAdShowsInterstitialOnDecorView() throws Exception {
        Activity activity = launch();
        MainActivity.showInterAd();
        runLooper();
        assertNotNull(interstitial(activity));
        // The preload after the show must not show a second, unasked ad.
        assertEquals(1, ShadowLog.getLogsForTag("MiMo").stream()
                .filter(item -> item.msg.startsWith("AD_INTERSTITIAL show")).count());
        // The worker is ready again only because it was loaded after the show, since the stub's
        // show clears ready.
        assertTrue(MainActivity.mInterAd.isReady());
    }

    @Test
    public void showNativeAdShowsInterstitial() throws Exception {
        Activity activity = launch();
        MainActivity.showNativeAd(5);
        runLooper();
        assertNotNull(interstitial(activity));
    }

    @Test
    public void showVideoAdRewardsUnityAndReloads() throws Exception {
        launch();
        MainActivity.showVideoAd();
        runLooper();
        MainActivity.showVideoAd();
        runLooper();
        // The stub shows only when the worker is ready, so the second success needs a reload after
        // the first video has played.
        assertEquals(List.of("sdkManager.VideoSuccessCallBack(\"\")", "sdkManager.VideoSuccessCallBack(\"\")"),
                unityMessages());
    }

    @Test
    public void destroyRecyclesTheWorkers() throws Exception {
        launch();
        controller.destroy();
        // The stub's recycle removes the shown view from its container and clears ready, which the
        // next line checks.
        assertEquals(0, MainActivity.container.getChildCount());
        assertFalse(MainActivity.mVideoAd.isReady());
    }

    @Test
    public void emptyVideoIdFailsToUnityAndShowOnlyLoads() throws Exception {
        Constants.videoId = "";
        launch();
        MainActivity.showVideoAd();
        runLooper();
        List<String> messages = unityMessages();
        // There are two failures: the load made during launch, and the load that showVideoAd makes
        // instead of a show, each turned into one Unity message; the .+ in the pattern requires a
        // non-empty reason.
        assertEquals(2, messages.size());
        for (String message : messages) {
            assertTrue(message, message.matches("sdkManager\\.VideoFailourCallBack\\(\".+\"\\)"));
        }
    }

    @Test
    public void emptyInterIdShowsNothing() throws Exception {
        Constants.interId = "";
        Activity activity = launch();
        MainActivity.showInterAd();
        runLooper();
        // For an empty id the stub's load marks the worker not ready, and its show then returns
        // before adding any view.
        assertNull(interstitial(activity));
    }
}
