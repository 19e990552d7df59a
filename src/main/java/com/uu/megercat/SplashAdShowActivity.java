/*
 * Shows a full-screen splash ad through the AnyThink splash API, then hands control back through
 * the jump listener held by ToponPlugin. onCreate sizes the container, arms a 3-second timeout,
 * picks the mediation request info, and either shows a ready ad or starts a load that onAdLoaded
 * shows. The timeout, a no-fill error and ad dismissal all end in jumpToMainActivity. loadedAd,
 * shared by both show paths and the timeout, keeps the timeout from cutting short an ad that is
 * shown. hasHandleJump makes the listener call and finish happen only once.
 */
package com.uu.megercat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.ks.KSATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.mirelor.topon.JumpListenter;
import com.mirelor.topon.ToponPlugin;
import com.unity3d.player.R;
import com.uu.plugin.Plugins;

import java.util.HashMap;
import java.util.Map;

public class SplashAdShowActivity extends FragmentActivity implements ATSplashAdListener {
    private static final String TAG = "SplashAd";
    //ATSplashAd 开屏的显示容器
    private FrameLayout container;
    ATSplashAd splashAd;
    String unitId = "YOUR_SPLASH_PLACEMENT_ID";

    private Handler delayHandler = null;

    //等待开屏广告加载的时间，如果超过该时间开屏广告还未返回，则跳转主页面
    private final int timeout = 3000;
    /**
     * Set by both show paths and read only by checkAndCloseAd.
     */
    private boolean loadedAd = false;

    /**
     * Set on the first jump so that a later path, such as the timeout after a no-fill error, does
     * not fire the listener a second time.
     */
    boolean hasHandleJump = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);

        //获得开屏广告的容器
        container = findViewById(R.id.splash_ad_container);
        // The container is stretched to the full display size in pixels, and the same width and
        // height are later passed to the ad as local extras.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        container.setVisibility(View.VISIBLE);

        // The handler is bound to the calling thread's looper, which is the UI thread in onCreate,
        // so the timeout runs there too.
        delayHandler = new Handler(Looper.myLooper());
        //在设置的超时时间后结束等待去加载主页，防止因为开屏广告加载时间过长而一直等待
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndCloseAd();
            }
        }, timeout);

        //初始化SplashAd对象
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        ATMediationRequestInfo adInfo;
        // "oneOpen" in the default preferences marks whether the app has launched before, and
        // apply() writes it asynchronously. A first launch asks for index 0 and later launches ask
        // for -1. getAdInfo turns -1 into 0, so both cases currently get the TTATRequestInfo
        // source.
        if (!sp.getBoolean("oneOpen", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("oneOpen", true);
            editor.apply();
            adInfo = getAdInfo(0);
            Log.i(TAG, "oneshow");
        } else {
            adInfo = getAdInfo(-1);
            Log.i(TAG, "twoshow");
        }

        splashAd = new ATSplashAd(this, container, unitId,adInfo,this);

        Map<String, Object> localMap = new HashMap<>();

        //传入开屏的展示宽/高（像素）
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);
        splashAd.setLocalExtra(localMap);

        //调用开屏广告的加载和展示，开屏广告类型和普通广告加载不一样，需要调用isAdReady判断当前是否有可用的开屏广告
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            // Set before show so that a timeout firing during display does nothing.
            loadedAd = true;
            splashAd.show(this, container);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    //广告未加载时跳转主页面
    private void checkAndCloseAd() {
        // loadedAd is set when an ad is shown, whether ready at once or loaded later. Once an ad has
        // loaded, the timeout does nothing and onAdDismiss does the jump.
        if (loadedAd)
            return;

        jumpToMainActivity();
    }

    /**
     * Maps 0, 1 and 2 to the TT, GDT and KS request infos, and treats -1 as 0. Any other index
     * returns null, so getAdInfo(5) gives null while getAdInfo(-1) gives the TT info with its ad
     * source id.
     */
    private ATMediationRequestInfo getAdInfo(int index) {
        ATMediationRequestInfo adInfo;
        if (index == -1) {
            index = 0;
        }
        switch (index) {
            case 0:
                adInfo = new TTATRequestInfo("YOUR_TT_APP_ID","YOUR_TT_SLOT_ID",false);
                adInfo.setAdSourceId("YOUR_TT_AD_SOURCE_ID");
                break;
            case 1:
                adInfo = new GDTATRequestInfo("YOUR_GDT_APP_ID","YOUR_GDT_UNIT_ID");
                adInfo.setAdSourceId("YOUR_GDT_AD_SOURCE_ID");
                break;
            case 2:
                adInfo = new KSATRequestInfo("YOUR_KS_APP_ID","YOUR_KS_POSITION_ID");
                adInfo.setAdSourceId("YOUR_KS_AD_SOURCE_ID");
                break;
            default:
                adInfo = null;
                break;
        }
        return adInfo;
    }


    //实现ATSplashAdListene相关回调接口


    //由于该开屏广告需要实时展示，所以加载成功后会以该方法回调通知,收到通知后需要主动调用一次展示
    @Override
    public void onAdLoaded() {
        Log.i(TAG, "onAdLoaded---------");
        // Marking the ad as loaded here turns the still-pending timeout into a no-op, and
        // onAdDismiss performs the jump later.
        loadedAd = true;
        splashAd.show(this, container);
    }


    //当前开屏暂无填充，跳转主页面
    @Override
    public void onNoAdError(AdError adError) {
        // adError.printStackTrace() returns text here, which is appended to the log line.
        Log.i(TAG, "onNoAdError---------:" + adError.printStackTrace());
        //请求开屏广告时发生了错误，跳转MainActivity
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdShow:\n" + atAdInfo.toString());
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdClick:\n" + atAdInfo.toString());

    }


    @Override
    public void onAdDismiss(ATAdInfo atAdInfo) {
        Log.i(TAG, "onAdDismiss:\n" + atAdInfo.toString());
        // The flag is raised only when a shown ad is dismissed, not on timeout or no-fill, and the
        // game reads it through Plugins.isShowStartAd().
        Plugins.isSatrtShownAd = true;
        //开屏广告展示结束或者被关闭后，跳转MainActivity
        jumpToMainActivity();
    }

    /**
     * The container is hidden on every call, even a repeated one. For example, after onNoAdError
     * at 1 s, the timeout still fires at 3 s because it is never removed, and it only hides the
     * container and returns here.
     */
    public void jumpToMainActivity() {
        container.setVisibility(View.GONE);
        if (hasHandleJump) {
            return;
        }

        hasHandleJump = true;

        // With no listener registered, the activity still finishes but starts nothing.
        JumpListenter listenter = ToponPlugin.getInstance().getJumpListenter();
        if (null != listenter) {
            listenter.junpGameActivity();
        }
        Log.i(TAG, "jumpToMainActivity: finish");

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            // Releases the ad object when the activity is torn down.
            splashAd.onDestory();
        }
    }

}
