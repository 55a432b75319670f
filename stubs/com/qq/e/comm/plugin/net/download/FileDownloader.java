// Stand-in for the GDT SDK file downloader, handing on to okhttp3.
package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.NetworkClientImpl;
import com.qq.e.comm.plugin.net.RequestConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FileDownloader {
    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;
    private int errorCode;
    private Exception error;

    /** Downloads url into file at once, trying up to tries times. */
    public FileDownloader(String url, File file, int tries, RequestConfig config) {
        OkHttpClient client = NetworkClientImpl.getInstance().client().newBuilder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS).build();
        for (int i = 0; i < Math.max(1, tries); i++) {
            if (download(client, url, file)) {
                errorCode = 0;
                error = null;
                return;
            }
        }
    }

    private boolean download(OkHttpClient client, String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                errorCode = ERROR_HTTP;
                error = new IOException("HTTP " + response.code());
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            errorCode = ERROR_IO;
            error = e;
            return false;
        }
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Exception getError() {
        return error;
    }
}
