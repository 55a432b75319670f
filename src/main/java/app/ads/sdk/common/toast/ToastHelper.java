/*
 * Shows a short-duration Android toast with the given text in the given context.
 */
package app.ads.sdk.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {


    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
