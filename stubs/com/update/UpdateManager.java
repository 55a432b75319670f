package com.update;

import com.game.GameCore;
import com.reyun.tracking.utils.az;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.download.DownloadTask;
import app.download.HttpClientManager;

// Stand-in for the game SDK's native update check, whose library the project lacks: it asks the app's server (its
// "update" address, else the "server" setting) for the update answer to the app's version, forced once the game
// set it so, keeps the answer's text ("" when the server has none), and remembers when the game closed the update
// window.
public final class UpdateManager {
    public static boolean closed;
    private static volatile String response = "";

    private UpdateManager() {
    }

    public static void markClosed() {
        closed = true;
    }

    public static String check() {
        try {
            DownloadTask answer = HttpClientManager.getInstance().getUrl(az.PWOoJJYTApWonjGsBtE("update", "")
                    + "update?appid=" + URLEncoder.encode(az.VyoTzdMrdCxOIbNJyt(), "UTF-8") + "&version="
                    + URLEncoder.encode(az.UenVKWyvHOpbCzJAfLfg(), "UTF-8") + "&force=" + (GameCore.forceUpdate ? 1 : 0));
            response = answer.getStatusCode() == 200 ? answer.getName() : "";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    public static String getResponseText() {
        return response;
    }
}
