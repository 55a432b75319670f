package com.vivo.ad.view;

/** Stand-in for the vivo ad SDK's ad detail dialog; its callers use only its show/dismiss callback. */
public class AdDialog {
    public interface DialogCallback {
        void onShow();

        void dismiss();
    }
}
