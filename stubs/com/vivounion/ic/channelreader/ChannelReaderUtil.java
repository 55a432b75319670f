package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/* Stand-in for the vivo channel reader library (not in the project). A channel is written into an APK either as
 * the zip entry META-INF/vivochannel (mode 1, read by V1ChannelReader) or as the zip comment "channel=ID"
 * (mode 2, read by V2ChannelReader); mode 0 means neither. */
public class ChannelReaderUtil {
    static final String ENTRY = "META-INF/vivochannel";

    public static int getMode(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            if (zip.getEntry(ENTRY) != null) {
                return 1;
            }
            String comment = zip.getComment();
            return comment != null && comment.startsWith("channel=") ? 2 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        int mode = getMode(apk, packageName);
        if (mode == 1) {
            return V1ChannelReader.readChannel(apk, packageName);
        }
        if (mode == 2) {
            return V2ChannelReader.readChannl(apk, packageName);
        }
        return new ChannalInfo(null, apk.isFile() ? null : new java.io.FileNotFoundException(apk.getPath()));
    }
}
