/*
 * Launcher activity that gets runtime permissions, initialises UmPlugn and ToponPlugin, then asks
 * ToponPlugin for a splash ad whose jump callback starts GameActivity. The static isFirstEnter
 * makes the permission round and plugin initialisation happen only on the first entry in a
 * process. Later entries go straight to onGrantedPermission. Denied permissions are requested
 * again up to a bounded number of rounds, and the flow continues to the splash whether or not they
 * end up granted.
 */
package com.uu.megercat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirelor.topon.JumpListenter;
import com.mirelor.topon.ToponPlugin;
import com.mirelor.umsdk.UmPlugn;
import com.unity3d.player.R;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends Activity {

    private final String TAG = "uu-MainActivity";
    // 记录动态权限审批次数
    private int reqPermissionTimes = 0;
    private Handler delayHandler = null;

    /**
     * Static, so it keeps its value across recreations of this activity for as long as the process
     * lives.
     */
    private static boolean isFirstEnter = true;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        delayHandler = new Handler(Looper.myLooper());

        if (isFirstEnter) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermissions();
                }
            }, 100);
        } else {
            onGrantedPermission();
        }
    }



    /**
     * Builds the list of wanted permissions and drops those already granted before requesting the
     * rest.
     */
    public void checkPermissions() {
        List<String> pers = new ArrayList<String>();
        pers.add("android.permission.INTERNET");
        pers.add("android.permission.ACCESS_NETWORK_STATE");
        pers.add("android.permission.ACCESS_WIFI_STATE");
        pers.add("android.permission.WRITE_EXTERNAL_STORAGE");
        pers.add("android.permission.WAKE_LOCK");
        pers.add("android.permission.READ_PHONE_STATE");
        pers.add("android.permission.VIBRATE");
        pers.add("android.permission.ACCESS_FINE_LOCATION");
        Log.i("开始检查", "开始检查");
        // Walking the list backwards lets remove(i) run without shifting entries that have not
        // been checked yet.
        for (int i = pers.size() - 1; i >= 0; --i) {
            if (ContextCompat.checkSelfPermission(this, pers.get(i)) == PackageManager.PERMISSION_GRANTED) {
                pers.remove(i);
            }
        }
        requestPermissions(pers);
    }

    private void requestPermissions(List<String> pers) {
        // importance 检查权限
        if (pers.size() > 0) {
            Log.d(TAG, "start request permissions");

            // The list is non-empty here, so toArray returns an array exactly the size of the
            // list.
            String[] permissionsArry = pers.toArray(new String[1]);
            // A failed request is tried once more, and if that also throws, the flow continues as
            // if all permissions were granted.
            try {
                ActivityCompat.requestPermissions(this, permissionsArry, 1);
            } catch (Exception ex) {
                Log.e(TAG, "start request permissions exception:" + ex.toString());
                try {
                    ActivityCompat.requestPermissions(this, permissionsArry, 1);
                } catch (Exception exn) {
                    Log.e(TAG, "again start request permissions exception:" + exn.toString());
                    onGrantedPermission();
                }
            }
        } else {
            onGrantedPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // importance 授权回调
        if (requestCode == 1) {
            List<String> pers = new ArrayList<String>();
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("permission", "request " + permissions[i] + " to be refuse.");
                    pers.add(permissions[i]);
                }
            }
            // The counter makes at most three rounds. The first result sets it to 1 and re-asks,
            // the second sets it to 2 and re-asks, and the third sets it to 3 and proceeds even if
            // some permissions are still denied.
            ++reqPermissionTimes;
            if (pers.size() > 0 && reqPermissionTimes < 3) {
                requestPermissions(pers);
            } else {
                onGrantedPermission();
            }
        }
    }

    private void onGrantedPermission() {
        // 初始化友盟等其它插件
        if (isFirstEnter) {
            isFirstEnter = false;
            UmPlugn.getInstance().init(getApplicationContext(),"YOUR_UMENG_APP_KEY","toutiao","");
            ToponPlugin.getInstance().Init(this);
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The jump listener passed here starts GameActivity but does not finish this
                // activity.
                ToponPlugin.getInstance().onSplashAd(StartActivity.this, new JumpListenter() {
                    @Override
                    public void junpGameActivity() {
                        Log.d("uu-game","splash ok");
                        Intent intent = new Intent(StartActivity.this,GameActivity.class);
                        startActivity(intent);
                    }
                });
            }
        },100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 starts GameActivity the same way the splash listener does.
        switch (requestCode) {
            case 0: {
                Log.d("uu-game","splash ok");
                Intent intent = new Intent(this, GameActivity.class);
                startActivity(intent);
            }
            break;


        }
    }


}
