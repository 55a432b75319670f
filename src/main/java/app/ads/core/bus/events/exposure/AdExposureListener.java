/*
 * allow answers for each position key and for cold start or not, reportEvent records results by
 * code, and scheduleRun queues follow-up work by reason and request id.
 */
package app.ads.core.bus.events.exposure;

/*
 * The ad exposure policy: which ads may show, and what happens after one showed.
 */
public interface AdExposureListener {
    void init();

    boolean allow(boolean coldStart, String posKey, String typeHint);

    void reportEvent(int code, String posKey);

    boolean isEnabled();

    boolean isSpecialKey(String posKey);

    void scheduleRun(int reason, String reqId, String posKey);
}
