/*
 * Shows short toasts centred on screen by posting them through a Handler made in onCreate. Three
 * prepared Runnables show a fixed failure text, a fixed error text, or the current message field.
 * showToast needs onCreate to have run first, because the handler is null until then.
 */
package app.idcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.strings.StringDecoder;

public class ToastActivity extends Activity {

    public ProgressDialog progressDialog;
    public static MessageListener messageListener;

    public Runnable showFailureTask = new Runnable() {
        public void run() {
            showToast(StringDecoder.decode(new byte[]{}, 250));
        }
    };
    public Runnable showErrorTask = new Runnable() {
        public void run() {
            showToast(StringDecoder.decode(new byte[]{}, 189));
        }
    };

    public Handler handler;
    public String message = "";
    /**
     * The message field is read when the task runs, not when it is created, so set message before
     * posting this task.
     */
    public Runnable showMessageTask = new Runnable() {
        public void run() {
            showToast(message);
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
    }

    public void showToast(final String str) {
        this.handler.post(new Runnable() {
            public void run() {
                Toast t = Toast.makeText(ToastActivity.this, str, Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        });
    }

    public interface MessageListener {
        void onMessage(String message);
    }

}
