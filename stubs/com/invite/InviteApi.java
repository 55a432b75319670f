package com.invite;

import android.util.Log;

// Stand-in for the game SDK's invite module, a native library with its server that the project lacks: the module is
// not in this game, so each call is logged and gets no answer.
public final class InviteApi {

    private InviteApi() {
    }

    public static void inviteDevoteList(int page, int size) {
        Log.i("InviteApi", "inviteDevoteList: no invite module");
    }

    public static void inviteDrawList(int page, int size) {
        Log.i("InviteApi", "inviteDrawList: no invite module");
    }

    public static void inviteInfo() {
        Log.i("InviteApi", "inviteInfo: no invite module");
    }
}
