/*
 * Gives each test Play services and an empty Engine.calls, then launches through the manifest.
 * settle idles the Robolectric main looper between 10 ms sleeps until a condition holds or 500
 * rounds pass. It never fails on time-out, so callers assert afterwards. answerSignIn replies to
 * the last activity started for a result.
 */
package com.evvolia.jp.tests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evvolia.jp.TwinCobra.MainActivity;

import java.util.function.BooleanSupplier;

import engine.Engine;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Plays the device and the person around the app: Play services, the launcher, the sign-in UI. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected MainActivity activity;

    @Before
    public void installPlayServices() {
        // Engine.calls is static, so entries from an earlier test would otherwise remain.
        Engine.calls.clear();
        PackageInfo playServices = new PackageInfo();
        // With this package present, the availability check passes; tests remove it to see the
        // absent case.
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    /** Starts the manifest's launcher activity, as the device does. */
    protected void launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume. Each launch builds a new
        // activity, so later launches act like a restart.
        activity = (MainActivity) Robolectric.buildActivity(type, launcher).setup().get();
        settle();
    }

    /** Runs what the app posted to the main thread, waiting up to 5 s until done. */
    protected static void settle(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the app posted to the main thread until the engine was told line. */
    protected static void settle(String line) {
        settle(() -> Engine.calls.contains(line));
    }

    /** Runs what the app posted to the main thread, giving its worker threads a moment. */
    protected static void settle() {
        int[] rounds = {0};
        // An array is used because the lambda cannot change a local. The check is true on its 21st
        // call, when the counter reads 20, so about 20 rounds of idling and 10 ms sleeps run.
        settle(() -> rounds[0]++ == 20);
    }

    /** Plays the sign-in UI: answers the started sign-in Intent with the chosen account, or none. */
    protected int answerSignIn(String account) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Copying the request keeps its extras, such as the asked server client id. No account
        // gives an Intent without the account extra.
        Intent result = account == null ? new Intent() : new Intent(request.intent).putExtra("account", account);
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result);
        settle();
        return request.requestCode;
    }
}
