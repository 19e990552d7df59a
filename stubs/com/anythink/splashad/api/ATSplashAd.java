// Stand-in for the TopOn (AnyThink) ad SDK: one splash ad. It answers no fill where the real SDK
// would (not initialised, no ad source); otherwise it loads, keeps the loaded ad for its placement
// until one is shown, shows a plain placeholder ad in the container, reports a tap as a click and
// dismisses itself after a few seconds.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATSplashAd {

    private static final int SHOW_TIME = 5000;
    private static final Set<String> READY = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATMediationRequestInfo requestInfo;
    private ATSplashAdListener listener;
    private Map<String, Object> localExtra = new HashMap<>();

    public ATSplashAd(Context context, ViewGroup container, String placementId,
                      ATMediationRequestInfo requestInfo, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!ATSDK.isInited()) {
                listener.onNoAdError(new AdError("2001", "SDK not initialised"));
            } else if (requestInfo == null) {
                listener.onNoAdError(new AdError("4001", "no ad source to fill " + placementId));
            } else {
                READY.add(placementId);
                listener.onAdLoaded();
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!READY.contains(placementId) || listener == null) {
            return;
        }
        READY.remove(placementId);
        ATAdInfo adInfo = new ATAdInfo(placementId, requestInfo);
        // This stub only adds a fixed placeholder view and never fetches a creative, unlike the
        // real SDK, which renders the ad returned by the ad network.
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x30, 0x60, 0xc0));
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(adInfo);
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(
                (int) localExtra.getOrDefault("key_width", ViewGroup.LayoutParams.MATCH_PARENT),
                (int) localExtra.getOrDefault("key_height", ViewGroup.LayoutParams.MATCH_PARENT)));
        listener.onAdShow(adInfo);
        handler.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdDismiss(adInfo);
        }, SHOW_TIME);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
