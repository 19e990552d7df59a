/*
 * Shows the Unity player as the whole screen, then passes the application context and this
 * activity to Plugins.initialize.
 */
package com.uu.megercat;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.uu.plugin.Plugins;

public class GameActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("uu-game", "GameActivity onCreate");
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // The startup test expects Plugins.getContext to return this activity afterwards.
        Plugins.initialize(getApplicationContext(), this);
    }
}
