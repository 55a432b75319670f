/*
 * Checks whether a file is present among the app's packaged assets and reads it whole into a
 * string. assetExists splits the path at its last separator, lists the parent asset directory and
 * looks for an exact name match. readAsset calls assetExists first, so a missing file gives ""
 * instead of an exception from open.
 */
package app.ads.util.runtime;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.base.Singleton;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AssetUtils extends Singleton {
    public static boolean assetExists(String relativePath, Context context) {
        // A null or empty path is never looked up and counts as absent.
        if (TextUtils.isEmpty(relativePath)) {
            return false;
        }
        final AssetManager assetManager = context.getAssets();
        try {
            String parentPath = "";
            int lastSeparator = relativePath
                    .lastIndexOf(StringDecoder2.decode(new byte[]{}, 158));
            // Only a separator after the first character splits the path; one at index 0, or none,
            // lists the root directory "" and compares the whole path.
            if (lastSeparator > 0) {
                parentPath = relativePath.substring(0, relativePath
                        .lastIndexOf(StringDecoder.decode(new byte[]{}, 110)));
                relativePath = relativePath.substring(relativePath
                        .lastIndexOf(StringDecoder.decode(new byte[]{}, 30)) + 1, relativePath.length());
            }

            // Matching is exact and case-sensitive against the names the AssetManager lists for
            // that directory.
            String[] list = assetManager.list(parentPath);
            if (list != null) {
                for (String item : list) {
                    if (item.equals(relativePath))
                        return true;
                }
            }
        } catch (IOException e) {
            // A listing failure is logged and treated as "not found" by falling through to false.
            e.printStackTrace();
        }
        return false;
    }

    public static String readAsset(String path, Context context) {
        String result = "";
        if (assetExists(path, context)) {
            try {
                InputStream is = context.getAssets().open(path);
                // The buffer is sized from available() and filled by one read call.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // StandardCharsets exists only from API 19, so older devices look the charset up
                // by a decoded name.
                if (Build.VERSION.SDK_INT >= 19) {
                    result = new String(buffer, StandardCharsets.UTF_8);
                } else {
                    result = new String(buffer, Charset.forName(StringDecoder2.decode(new byte[]{}, 153)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
