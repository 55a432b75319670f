/*
 * Contract for a dialog module whose only call is show.
 */
package app.sdk.common.core.ui.dialog;

/*
 * The optional approval dialog module, found in ModuleRegistry (null where the build holds none).
 */
public interface ApproveDialog {
    void show();
}
