/*
 * Static facade that gets the StatisticsManager singleton for a context and returns one of its
 * identifier strings. Each call fetches the manager again, and every getter returns null when no
 * manager comes back.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/** The id calls of OaidManager, handed on to StatisticsManager, which queries the id provider. */
public final class IdentifierUtils {
    private IdentifierUtils() {
    }

    public static void init(Context context) {
        // The returned instance is dropped, so this call only makes sure the manager exists before
        // the first getter runs.
        StatisticsManager.getInstance(context);
    }

    public static String getOaid(Context context) {
        StatisticsManager manager = StatisticsManager.getInstance(context);
        // A null manager gives null rather than throwing, and the same holds for the two getters
        // below.
        return manager == null ? null : manager.getIdentifierOne();
    }

    public static String getVaid(Context context) {
        StatisticsManager manager = StatisticsManager.getInstance(context);
        return manager == null ? null : manager.getIdentifierTwo();
    }

    public static String getSupportStatus(Context context) {
        StatisticsManager manager = StatisticsManager.getInstance(context);
        return manager == null ? null : manager.getIdentifierFour();
    }
}
