/*
 * Runs Umeng's start-up in two steps through one shared instance: preInit with key and channel,
 * then init with the phone device type and the push secret added. Each step logs its channel under
 * uu-umeng, and the startup tests look for these lines.
 */
package com.mirelor.umsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class UmPlugn {

    private static final String TAG = "uu-umeng";

    private static UmPlugn sPlugin = new UmPlugn();
    public static UmPlugn getInstance() { return sPlugin; }

    public void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "preInit " + channel);
        UMConfigure.preInit(context, appKey, channel);
    }

    public void init(Context context, String appKey, String channel, String pushSecret) {
        Log.d(TAG, "init " + channel);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
    }
}
