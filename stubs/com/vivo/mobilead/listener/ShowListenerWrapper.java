package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Stand-in for the vivo ad SDK's show listener wrapper: holds the listener weakly so a dialog does not keep it. */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> listener;

    public ShowListenerWrapper(T listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T l = listener.get();
        if (l != null) {
            l.onShow(dialog);
        }
    }
}
