/*
 * run goes through one start in order: launcher, permission answer, splash, a ten-second wait for
 * the ad, the game, then a login and WeChat's reply. The static helpers are shared with the other
 * tests in this package: installWeChat before any login, answerPermissions for the launcher,
 * answerLogin to reply as WeChat, and log to read the output.
 */
package com.uu.megercat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.uu.megercat.wxapi.WXEntryActivity;
import com.uu.plugin.Plugins;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app under Robolectric as Android would, playing the system's, the game's
 * and WeChat's part, and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Makes Robolectric instrument the Android jars itself instead of using its
        // pre-instrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stdout");
        // JUnitCore.main calls System.exit with the result when the run ends.
        JUnitCore.main(Start.class.getName());
    }

    /** Makes WeChat installed, with the signature its SDK checks. */
    static void installWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Takes the signature the SDK compares against from the SDK's own class, so the fake
        // package passes its check.
        weChat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The messages that the app has logged in this run. */
    static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only the message text, one per line; tags and levels are dropped, so callers
            // match with contains.
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** Opens the activity that the last activity started, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls on the same
        // activity take successive starts. setup creates, starts and resumes the new screen.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Answers the launcher's permission request as the system would, every permission alike. */
    static PermissionsRequest answerPermissions(StartActivity start, int result) {
        // Runs what the launcher posted within 100 ms, so its permission request exists before it
        // is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // Only a grant changes what later permission checks see; a denial leaves them as they
        // were.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(start.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Every permission gets the same result: with 8 permissions denied, all 8 entries are
        // PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Uses the route Activity.requestPermissions answers through, so the launcher's
        // onRequestPermissionsResult receives these names and results.
        shadowOf(start).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, answer);
        // Gives the launcher's reaction 100 ms to run before the caller inspects what it started.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return request;
    }

    /** WeChat's answer to a login, sent through the SDK's channel to WXEntryActivity. */
    static void answerLogin(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        // The response goes into the bundle that the SDK's channel sends, laid out as WeChat
        // writes it.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        // send only starts an activity in the target package, and Robolectric records that start
        // without running it. The recorded intent is therefore used to build WXEntryActivity by
        // hand.
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    @Test
    public void run() throws Exception {
        installWeChat();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        answerPermissions(start, PackageManager.PERMISSION_GRANTED);
        next(start, SplashAdShowActivity.class);
        // Ten seconds passes both the ad's five-second show and the splash timeout, so the
        // launcher has started the game by now.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        next(start, GameActivity.class);

        Plugins.getUserPlugin().login();
        answerLogin(0, "AUTH_CODE_FROM_WECHAT");
    }
}
