package com.csmjrj;

import android.app.Activity;
import android.os.Bundle;

import com.reyun.tracking.utils.az;
import com.unity3d.player.UnityPlayer;

// The Unity host that the game's start activity extends: it shows the Unity player and gives the channel and
// project id.
public class UnityBridgeActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    public String getChannel() {
        return az.jGkkNbiduIsvPTGbr();
    }

    public String getPrjid() {
        return az.ohiXS();
    }
}
