/*
 * Launches an external viewer for a file, using a FileProvider content Uri on API 24 and later or
 * a plain file Uri below it; a null file does nothing.
 */
package app.ads.util.runtime;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class FileOpener {
    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri uri;
            String type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(StringDecoder.decode(new byte[]{}, 219));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Authority is package name plus a suffix and must match a FileProvider declared
                // in the manifest; the file must lie under its configured paths or getUriForFile
                // throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 154), file);
                type = StringDecoder2.decode(new byte[]{}, 200);
            } else {
                intent = new Intent(StringDecoder2.decode(new byte[]{}, 142));
                uri = Uri.fromFile(file);
                type = StringDecoder2.decode(new byte[]{}, 18);
            }

            intent.setDataAndType(uri, type);
            // addFlags keeps the read grant set above, and NEW_TASK lets a non-Activity context
            // start the viewer. With no matching handler startActivity throws
            // ActivityNotFoundException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
