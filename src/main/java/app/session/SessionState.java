/*
 * Holds one shared session timestamp, created lazily on the first getInstance call.
 */
package app.session;

/**
 * 当前会话状态
 */
public class SessionState {
    public static SessionState instance;

    public long timestamp = 0;

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
