/*
 * Created lazily on the first getInstance call, it holds no state of its own. Each method either
 * delegates to EventDispatcher.getInstance() or reads MmkvStore, so callers see whatever listener
 * and event list the dispatcher currently holds.
 */
package app.stats.service;

import app.ads.util.runtime.MmkvStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;

// 桥接类，将事件和监听转发给 EventDispatcher，并读取已存储的计数
public class EventBridge {

    public static EventBridge instance;
    public static EventBridge getInstance(){
        if (null == instance){
            instance = new EventBridge();
        }
        return instance;
    }

    public void notifyEvent(String eventName, HashMap<String, String> values) {
        // 调用对象，分发单个事件
        EventDispatcher.getInstance().dispatchEvent(eventName,values);
    }
    public void setListener(EventListener listener) {
        EventDispatcher.getInstance().setListener(listener);
    }

    public void setEventNames(ArrayList<String> events){
        // 设置需要回调的事件名
        EventDispatcher.getInstance().setEventNames(events);

    }

    /**
     * Each getter appends the event name to a decoded prefix to form its key and returns its
     * default (0, -1 or false) when nothing is stored. Because getStoredLong defaults to -1, a
     * stored 0 can be told apart from an absent value.
     */
    public int getStoredCount(String event){
        return MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 104) + event, 0);
    }
    public long getStoredLong(String event){
        return MmkvStore.getLong(StringDecoder.decode(new byte[]{}, 131) + event, -1);
    }
    public int getStoredInt(String event){
        return MmkvStore.getInt(StringDecoder2.decode(new byte[]{}, 154) + event, 0);
    }
    public boolean getStoredBoolean(String event){
        return MmkvStore.getBoolean(StringDecoder2.decode(new byte[]{}, 92) + event, false);
    }

    public interface EventListener {
        void onEvent(String event, HashMap<String, String> data);
    }
}
