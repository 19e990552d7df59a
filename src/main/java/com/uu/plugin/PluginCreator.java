/*
 * Makes WeChat the user plugin's backend and registers that plugin under the name "user".
 */
package com.uu.plugin;

import com.mirelor.wx.WxPlugin;

public final class PluginCreator {

    public static void creatPlugins() {
        PluginUser user = PluginUser.getInstance();
        user.setProtocol(WxPlugin.getInstance());
        Plugins.addPlugin(user.getName(), user);
    }
}
