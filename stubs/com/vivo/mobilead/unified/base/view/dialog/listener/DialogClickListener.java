package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.unified.base.view.dialog.model.ClickPoint;

/** Stand-in for the vivo ad SDK's dialog button callback: the button's code and where it was clicked. */
public interface DialogClickListener {
    void onClick(int code, ClickPoint point);
}
