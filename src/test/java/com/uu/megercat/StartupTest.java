/*
 * Checks the start-up path screen by screen. The application pre-initialises Umeng, and the
 * launcher asks for its permissions for up to three rounds before going on. The splash hands off
 * to the game exactly once whether its ad is dismissed, never filled or never answers. The game
 * screen sets up the plugins. Splash tests start the splash through ToponPlugin with a callback
 * that only counts hand-offs.
 */
package com.uu.megercat;

import static com.uu.megercat.Start.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.mirelor.topon.ToponPlugin;
import com.uu.plugin.PluginUser;
import com.uu.plugin.Plugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Hand-offs counted by the splash callback; createSplash resets it to 0.
     */
    private int jumps;

    @Before
    public void setUp() {
        // Both flags are static and outlive a test instance, so each test begins as a first start
        // with no ad shown.
        ReflectionHelpers.setStaticField(StartActivity.class, "isFirstEnter", true);
        Plugins.isSatrtShownAd = false;
    }

    private static String nextActivity(Activity from) {
        // Takes and removes the next started intent; when nothing was started it is null and the
        // test fails here.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** A splash screen just created, its ad not answered yet. */
    private ActivityController<SplashAdShowActivity> createSplash() {
        jumps = 0;
        // Built but never created, this activity only serves as the context that starts the
        // splash.
        StartActivity host = Robolectric.buildActivity(StartActivity.class).get();
        ToponPlugin.getInstance().Init(host);
        // Each call counts, so a double hand-off shows up as 2.
        ToponPlugin.getInstance().onSplashAd(host, () -> jumps++);
        // create only: onCreate has run, but the later lifecycle steps have not.
        return Robolectric.buildActivity(SplashAdShowActivity.class,
                shadowOf(host).getNextStartedActivity()).create();
    }

    @Test
    public void appStartPreInitialisesUmeng() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // Robolectric creates the app's Application before each test, so its log line is already
        // in ShadowLog.
        assertTrue(log().contains("preInit toutiao"));
    }

    @Test
    public void launcherGoesToSplashWhenAllIsGrantedAtOnce() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // All eight permissions go in one request; granting them leads straight to init and the
        // splash.
        assertEquals(8, Start.answerPermissions(start, PackageManager.PERMISSION_GRANTED)
                .requestedPermissions.length);
        assertTrue(log().contains("init toutiao"));
        assertEquals(SplashAdShowActivity.class.getName(), nextActivity(start));

        // Acts as if the splash had returned with request code 0; the launcher then starts the
        // game.
        start.onActivityResult(0, Activity.RESULT_OK, null);
        assertEquals(GameActivity.class.getName(), nextActivity(start));
    }

    @Test
    public void launcherGoesOnAfterThreeDeniedRounds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each denial makes the launcher ask again until the third denial lets it go on. Rounds 1
        // and 2 check that the next start is another permission request; peek leaves that intent
        // in place.
        for (int round = 1; round <= 3; round++) {
            Start.answerPermissions(start, PackageManager.PERMISSION_DENIED);
            if (round < 3) {
                assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                        shadowOf(start).peekNextStartedActivity().getAction());
            }
        }
        // split gives one more piece than there are matches: three requests give 4 pieces and a
        // count of 3.
        assertEquals(3, log().split("start request permissions").length - 1);
        assertEquals(SplashAdShowActivity.class.getName(), nextActivity(start));
    }

    @Test
    public void splashHandsOffOnceOnDismissAndSetsTheFlag() {
        SplashAdShowActivity splash = createSplash().get();
        // Long enough for the ad to load, show for five seconds and be dismissed.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, jumps);
        assertTrue(splash.isFinishing());
        // Set only once an ad was shown; the no-fill test checks that it stays false.
        assertTrue(Plugins.isShowStartAd());
    }

    @Test
    public void splashShowsAnAdAlreadyLoadedPastTheTimeout() {
        // Loads the splash placement ahead of time. The stub keeps the ready mark per placement,
        // so the splash built next can show the ad at once. The proxy listener ignores every call.
        ATSDK.init(RuntimeEnvironment.getApplication(), "app", "key");
        new ATSplashAd(RuntimeEnvironment.getApplication(), null, "YOUR_SPLASH_PLACEMENT_ID",
                new TTATRequestInfo("app", "slot", false), (ATSplashAdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ATSplashAdListener.class}, (p, m, a) -> null))
                .loadAd();
        // Runs the posted load so the placement is marked ready before the splash exists.
        ShadowLooper.idleMainLooper();
        SplashAdShowActivity splash = createSplash().get();
        // At 4 s the ad is still showing, even though the splash's own timeout has passed. Its
        // five-second show ends within the next 2 s, and only then does the splash hand off.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, jumps);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, jumps);
    }

    @Test
    public void splashHandsOffOnceOnNoFillOrTimeoutWithoutTheFlag() {
        ActivityController<SplashAdShowActivity> noFill = createSplash();
        // Reports no fill straight to the splash's listener method; the splash finishes at once.
        noFill.get().onNoAdError(new AdError("4001", "no fill"));
        assertTrue(noFill.get().isFinishing());
        // Destroying it and idling past any timeout leaves the count at 1, not 2.
        noFill.destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, jumps);

        // An ad that never answers: the timeout hands off.
        createSplash().get().splashAd.onDestory();
        // Within 4 s the splash's own timer has handed off exactly once.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, jumps);
        assertFalse(Plugins.isShowStartAd());
    }

    @Test
    public void gameScreenInitialisesThePlugins() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // getContext gives the activity, not the application context that is also passed in.
        assertSame(game, Plugins.getContext());
        assertTrue(Plugins.getPlugin("user") instanceof PluginUser);
    }
}
