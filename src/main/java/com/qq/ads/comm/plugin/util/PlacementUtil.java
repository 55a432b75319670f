/*
 * Reads per-placement settings: lookupValue passes a fixed group name to PlacementSettings, and
 * isIdInPlacement parses a placement's setting into integers and tests membership.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashSet;
import java.util.Set;

public class PlacementUtil {

    private static final String TAG = StringDecoder2.decode(new byte[]{},47);

    public static String lookupValue(String placementId, String key) {
        return PlacementSettings.getString(placementId, StringDecoder2.decode(new byte[]{},34), key);
    }

    public static boolean isIdInPlacement(String placementId, int testId) {
        String available = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder.decode(new byte[]{},236), placementId, StringDecoder2.decode(new byte[]{},82));
        String[] availableIds = available.split(StringDecoder2.decode(new byte[]{},136));
        Set<Integer> availableSet = new HashSet<Integer>();
		// The first non-numeric entry ends the loop: ids before it are kept and ids after it are
		// lost. For example, with the entries 1, x and 3, only 1 is kept, so a test for 3 returns
		// false.
		try {
			for (String candidate : availableIds) {
			    availableSet.add(Integer.parseInt(candidate));
			}
		} catch (Exception e) {
            Logger.log(TAG, e.getMessage());
		}
        return availableSet.contains(testId);
    }
}
