package com.csmjrj;

import android.app.Activity;
import android.os.Bundle;

import com.reyun.tracking.utils.az;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.banner.ArgsHolder;
import ads.banner.StringTableA;

// The Unity host that the game's start activity extends: it shows the Unity player, gives the channel and project
// id, and hands each event of the game manager to the game.
public class UnityBridgeActivity extends Activity {
    // the game object and method that receive the game manager's events
    public static final String GAME_OBJECT = "GameManager";
    public static final String GAME_METHOD = "OnNativeEvent";
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getChannel() {
        return az.jGkkNbiduIsvPTGbr();
    }

    public String getPrjid() {
        return az.ohiXS();
    }

    // {"code":<code>,"args":[...]}
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameEvent(ArgsHolder event) {
        JSONObject message = new JSONObject();
        try {
            message.put("code", event.getCode());
            JSONArray args = new JSONArray();
            for (Object arg : event.getArgs()) {
                args.put(arg == null ? JSONObject.NULL : arg);
            }
            message.put("args", args);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD, message.toString());
    }

    // the ad-analysis event, as its own JSON
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(StringTableA event) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD, event.toString());
    }
}
