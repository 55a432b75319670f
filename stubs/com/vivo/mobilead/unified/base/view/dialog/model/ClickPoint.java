package com.vivo.mobilead.unified.base.view.dialog.model;

/** Stand-in for the vivo ad SDK's click position in a dialog (pixels in the clicked view). */
public class ClickPoint {
    private final int x;
    private final int y;

    public ClickPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
