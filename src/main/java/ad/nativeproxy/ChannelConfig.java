/*
 * A singleton that finds the first request of type "splash" among AdManager2's requests.
 * sendIfReady returns true at most once in the process, and only after such a request exists.
 */
package ad.nativeproxy;

/** Whether this channel's start shows a splash ad: once a run, when the hub has a splash position. */
public class ChannelConfig {

    public static final String SPLASH_TYPE = "splash";
    private static final ChannelConfig INSTANCE = new ChannelConfig();
    private boolean sent;

    public static ChannelConfig obtain() {
        return INSTANCE;
    }

    public AdRequest getSplashRequest() {
        // The first match wins, and the result is null when no request has the splash type.
        for (AdRequest request : AdManager2.getInstance().getRequests()) {
            if (SPLASH_TYPE.equals(request.getType())) return request;
        }
        return null;
    }

    /**
     * Synchronized so two threads cannot both see sent as false; a call made before a splash
     * request exists returns false without using up the one chance.
     */
    public synchronized boolean sendIfReady() {
        if (sent || getSplashRequest() == null) return false;
        sent = true;
        return true;
    }
}
