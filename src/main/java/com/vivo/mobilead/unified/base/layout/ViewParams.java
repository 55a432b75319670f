/*
 * Layout helpers for ad views: they parse a four-value inset string into a Spacing, convert sizes
 * through the virtual-view manager, read one field from a view's JSON action parameter, and
 * compute how much an express ad template must scale to fit the screen width. getExpressScale
 * takes its per-template minimum width from getSizeLimits, and parseInsets uses toPx for one of
 * its unit cases.
 */
package com.vivo.mobilead.unified.base.layout;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.Spacing;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.NetworkUtils2;

import app.strings.StringTableB;
import app.strings.StringTableA;

import org.json.JSONObject;

public final class ViewParams {
    // Parses a bracketed list of four sizes; each value may carry a unit suffix or defaults to dp.
    public static Spacing parseInsets(VafContext vafContext, String spacing) {
        if (spacing == null) {
            return null;
        }
        String spacingStr = spacing.trim();
        // The trimmed string must begin and end with the two decoded markers; otherwise an error
        // is logged and null is returned.
        if (!spacingStr.startsWith(StringTableB.decode(new byte[]{}, 144)) || !spacingStr.endsWith(StringTableA.decode(new byte[]{}, 119))) {
            VVLog.e(StringTableA.decode(new byte[]{}, 211), StringTableA.decode(new byte[]{}, 237));
            return null;
        }
        // Only the first and last character are dropped before splitting on the decoded separator.
        String[] sizeStr = spacingStr.substring(1, spacingStr.length() - 1).split(StringTableB.decode(new byte[]{}, 80));
        // The four parts map in order to left, top, right and bottom; any other count is logged
        // and rejected.
        if (sizeStr.length != 4) {
            String temp = StringTableB.decode(new byte[]{}, 203) + sizeStr.length;
            VVLog.e(StringTableB.decode(new byte[]{}, 237), temp);
            return null;
        }
        float[] sizePx = new float[sizeStr.length];
        int i = 0;
        while (i < sizeStr.length) {
            try {
                // Both suffix branches strip the last two characters. The first stores the number
                // as given, the second converts it with toPx, and a bare number goes through
                // dp2px.
                if (sizeStr[i].endsWith(StringTableB.decode(new byte[]{}, 253))) {
                    sizePx[i] = Float.parseFloat(sizeStr[i].substring(0, sizeStr[i].length() - 2));
                } else if (sizeStr[i].endsWith(StringTableA.decode(new byte[]{}, 68))) {
                    sizePx[i] = toPx(vafContext, Float.parseFloat(sizeStr[i].substring(0, sizeStr[i].length() - 2)));
                } else {
                    sizePx[i] = Utils.dp2px(Float.parseFloat(sizeStr[i]));
                }
                i++;
            } catch (Exception e) {
                // A part that fails to parse stops the loop early, leaving i below four, so the
                // method returns null rather than a partial Spacing.
                break;
            }
        }
        if (i != sizeStr.length) {
            return null;
        }
        Spacing insets = new Spacing();
        insets.setLeft(sizePx[0]);
        insets.setTop(sizePx[1]);
        insets.setRight(sizePx[2]);
        insets.setBottom(sizePx[3]);
        return insets;
    }

    /**
     * Uses the view manager's rp2px conversion when one is available. Without a context or a
     * manager the size is truncated to an int, so 12.7 becomes 12.
     */
    public static int toPx(VafContext vafContext, double size) {
        if (vafContext == null) {
            return (int) size;
        }
        ViewManager vm = vafContext.getViewManager();
        if (vm != null) {
            return vm.rp2px(size);
        }
        return (int) size;
    }

    /**
     * Parses the view's action parameter as JSON and returns the value of one decoded key. A null
     * view, an empty parameter or JSON that will not parse each yield an empty string.
     */
    public static String getActionString(ViewBase view) {
        if (view == null) {
            return "";
        }
        String param = view.getActionParam();
        if (TextUtils.isEmpty(param) || com.vivo.advv.TextUtils.isEmpty(param)) {
            return "";
        }
        try {
            return JsonParserUtil.getString(StringTableA.decode(new byte[]{}, 119), new JSONObject(param));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a fresh two-element array per template id, and unknown ids get {240, 210}.
     * getExpressScale reads only the first element, using it as the minimum width.
     */
    public static int[] getSizeLimits(int templateId) {
        int[] sizeLimits = {240, 210};
        switch (templateId) {
            case 1:
                return new int[]{240, 173};
            case 2:
                return new int[]{240, 125};
            case 3:
                return new int[]{240, 100};
            case 4:
                return new int[]{240, 100};
            case 5:
                return new int[]{240, 210};
            case 6:
                return new int[]{240, 210};
            case 7:
                return new int[]{131, 292};
            default:
                return sizeLimits;
        }
    }

    public static float getExpressScale(AdParams params, Context context, int templateId) {
        if (params == null || context == null) {
            return 1.0f;
        }
        int screenWidth = DensityUtil.px2dp(context, NetworkUtils2.getScreenWidth(context));
        if (screenWidth == 0) {
            return 1.0f;
        }
        int[] sizeLimits = getSizeLimits(templateId);
        int expressWidth;
        // A value of -1 means no width was requested, which then defaults to 360 dp.
        if (params != null && params.getNativeExpressWidth() != -1) {
            expressWidth = params.getNativeExpressWidth();
        } else {
            expressWidth = 360;
        }
        // Clamp the requested width between the template minimum and the screen width.
        if (expressWidth > screenWidth) {
            expressWidth = screenWidth;
        } else if (expressWidth < sizeLimits[0]) {
            expressWidth = sizeLimits[0];
        }
        // On a 411 dp screen, no requested width gives 360/411 ≈ 0.876, and template 1 with a
        // request of 200 is raised to 240, giving ≈ 0.584. The minimum applies only when the width
        // does not exceed the screen, so template 1 with a request of 100 on a 200 dp screen
        // becomes 240/200 = 1.2.
        return ((float) expressWidth) / screenWidth;
    }
}
