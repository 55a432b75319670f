package hybrid.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hybrid render SDK that shows an interactive ad page from a downloaded resource. The renderer is
 * not rebuilt: a page whose resource (a file, or the folder it was unpacked to) exists is a plain view naming it
 * (its load is told to the listener); none is made for a missing one.
 */
public final class AdViewManager {
    public interface AdActionListener {
        void preLoadInfo(Map map, Map map2);

        void onLoadSuccess(Map map, String s, int i, Map map2);

        void onLoadFailed(Map map, String s, Map map2);

        void doAction(Map map, String str, ActionData actionData, String str2, int i, Map map2);

        void doAdClick(Map map, String event, ActionData actionData, int dspId, String str2, int i, Map map2);

        void doOtherAction(Map map, String str, ActionData actionData, int i, Map map2);

        void onSceneExpose(Map map, String str, String str2, int i, Map map2);

        void onVideoProgress(Map map, String str, int i, int i9, int i10, Map map2);

        void onVideoStart(Map map, String str, int i, int i9, Map map2);

        void onVideoPlayEnd(Map map, String str, int i, int i9, int i10, Map map2);

        void onVideoPause(Map map, String str, int i, int i9, int i10, Map map2);
    }

    /** Where an action on the page happened. */
    public static class ActionData {
        public float actionX;
        public float actionY;
    }

    private static final AdViewManager INSTANCE = new AdViewManager();
    private final Map<View, Boolean> muted = new HashMap<>();

    private AdViewManager() {
    }

    public static AdViewManager getInstance() {
        return INSTANCE;
    }

    public View createView(Activity activity, Context appContext, String filePath, boolean autoPlay, Map params,
                           int flags, Map extras, AdActionListener listener) {
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        TextView page = new TextView(activity);
        page.setText(new File(filePath).getName());
        muted.put(page, false);
        if (listener != null) {
            listener.onLoadSuccess(new HashMap<>(), filePath, 0, new HashMap<>());
        }
        return page;
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void setMute(View view, boolean mute) {
        if (view != null) {
            muted.put(view, mute);
        }
    }

    public void destroy(View view) {
        if (view != null) {
            muted.remove(view);
        }
    }
}
