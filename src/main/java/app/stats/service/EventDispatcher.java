/*
 * Filters incoming events by name, keeps per-event counters in MmkvStore and forwards selected
 * events to one listener. dispatchEvent only acts on a single event name, given as a decoded
 * constant, and only when data is non-null. It then updates two counters, and it calls the
 * listener only if setEventNames has supplied a list containing that name and setListener has
 * supplied a non-null listener.
 */
package app.stats.service;

import android.text.TextUtils;

import app.ads.util.runtime.AppLog;
import app.ads.util.runtime.MmkvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDispatcher {
    public static EventDispatcher instance;
    public static EventDispatcher getInstance(){
        if (null == instance){
            instance = new EventDispatcher();
        }
        return instance;
    }


    public EventBridge.EventListener listener;
    public ArrayList<String> eventNames;

    public void setListener(EventBridge.EventListener listener) {
        String s = StringDecoder.decode(new byte[]{}, 119) + listener;
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 82), s);
        // A null listener is ignored, so an earlier listener stays registered and cannot be
        // cleared through this method.
        if(listener != null){
            this.listener = listener;
        }
    }
    public void setEventNames(ArrayList<String> eventNames) {
        String s = StringDecoder.decode(new byte[]{}, 209) + eventNames;
        AppLog.debug(StringDecoder.decode(new byte[]{}, 163), s);
        // Null or empty lists are ignored and the earlier list is kept. The caller's list object
        // is assigned directly, so later changes the caller makes to it apply here.
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }
    }

    public final void countEvent(HashMap<String,String> data){
        String s = StringDecoder2.decode(new byte[]{}, 161) + data;
        AppLog.debug(StringDecoder.decode(new byte[]{}, 97), s);
        // The event name comes from a field of data, not from the eventName argument. If that
        // field is absent it is null and becomes "null" in the key through string concatenation.
        String event = data.get(StringDecoder.decode(new byte[]{}, 229));
        int count = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 45) + event, 0);
        count ++;
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 76) + event, count);
    }
    public void dispatchEvent(String eventName, final HashMap<String, String> data) {
        String s = StringDecoder.decode(new byte[]{}, 40) + eventName
                + StringDecoder.decode(new byte[]{}, 119) + data;
        AppLog.debug(StringDecoder.decode(new byte[]{}, 24), s);
        if (StringDecoder.decode(new byte[]{}, 83).equals(eventName)){
            if (data != null) {
                countEvent(data);
                incrementValidCount(data);
                if (eventNames != null && eventNames.contains(eventName)) { // 只处理集合中的事件
                    if (listener != null) {
                        listener.onEvent(eventName, data);
                    }
                }
            }
        }
    }
    public final void incrementValidCount(HashMap<String,String> data){
        String s = StringDecoder2.decode(new byte[]{}, 133) + data;
        AppLog.debug(StringDecoder2.decode(new byte[]{}, 64), s);
        String event = data.get(StringDecoder.decode(new byte[]{}, 117));
        String value = data.get(StringDecoder.decode(new byte[]{}, 119));
        // Counts only when the value field is non-empty and differs from a decoded constant;
        // otherwise no counter changes.
        if (!TextUtils.isEmpty(value) && !(StringDecoder2.decode(new byte[]{}, 88).equals(value))){
            int count = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 5) + event, 0);
            count ++;
            MmkvStore.putInt(StringDecoder2.decode(new byte[]{}, 75) + event, count);
        }
    }
}
