package com.vivo.ad.view;

/** Stand-in for the vivo ad SDK's clicks of an ad card: on its area or on its button (coordinates and click scene). */
public interface AdButtonListener {
    void onAreaClick(int rawX, int rawY, int x, int y, int scene);

    void onButtonClick(int x, int y, int rawX, int rawY, int scene);
}
