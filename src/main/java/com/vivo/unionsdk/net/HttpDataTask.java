/*
 * Sends one HTTP request in the background and reports the outcome through a DataLoadListener.
 * doInBackground checks that stats are enabled, opens the connection, signs the params and writes
 * them as a form-encoded or JSON body. It then reads the reply line by line and hands it as JSON
 * to the BaseDataParser. A non-null listener gets a result or a LoadError code: 3 when disabled, 2
 * for a non-200 reply or missing parser, 1 when parsing fails, 0 for other exceptions. The task
 * returns null on every path, so results travel only through the listener.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.task.StatsConfig;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpDataTask extends AsyncTask {

    private String url;
    private DataLoadListener listener;
    private BaseDataParser parser;
    /**
     * Kept by reference, so the signature pair added in doInBackground is written into the
     * caller's map.
     */
    private HashMap params;
    // when true, the params are sent as a JSON body
    private boolean json = false;

    /**
     * listener and parser may be null: a null listener silences callbacks, and a null parser turns
     * even a 200 reply into code 2.
     */
    public HttpDataTask(HashMap params, String url, DataLoadListener listener,
                        BaseDataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * Convert a Dictionary to a URL-style parameter String.
     *
     * @param map
     *            Any Map<String, String> that wants to be encoded.
     * @param encoding
     *            The data encoding.
     * @return Text that has been encoded from the dictionary, or null if the
     *         encoding is not supported
     */
    private String encodeParams(Map<String, String> map, String encoding) {
        // Each entry becomes name=value followed by '&', in map iteration order, so {a=1, b="x y"}
        // can give "a=1&b=x+y&". An empty map gives an empty string, and a null value is written
        // as an empty value.
        StringBuilder encodedParams = new StringBuilder();
        String encodedName;
        String encodedValue;
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                encodedName = URLEncoder.encode(entry.getKey(), encoding);
                encodedParams.append(encodedName);
                encodedParams.append('=');
                String value = entry.getValue();
                encodedValue = value == null ? "" : URLEncoder.encode(
                        entry.getValue(), encoding);
                encodedParams.append(encodedValue);
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // TODO - need to handle this
            return null;
        }
    }

    /**
     * myParams is ignored; every input comes from the constructor fields.
     */
    @Override
    public Object doInBackground(Object[] myParams) {
        // statistics collection is disabled
        if (!StatsConfig.getInstance().isEnabled()) {
            if (listener != null) {
                // Code 3 is reported without opening any connection.
                listener.onDataLoadFailed(new LoadError(3));
            }
            return null;
        }

        HttpURLConnection urlConnection = null;
        InputStream inStream = null;
        try {
            URL urlObj = new URL(url);
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            urlConnection.setRequestMethod(StringTableA.decode(new byte[]{}, 115));
            // connection timeout 5 seconds
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);

            // set json header
            if (json) {
                urlConnection.setRequestProperty(StringTableB.decode(new byte[]{}, 133),
                        StringTableA.decode(new byte[]{}, 239));
            }

            if (params != null) {
                // add the signature pair to the params
                String[] sigParamArr = ParamUtils.getSignParams(this.params);
                String sigKey = null;
                String sigValue = null;
                // With fewer than two entries both stay null and nothing is added.
                if (sigParamArr.length > 1) {
                    sigKey = sigParamArr[0];
                    sigValue = sigParamArr[1];
                }
                if (!TextUtils.isEmpty(sigKey) && !TextUtils.isEmpty(sigValue)) {
                    this.params.put(sigKey, sigValue);
                }

                // The body is written and the writer closed before getResponseCode, which waits
                // for the reply status.
                PrintWriter printWriter = new PrintWriter(
                        urlConnection.getOutputStream());
                String content;
                if (this.json) {
                    content = new JSONObject(this.params).toString();
                } else {
                    // A null result from encodeParams makes write throw, which the outer catch
                    // reports as code 0.
                    content = encodeParams(params,
                            StringTableB.decode(new byte[]{}, 36));
                }
                printWriter.write(content);
                printWriter.flush();
                printWriter.close();
            }
            // The body is read only when both hold; otherwise code 2 is reported.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                // detect data from server
                inStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inStream,
                                StringTableB.decode(new byte[]{}, 183)));
                String retString;
                StringBuffer strBuffer = new StringBuffer();
                while ((retString = reader.readLine()) != null) {
                    strBuffer.append(retString);
                    // A decoded separator follows each line, and the joined text is parsed as a
                    // single JSON object.
                    strBuffer.append(StringTableB.decode(new byte[]{}, 111));
                }
                // Parse and parser errors are caught here as code 1, so they never reach the outer
                // handler's code 0.
                try {
                    DataResult result = parser
                            .parseData(new JSONObject(strBuffer.toString()));
                    if (listener != null) {
                        listener.onDataLoadSucceeded(result);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    Logger.error(
                            StringTableA.decode(new byte[]{}, 45),
                            StringTableA.decode(new byte[]{}, 53),
                            e);
                }
            } else {
                // request error or no parser
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(2));
                }
            }
        } catch (Exception e) {
            // Covers URL, connection, write and read failures.
            if (listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            Logger.error(StringTableA.decode(new byte[]{}, 20),
                        StringTableA.decode(new byte[]{}, 9),
                        e);
        } finally {
            // Runs on every path; a failing close reports onDataLoadFailed with a null error, so
            // listeners must accept null here.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    Logger.error(
                            StringTableB.decode(new byte[]{}, 215),
                            StringTableB.decode(new byte[]{}, 199),
                            e);
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
