// The README's start: does the Unity host's part under Robolectric, and no more. It prints the log,
// launches the manifest's launcher activity, makes Unity's calls and closes the app.
package com.velromex.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Echoes every Log call to standard output, so the MiMo and Unity lines that the stubs log
        // are what the run prints.
        ShadowLog.stream = System.out;
        // getLaunchIntentForPackage gives null when the manifest names no launcher activity, and
        // the next statement then throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, as a launch on a device
        // would, before any of Unity's calls are made.
        ActivityController<? extends Activity> app = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        MainActivity.showBanner(false);
        MainActivity.showBanner(true);
        MainActivity.showInterAd();
        MainActivity.showNativeAd(3);
        MainActivity.showVideoAd();
        // The second call checks that a video can follow one that has already played.
        MainActivity.showVideoAd();
        // Runs the work these calls left on the main looper; without this, none of that work would
        // happen before the activity is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        app.destroy();
    }
}
