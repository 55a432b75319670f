package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdEventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The ad dialog, as the SDK would open it for an app ad with its interaction bar. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {

    @Test
    public void dialogEndsAtItsRootLayoutsHiddenColour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo(new JSONObject().put("adId", "a1").put("uuid", "u1").put("actionText", "Install")
                .put("appInfo", new JSONObject().put("name", "Demo game").put("package", "com.demo.game")
                        .put("versionName", "1.0").put("developer", "Demo").put("size", 20480).put("score", 4.5)));
        AdDialogData data = new AdDialogData();
        data.setType(20);
        data.setLoaded(true);
        AdEventListener listener = (view, rawX, rawY, x, y, clicked) -> { };
        // The base builds the content and hands on to initViews, whose first colour is a hidden string ("").
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> new AdDialog(activity, ad, ad.getExtraInfo(), data, "interstitial", listener, 1));
        List<String> frames = Arrays.stream(stop.getStackTrace()).map(e -> e.getClassName() + "." + e.getMethodName())
                .collect(Collectors.toList());
        int initViews = frames.indexOf(AdDialog.class.getName() + ".initViews");
        assertEquals("android.graphics.Color.parseColor", frames.get(initViews - 1));
    }
}
