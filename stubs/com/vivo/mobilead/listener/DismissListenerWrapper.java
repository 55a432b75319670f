package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Stand-in for the vivo ad SDK's dismiss listener wrapper: holds the listener weakly so a dialog does not keep it. */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final WeakReference<T> listener;

    public DismissListenerWrapper(T listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T l = listener.get();
        if (l != null) {
            l.onDismiss(dialog);
        }
    }
}
