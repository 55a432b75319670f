/*
 * Hosts the Unity player as the whole content view and relays the activity's own callbacks into
 * LifecycleHelper, whose Lifecycle is what getLifecycle hands to observers. In onCreate, CyveVia
 * gets this activity as its context and is added as an observer before the helper's onCreate runs.
 * Game events arrive on EventBus, are turned into JSON and passed by UnitySendMessage to
 * GameManager.OnNativeEvent. Everything registered in onCreate is undone in onDestroy, and the
 * player is resumed after the helper and paused before it.
 */
package com.csmjrj;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IInApp;
import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.banner.ArgsHolder;
import ads.banner.CyveVia;
import ads.banner.LifecycleHelper;
import ads.banner.ListenerRegistry;
import ads.banner.StringTableA;

// The Unity host that the game's start activity extends: it shows the Unity player, is the game manager's lifecycle
// (through LifecycleHelper, which CyveVia observes), gives the channel and project id, and hands each event of the
// game manager to the game. It is the in-app context (IInApp) on which the pay channels set themselves up.
public class UnityBridgeActivity extends Activity implements LifecycleOwner, IInApp {
    // the game object and method that receive the game manager's events
    public static final String GAME_OBJECT = "GameManager";
    public static final String GAME_METHOD = "OnNativeEvent";
    /**
     * Created in onCreate; the later callbacks that resume, pause or destroy it rely on onCreate
     * having run.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Exists from construction, so getLifecycle can be called at any point in the activity's life.
     */
    private final LifecycleHelper lifecycleHelper = new LifecycleHelper(this);
    // a change of the device's clock goes to the game manager's clock listener (the game's event 27)
    private final BroadcastReceiver clockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, as a receiver registered without a Handler does.
            ListenerRegistry.getInstance().dispatch(true);
        }
    };

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleHelper.getLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so that onResume and onPause never find it null.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Registered before the game manager is set up, so events posted on the main thread during
        // that setup already reach onGameEvent and onAdEvent.
        EventBus.getDefault().register(this);
        CyveVia gameManager = CyveVia.getInstance();
        // initContext runs before addObserver, so the game manager has its context before it can
        // hear any lifecycle event.
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
        lifecycleHelper.onCreate(savedInstanceState, this);
        // ACTION_TIME_CHANGED is broadcast when the clock is set; the receiver is unregistered in
        // onDestroy.
        registerReceiver(clockReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycleHelper.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper sees the resume before the player resumes; onPause reverses the order and
        // pauses the player first.
        lifecycleHelper.onResume(this);
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        mUnityPlayer.pause();
        lifecycleHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // In the teardown steps the helper runs before super, mirroring the setup steps where it
        // runs after.
        lifecycleHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registrations before destroying the player; unregisterReceiver throws
        // IllegalArgumentException if the receiver was never registered.
        lifecycleHelper.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(clockReceiver);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent from now on instead of the launch one.
        setIntent(intent);
        lifecycleHelper.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change is passed on, with the flag telling the helper whether focus was
        // gained or lost.
        lifecycleHelper.maybeShowAd(hasFocus);
    }

    /**
     * Both getters read CyveVia's singleton on each call; nothing is cached in this activity.
     */
    public String getChannel() {
        return CyveVia.getInstance().getChannel();
    }

    public String getPrjid() {
        return CyveVia.getInstance().getPrjid();
    }

    // {"code":<code>,"args":[...]}
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameEvent(ArgsHolder event) {
        JSONObject message = new JSONObject();
        try {
            message.put("code", event.getCode());
            JSONArray args = new JSONArray();
            // Each argument is put as it is and null becomes JSONObject.NULL, so code 5 with args
            // (3, null, "x") gives {"code":5,"args":[3,null,"x"]}.
            for (Object arg : event.getArgs()) {
                args.put(arg == null ? JSONObject.NULL : arg);
            }
            message.put("args", args);
        } catch (JSONException e) {
            // Rethrown unchecked rather than sending a partial message.
            throw new IllegalStateException(e);
        }
        // Delivers the text to the OnNativeEvent method of the GameManager object in the running
        // Unity scene.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD, message.toString());
    }

    // the ad-analysis event, as its own JSON
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(StringTableA event) {
        // Sends whatever StringTableA.toString returns, without the code and args wrapping that
        // onGameEvent adds.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, GAME_METHOD, event.toString());
    }
}
