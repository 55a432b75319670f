package com.vivo.unionsdk.check;

import android.content.Context;

import com.vivo.unionsdk.task.LoginHelper;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringTableA;
import app.strings.StringTableB;

/**
 * This is an entry for the self check of the package.
 */
public class PackageScanner {

    /**
     * execute the self check task if it is enabled.
     */
    public static void scanPackages(Context context) {
        if (LoginHelper.getInstance().isSelfCheck()) {
            Logger.debug(StringTableB.decode(new byte[]{}, 68),
                    StringTableA.decode(new byte[]{}, 208));
            new UnionCheckTask(context).execute(new Void[]{null});
        }
    }

}
