/*
 * Application subclass that calls UmPlugn's preInit with itself, an app key and a channel string
 * as soon as the process creates the application.
 */
package com.uu.megercat;

import android.app.Application;
import android.content.Context;

import com.mirelor.umsdk.UmPlugn;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UmPlugn.getInstance().preInit(this,"YOUR_UMENG_APP_KEY","toutiao");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
