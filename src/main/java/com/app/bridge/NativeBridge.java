/*
 * Java side of a native library: declares native entry points, gives them readable wrapper names
 * and holds one static listener. Native callbacks reach that listener through dispatchEvent, and
 * setListener replaces it.
 */
package com.app.bridge;

import android.util.Log;

import app.strings.TextDecoder;
import app.strings.StringDecoder;

public class NativeBridge {

    public static final int LEVEL_NONE = 0;

    public static final int LEVEL_ERROR = 1;

    public static final int LEVEL_WARN = 2;

    public static final int LEVEL_INFO = 3;

    public static final int LEVEL_DEBUG = 4;

    public static native void BOCAUBcQo(int level);

    public interface EventListener {
        void onEvent(String tag, int type, int flag);
    }

    /**
     * Only one listener at a time; if it is set to null, dispatchEvent logs an error instead of
     * calling it.
     */
    private static EventListener listener;

    public static void dispatchEvent(String topic, int eventType, int eventCode) {
        // Copying the field into a local means the null check and the call use the same reference
        // even if setListener runs in between.
        EventListener current = NativeBridge.listener;
        if (current != null) {
            current.onEvent(topic, eventType, eventCode);
        } else {
            Log.e(TextDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 140));
        }
    }

    public static native void xDrzhidHK(int count, int size);

    public static void setListener(EventListener l) {
        listener = l;
    }

    public static native void KNdBbT(int code, String tag, String traceId, float extra, int flag);

    public static native void dYbSyztt(String traceId, String tag);

    public static native void TGHuKi();

    // The callers' names for the natives above, joined by their signatures.
    public static void setDomainType(int type) { BOCAUBcQo(type); }
    /**
     * Arguments pass through in order under different names: cashMoney's amount string fills the
     * native tag slot and currency fills traceId.
     */
    public static void cashMoney(int cost, String amount, String currency, float progress, int difficulty) { KNdBbT(cost, amount, currency, progress, difficulty); }
    /**
     * code and count become the native count and size parameters.
     */
    public static void reportBalance(int code, int count) { xDrzhidHK(code, count); }
    public static void release() { TGHuKi(); }
}
