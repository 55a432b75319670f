/*
 * Lazily opens one private SharedPreferences file and shares it across the process with
 * double-checked locking. The field is volatile so that threads reading it without the lock see
 * the instance written inside the lock.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.strings.StringTableB;

public class PrefsHolder {
    private static volatile SharedPreferences sharedPrefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (sharedPrefs == null) {
            synchronized (PrefsHolder.class){
                if(sharedPrefs == null){
                    String fileName1xService = StringTableB.decode(new byte[]{}, 20);
                    // Only the first caller's Context opens the file; later arguments are ignored.
                    sharedPrefs = context.getSharedPreferences(fileName1xService, Context.MODE_PRIVATE);
                }
            }
        }
        return sharedPrefs;
    }
}
