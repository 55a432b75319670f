/*
 * Builds a table indexed by AdPlacementType ordinal once, when the class loads. Each slot holds
 * ordinal + 1, so the case numbers start at 1 and 0 is never used.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.model.AdPlacementType;

/** The switch map that AdImageHelper's switches read: each placement type's case number, in declaration order. */
public class TypeSwitchMap {
    public static final int[] $SwitchMap$com$qq$e$comm$plugin$model$AdPlacementType =
            new int[AdPlacementType.values().length];

    static {
        for (AdPlacementType type : AdPlacementType.values()) {
            // The first constant (ordinal 0) maps to 1 and the third maps to 3; a constant added
            // to the enum gets the next number automatically.
            $SwitchMap$com$qq$e$comm$plugin$model$AdPlacementType[type.ordinal()] = type.ordinal() + 1;
        }
    }
}
