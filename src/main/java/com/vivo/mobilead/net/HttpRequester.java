/*
 * Sends one HTTP request described by a BaseRequest and returns what that request's parse step
 * makes of a 200 response. sendWithRetry wraps send, which checks the network and the request
 * state, builds a form-encoded body for type 2, opens the connection and reads the status. It
 * hands the response stream to spec.parse and passes a non-null result to spec.deliver. Every
 * failure closes the streams, disconnects and surfaces as a RequestException, except non-Exception
 * throwables, which are rethrown after the same cleanup.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequester extends BaseRequester {
    /**
     * The request being executed; it supplies the URL, type, parameters, charset name and the
     * parse and deliver callbacks, and is read again on every attempt.
     */
    private BaseRequest spec;

    public HttpRequester(BaseRequest spec) {
        this.spec = spec;
    }

    /**
     * Calls send up to retryTimes times and returns the first result. With retryTimes 3 it logs
     * attempt indexes 0, 1 and 2, and after the third RequestException it throws code 40216. If
     * retryTimes is zero or negative, send is never called and the final exception is thrown at
     * once.
     */
    public Object sendWithRetry(int retryTimes) throws RequestException {
        int i = 0;
        while (i < retryTimes) {
            try {
                LogUtil.d(SecondaryStringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 95) + i);
                return send();
            } catch (RequestException e) {
                i++;
                LogUtil.e(StringDecoder.decode(new byte[]{}, 124), SecondaryStringDecoder.decode(new byte[]{}, 221));
            }
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 36));
    }

    public Object send() throws RequestException {
        // The connectivity check runs only when AdManager holds a context, so with a null context
        // the request is attempted without it.
        if (AdManager.getInstance().getContext() != null && NetworkUtils.isNetworkUnavailable(AdManager.getInstance().getContext())) {
            throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 61));
        }
        String url = this.spec.getUrl();
        // A request that is finished but not cancelled is refused, so a result is never delivered
        // twice for the same request.
        if (this.spec.isFinished() && !this.spec.isCancelled()) {
            throw new RequestException(402127, SecondaryStringDecoder.decode(new byte[]{}, 201));
        }
        LogUtil.d(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 0) + url + SecondaryStringDecoder.decode(new byte[]{}, 167));
        int type = this.spec.getType();
        Uri.Builder builder = new Uri.Builder();
        // For type 2, each entry of getHeaders becomes a query-style parameter; a null map yields
        // an empty body rather than an exception.
        if (2 == type) {
            Map<String, String> headers = this.spec.getHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The parameters are percent-encoded and joined as key=value pairs separated by "&". This
        // string is the body written for type 2 and is unused for the other types.
        String encodedQuery = builder.build().getEncodedQuery();
        LogUtil.d(SecondaryStringDecoder.decode(new byte[]{}, 29), SecondaryStringDecoder.decode(new byte[]{}, 245) + url);
        BufferedOutputStream bufferedOutputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        Object parse = null;
        // Set only after a 200 has been parsed; the code after the try block uses it to choose
        // between returning and throwing.
        boolean responseOk = false;
        try {
            // A malformed URL or a failure to open the connection raises an IOException here,
            // which ends in the shared cleanup and a RequestException.
            httpURLConnection = openConnection(url);
            // Ten seconds each for connecting and for every read, so a stalled server fails this
            // attempt instead of blocking it indefinitely.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            if (2 == type) {
                httpURLConnection.setDoOutput(true);
                // Fixed-length streaming needs the exact byte count before any write. The count
                // here uses the platform default charset, while the write below encodes with the
                // name returned by getMethod.
                httpURLConnection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 92));
                outputStream = httpURLConnection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                // The body must be fully written and closed before headers or the status are read,
                // because reading them completes the request.
                bufferedOutputStream.write(encodedQuery.getBytes(this.spec.getMethod()));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // Closed successfully, so the cleanup below must not touch it again
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;
            } else if (1 == type) {
                httpURLConnection.setRequestMethod(SecondaryStringDecoder.decode(new byte[]{}, 103));
            }
            // Reading the header fields is what sends the request and waits for the response, so
            // this call can block for up to the read timeout.
            Map<String, String> flattenHeaders = HttpUtil.flattenHeaders(httpURLConnection.getHeaderFields());
            LogUtil.d(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 122) + httpURLConnection.getResponseCode());
            // Only an exact 200 is treated as success; any other status, including other 2xx
            // codes, is logged and ends in the exception after the try block.
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                NetworkResponse networkResponse = new NetworkResponse(inputStream, flattenHeaders);
                // parse receives the live response stream, so it must read everything it needs
                // before this method closes the stream. A null result is still a success and is
                // returned, but it is not delivered.
                parse = this.spec.parse(networkResponse);
                if (parse != null) {
                    this.spec.deliver(parse);
                }
                responseOk = true;
            } else {
                LogUtil.d(SecondaryStringDecoder.decode(new byte[]{}, 128), SecondaryStringDecoder.decode(new byte[]{}, 71) + "false");
            }
        } catch (EOFException e) {
            LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 34), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 119) + closeException);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 26) + closeException);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 205) + closeException);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw new RequestException(40216, SecondaryStringDecoder.decode(new byte[]{}, 209));
        } catch (IOException e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 243), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 3), SecondaryStringDecoder.decode(new byte[]{}, 220) + closeException);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 141), SecondaryStringDecoder.decode(new byte[]{}, 79) + closeException);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 33) + closeException);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw new RequestException(40216, SecondaryStringDecoder.decode(new byte[]{}, 209));
        } catch (Exception e) {
            LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 17), e);
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 115) + closeException);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 28) + closeException);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 229), SecondaryStringDecoder.decode(new byte[]{}, 37) + closeException);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw new RequestException(40216, SecondaryStringDecoder.decode(new byte[]{}, 209));
        } catch (Throwable th) {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 250) + closeException);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 226) + closeException);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    LogUtil.e(SecondaryStringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 179) + closeException);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        // On success the response stream is closed only after parse and deliver have finished with
        // it, and then the connection is released.
        if (responseOk) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 212) + e);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return parse;
        }
        // Reached for any non-200 status; no stream was opened on this path, so disconnecting is
        // the only cleanup needed.
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        throw new RequestException(40216, SecondaryStringDecoder.decode(new byte[]{}, 209));
    }

    /**
     * For HTTPS URLs the connection's socket factory is set through HttpUtil before it is used;
     * plain HTTP connections are returned as they are. Nothing is connected here, since that
     * happens on the first read or write.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtil.useDefaultSslSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
