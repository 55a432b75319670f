/*
 * Main activity built on UnityBridgeActivity that answers host queries with fixed values or with
 * checks of the channel and project id strings. It also acts as the AdHost by adding ad views to
 * its own content. Most checks compare getChannel or getPrjid against literals, and several of
 * those literals are empty strings, so they match only an empty id.
 */
package org.telrorix.w;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.csmjrj.UnityBridgeActivity;

import ad.nativeproxy.AdHost;

public class AppActivity extends UnityBridgeActivity implements AdHost {

    /**
     * Returns the text "false", not a boolean, so callers receive a string.
     */
    public static String ForceHideRVBtn() {
        Log.i("TAG", "ForceHideRVBtn");
        return "false";
    }

    public static String GetIsAVersion() {
        Log.i("TAG", "GetIsAVersion");
        return "true";
    }

    /**
     * True only when the channel equals one of three exact literals; ISOPPO below uses a looser
     * substring match.
     */
    public boolean GETDRIVINGAD() {
        if (!getChannel().equals("opposd") && !getChannel().equals("oppo2") && !getChannel().equals("oppo")) {
            return false;
        }
        return true;
    }

    public String GETEMIAL() {
        String channel = getChannel();
        if (channel.equals("vivo")) {
            return "";
        } else if (channel.equals("oppo")) {
            return "";
        } else {
            return "";
        }
    }

    @Override
    public void addADView(View view, String name) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 81 is Gravity.BOTTOM (80) OR CENTER_HORIZONTAL (1), which pins the full-width ad to the
        // bottom centre of the window.
        params.gravity = 81;
        this.addContentView(view, params);
    }

    /**
     * True unless the channel is empty or equals the one non-empty literal.
     */
    public boolean GetEmialState() {
        return !getChannel().equals("") && !getChannel().equals("") && !getChannel().equals("4399")
                && !getChannel().equals("") && !getChannel().equals("") && !getChannel().equals("");
    }

    public boolean ISADDEBUG() {
        return getPrjid().equals("") || getPrjid().equals("");
    }

    public boolean ISDEBGMENU() {
        return getPrjid().equals("") || getPrjid().equals("");
    }

    /**
     * Uses a substring test, so any channel name that contains the literal counts, not just an
     * exact match.
     */
    public boolean ISOPPO() {
        String channel = getChannel();
        Log.d("ISOPPO", channel);
        return channel.contains("oppo");
    }

    public boolean ISTEST() {
        Log.d("ISTEST", getPrjid());
        return getPrjid().equals("") || getPrjid().equals("");
    }

    public boolean ISVIVO() {
        String channel = getChannel();
        Log.d("ISVIVO", channel);
        return channel.contains("vivo");
    }

    public boolean IsPingCe() {
        Log.d("", getPrjid());
        return false;
    }

    public String DebugVersions() {
        return "";
    }

    public boolean LOGENABLE() {
        return true;
    }

    /**
     * Exposes this activity to the ad host interface so ad code can reach it as a plain Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
