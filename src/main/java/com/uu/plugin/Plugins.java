/*
 * Static hub for the plugin layer. initialize stores the application and activity contexts, has
 * PluginCreator create the plugins, then initialises each registered plugin in registration order.
 * It also holds flags the game reads, forwards messages to Unity, and returns the user plugin.
 * initialize must run before getAppContext is used, since WxPlugin builds its SDK client from that
 * context.
 */
package com.uu.plugin;

import android.content.Context;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Plugins {

    static final String TAG = "uu-plugins";

    private static Context appContext;
    private static Context context;

    /**
     * The call always returns true, because initializePlugins only logs failed plugins and never
     * reports them.
     */
    public static boolean initialize(Context appContext, Context context) {
        Plugins.appContext = appContext;
        Plugins.context = context;

        Log.d(TAG, "init plugins...");
        PluginCreator.creatPlugins();
        return initializePlugins();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return context;
    }

    // for game
    public static boolean isSatrtShownAd = false;
    public static boolean isShowStartAd(){return  isSatrtShownAd;}

    public static boolean showAdFlag = false;
    public static void setShowAd(){showAdFlag = true;}

    // end for game

    static HashMap<String, IPlugin> mPlugins = new HashMap<>();
    static List<IPlugin> orderedPlugins = new ArrayList<>();

    /**
     * Returns false for a duplicate name and keeps the first plugin. The map serves lookups by
     * name, while the list keeps registration order for initialization.
     */
    public static boolean addPlugin(String pluginName, IPlugin plugin) {
        if (mPlugins.containsKey(pluginName)) {
            return false;
        }

        mPlugins.put(pluginName, plugin);
        orderedPlugins.add(plugin);
        return true;
    }

    public static IPlugin getPlugin(String pluginName) {
        // An unknown name yields null.
        if (mPlugins.containsKey(pluginName)) {
            return mPlugins.get(pluginName);
        }
        return null;
    }

    private static boolean initializePlugins() {
        for (IPlugin plugin : orderedPlugins) {
            boolean result = plugin.initialize();
            if (!result) {
                Log.e(TAG, String.format("initialize plugin failed(plugin:%s, type:%d)", plugin.getName(), plugin.getType()));
            }
        }
        return true;
    }

    // for game
    public static void sendToGame(String msg, String data) {
        Log.d(TAG, String.format("sentToGame(%s, %s)", msg, data));
        // Sends to the Unity GameObject named "_Platform", calling method msg with data as its
        // string argument.
        UnityPlayer.UnitySendMessage("_Platform", msg, data);
    }
    // end for game

    public static PluginUser getUserPlugin() {
        Log.d(TAG, "call get user plugin");
        // Returns the PluginUser singleton directly, without going through the registry.
        return PluginUser.getInstance();
    }
}
