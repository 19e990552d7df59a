/*
 * Starts the TopOn ad SDK and opens the splash-ad screen. The single shared instance keeps the
 * callback given with that request, and the splash screen reads it back through getJumpListenter.
 */
package com.mirelor.topon;

import android.app.Activity;
import android.content.Intent;

import com.anythink.core.api.ATSDK;
import com.uu.megercat.SplashAdShowActivity;

public class ToponPlugin {

    private static ToponPlugin sPlugin = new ToponPlugin();
    public static ToponPlugin getInstance() { return sPlugin; }

    private JumpListenter jumpListenter = null;

    public void Init(Activity activity) {
        ATSDK.init(activity.getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
    }

    /** Keeps the listener for SplashAdShowActivity, which calls it once the splash is over. */
    public void onSplashAd(Activity activity, JumpListenter listenter) {
        // Set before the screen is started so it is there to read; a later call replaces it.
        jumpListenter = listenter;
        activity.startActivity(new Intent(activity, SplashAdShowActivity.class));
    }

    public JumpListenter getJumpListenter() {
        return jumpListenter;
    }
}
