package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/* Stand-in for the vivo channel reader library's v2 reader: the channel is the zip comment "channel=ID". */
public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            if (comment == null || !comment.startsWith("channel=")) {
                return new ChannalInfo(null, null);
            }
            return new ChannalInfo(comment.substring("channel=".length()).trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
