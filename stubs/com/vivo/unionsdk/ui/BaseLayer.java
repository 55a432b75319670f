package com.vivo.unionsdk.ui;

import android.app.Activity;
import java.util.Map;

/* Stand-in for the vivo union SDK's layer base: a page shown over the game, told when it shows and when its
 * parameters are updated. */
public class BaseLayer extends BasePage {
    public BaseLayer(Activity activity, Map params) {
        super(activity, params);
    }

    public void onShow() {
    }

    public void onUpdate() {
    }

    public int getLayerType() {
        return 0;
    }
}
