/*
 * Checks the plugin registry and the WeChat login path. A name keeps the first plugin added under
 * it, and a login from the game opens WeChat with an auth request. WeChat's answers come back to
 * Unity as bar-joined messages.
 */
package com.uu.megercat;

import static com.uu.megercat.Start.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.uu.plugin.PluginUser;
import com.uu.plugin.Plugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Test
    public void registryKeepsTheFirstPluginUnderAName() {
        PluginUser first = new PluginUser();
        assertTrue(Plugins.addPlugin("first-wins", first));
        // A taken name gives false and leaves the first plugin in place; a name never added gives
        // null.
        assertFalse(Plugins.addPlugin("first-wins", new PluginUser()));
        assertSame(first, Plugins.getPlugin("first-wins"));
        assertNull(Plugins.getPlugin("unknown"));
    }

    @Test
    public void loginSendsWeChatAnAuthRequest() throws Exception {
        Start.installWeChat();
        // Builds the game screen so that Plugins.initialize runs as it does in the app before the
        // game asks to log in.
        Robolectric.buildActivity(GameActivity.class).setup();
        Plugins.getUserPlugin().login();

        // The SDK has started WeChat's activity; this takes the recorded intent.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilds the request from the extras the SDK wrote into that intent.
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertTrue(req.state.startsWith("wechat_"));
    }

    @Test
    public void weChatAnswerReachesTheGame() {
        Start.answerLogin(0, "CODE");
        Start.answerLogin(-4, null);
        // The Unity stub logs each message it receives, so the log shows what the game got; an
        // empty ext leaves the trailing bar.
        assertTrue(log().contains("UnitySendMessage(_Platform, onLogin, 0|CODE|)"));
        assertTrue(log().contains("UnitySendMessage(_Platform, onLogin, -4|null|)"));
    }
}
