/*
 * watchWidth adds a listener that runs after every layout pass of the view. It compares the view's
 * width with its parent's and, when the view is wider, sets its layout width to the parent's
 * width, which asks for another layout.
 */
package app.media.util;

import android.view.View;
import android.view.ViewGroup;

/*
 * Keeps a view that is added to a card no wider than the card: once laid out, a wider view is narrowed to it.
 */
public final class ViewLayoutHelper {

    private ViewLayoutHelper() {
    }

    public static void watchWidth(final View view) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                View parent = (View) v.getParent();
                // A parent width of 0 means the parent isn't laid out yet, so nothing changes
                // then; after a narrowing, the next pass finds the widths equal and stops.
                if (parent != null && parent.getWidth() > 0 && v.getWidth() > parent.getWidth()) {
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    params.width = parent.getWidth();
                    v.setLayoutParams(params);
                }
            }
        });
    }
}
