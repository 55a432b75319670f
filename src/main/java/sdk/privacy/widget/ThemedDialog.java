/*
 * Positive width and height are dp, multiplied by the display density and truncated; for example,
 * 300 at density 2.75 gives 825 px. Zero or negative values pass through unchanged, so
 * MATCH_PARENT (−1) and WRAP_CONTENT (−2) keep their meaning.
 */
package sdk.privacy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog in the given style showing the given layout, sized in dp (or by a LayoutParams constant).
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        // getWindow can return null, and then the dialog keeps its style's default size.
        if (window != null) {
            float density = context.getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width > 0 ? (int) (width * density) : width;
            params.height = height > 0 ? (int) (height * density) : height;
            window.setAttributes(params);
        }
    }
}
