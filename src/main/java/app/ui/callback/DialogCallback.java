/*
 * Declares callbacks for a dialog's confirm and cancel outcomes.
 */
package app.ui.callback;

public interface DialogCallback {
    void onConfirm();
    void onCancel();
}
