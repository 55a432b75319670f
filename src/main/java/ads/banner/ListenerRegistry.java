/*
 * Holds one shared registry that hands a boolean change flag to a single listener. getInstance
 * creates the instance on its first call, and setListener must run before dispatch.
 */
package ads.banner;

import app.strings.StringDecoder;

public class ListenerRegistry {
    public interface Listener {
        void onChanged(boolean isChanged);
    }

    public static ListenerRegistry instance = null;

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }

        return instance;
    }

    public ListenerRegistry() {
        // The decoded value is not kept.
        StringDecoder.decode(new byte[]{}, 24);
    }

    /**
     * Hands the flag to the listener that was set most recently.
     */
    public void dispatch(boolean isChanged) {
        listener.onChanged(isChanged);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener listener = null;


}
