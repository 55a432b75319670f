package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/* Stand-in for the vivo channel reader library's v1 reader: the channel is the text of META-INF/vivochannel. */
public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(ChannelReaderUtil.ENTRY);
            if (entry == null) {
                return new ChannalInfo(null, null);
            }
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new ChannalInfo(out.toString("UTF-8").trim(), null);
            }
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
