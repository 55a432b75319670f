/*
 * Contract for showing a page, given by its path, inside a supplied Activity.
 */
package app.sdk.common.base.module.api;

import android.app.Activity;

/*
 * The optional module that shows a web game page.
 */
public interface MediaViewModule {
    void showPage(Activity activity, String path);
}
