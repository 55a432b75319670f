/*
 * A process-wide Handler bound to the main looper that fans each plain Message out to registered
 * listeners. The singleton is created lazily through a holder class. Messages posted as Runnables
 * bypass handleMessage, so only sent Messages reach the listeners.
 */
package app.core.bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.strings.StringDecoder;

public class MessageBus extends Handler {

    /**
     * The holder class is loaded on first use, so the Handler is created at the first getInstance
     * call.
     */
    public static class InstanceHolder {
        public static final MessageBus INSTANCE = new MessageBus();

        public static MessageBus get() {
            return INSTANCE;
        }
    }

    public static MessageBus getInstance() {
        return InstanceHolder.get();
    }


    public static final String TAG = MessageBus.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    public interface MessageListener {
        void onMessage(Message message);
    }

    public MessageBus() {
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecoder.decode(new byte[]{}, 21));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no listeners, a message is logged and dropped rather than queued.
        if(listenerCount() > 0) {
            dispatch(msg);
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 129));
        }
    }

    public synchronized int listenerCount() {
        return listeners.size();
    }

    public final void dispatch(Message message){
        // Iterating a toArray snapshot lets listeners be added or removed during dispatch; they
        // are called from last registered to first.
        Object[] array = listeners.toArray();
        for(int i = array.length - 1; i >= 0 ; i--) {
            MessageListener observer = (MessageListener)array[i];
            observer.onMessage(message);
        }
    }

}
