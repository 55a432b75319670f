/*
 * Compares, on an AsyncTask background thread, reference data parsed from an asset file against an
 * AppInfoHolder loaded for this context, then reports the outcome on the main thread. runCheck
 * reads the asset into memory, parses it with ManifestParser into ConfigData and loads the
 * AppInfoHolder through PackageInfoLoader. It then runs a fixed series of check methods that each
 * compare one aspect and append a text to the shared messages list. reportResult joins those texts
 * into one log line and throws IllegalArgumentException when the list is not empty, so any
 * recorded problem surfaces after the background work ends.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppInfoHolder;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background check of the app's configuration against a reference file in the assets.
 * Collected problems are logged and cause an exception in onPostExecute.
 */
public class UnionCheckTask extends AsyncTask {
    /**
     * Application context taken in the constructor; used for asset access, resource lookups and
     * package name in every check.
     */
    private Context context;
    /**
     * Problem texts shared by all check methods; filled during doInBackground and read only
     * afterwards in reportResult, which relies on that order.
     */
    private ArrayList messages = new ArrayList();

    public UnionCheckTask(Context context2) {
        // Keeping the application context rather than the passed one means the task does not hold
        // on to a shorter-lived context such as an Activity while it runs.
        this.context = context2.getApplicationContext();
    }

    /**
     * Reads the stream to its end into a byte array; the caller still owns the stream and must
     * close it.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            // read returns the number of bytes filled or -1 at end of stream, so only the first
            // read bytes of the buffer are copied each round.
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    // Reports the component when a filter on either side is left without a match.
    private void compareFilterLists(ArrayList expectedFilters, ArrayList actualFilters, String componentName) {
        // Filters from the app side that no expected filter matched; removed as matches are found.
        ArrayList unmatchedActual = new ArrayList();
        // Expected filters that matched no app-side filter.
        ArrayList unmatchedExpected = new ArrayList();
        int size = expectedFilters.size();
        int size2 = actualFilters.size();
        // With no expected filters, every app-side filter counts as unmatched, so the component is
        // reported whenever the app declares any filter; with neither list holding filters nothing
        // is reported.
        if (size == 0) {
            unmatchedActual.addAll(actualFilters);
        } else {
            // When expected filters exist but the app side has none, the size2 check below skips
            // matching and all expected filters stay unmatched, which triggers a report.
            unmatchedExpected.addAll(expectedFilters);
            if (size2 != 0) {
                unmatchedActual.addAll(actualFilters);
                int i = 0;
                while (i < size) {
                    IntentFilter expectedFilter = (IntentFilter) expectedFilters.get(i);
                    boolean matched = false;
                    for (int i2 = 0; i2 < size2; i2++) {
                        IntentFilter actualFilter = (IntentFilter) actualFilters.get(i2);
                        // An expected filter may match several app filters; all of them are
                        // removed from the unmatched list, and the scan does not stop at the first
                        // match.
                        if (matchFilters(expectedFilter, actualFilter)) {
                            matched = true;
                            unmatchedActual.remove(actualFilter);
                        }
                    }
                    // Removal happens only after the inner loop so one expected filter is taken
                    // off once even when it matched several app filters.
                    if (matched) {
                        unmatchedExpected.remove(expectedFilter);
                    }
                    i++;
                }
            }
        }
        // A single message per component is added, no matter how many filters on either side
        // failed to match.
        if (unmatchedActual.size() > 0 || unmatchedExpected.size() > 0) {
            this.messages.add(StringDecoder.decode(new byte[0], 236) + componentName);
        }
    }

    /**
     * Compares metadata entries from ConfigData with string values in the app's Bundle: a missing
     * or empty value and a differing value yield different messages.
     */
    private void checkBundleEntries(ConfigData configData, AppInfoHolder appInfoHolder) {
        ArrayList bundleItems = configData.getBundleItems();
        Bundle bundle = appInfoHolder.getBundle();
        if (!bundleItems.isEmpty()) {
            Iterator it = bundleItems.iterator();
            // Without a Bundle every listed entry is reported, each by name.
            if (bundle == null) {
                while (it.hasNext()) {
                    ConfigItem configItem = (ConfigItem) it.next();
                    this.messages.add(StringDecoder.decode(new byte[0], 211) + configItem.getName());
                }
            } else {
                while (it.hasNext()) {
                    ConfigItem configItem2 = (ConfigItem) it.next();
                    String name = configItem2.getName();
                    String value = configItem2.getValue();
                    String bundleValue = bundle.getString(name);
                    // An empty or absent string in the Bundle is reported before any value
                    // comparison.
                    if (TextUtils.isEmpty(bundleValue)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder2.decode(new byte[0], 92));
                        sb.append(name);
                        this.messages.add(sb.toString());
                    } else if (!TextUtils.isEmpty(value) && !value.equals(bundleValue)) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(StringDecoder2.decode(new byte[0], 26));
                        sb2.append(name);
                        this.messages.add(sb2.toString());
                    }
                }
            }
        }
    }

    /**
     * Adds a message for each name from getServiceEntries that is found in the app's service map;
     * absent names pass.
     */
    private void checkEntriesPresent(ConfigData configData, AppInfoHolder appInfoHolder) {
        Map serviceMap = appInfoHolder.getServiceMap();
        Iterator it = configData.getServiceEntries().iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry = (ActivityEntry) it.next();
            String name = activityEntry.getName();
            if (((ActivityEntry) serviceMap.get(name)) != null) {
                this.messages.add(StringDecoder.decode(new byte[0], 70) + name);
            }
        }
    }

    /**
     * Adds a message for each name from getGroupAbsentItems that is not a key in the receiver map.
     */
    private void checkGroupAbsent(ConfigData configData, AppInfoHolder appInfoHolder) {
        Map receiverMap = appInfoHolder.getReceiverMap();
        Iterator it = configData.getGroupAbsentItems().iterator();
        while (it.hasNext()) {
            ComponentName2 componentName2 = (ComponentName2) it.next();
            String name = componentName2.getName();
            if (((ComponentName2) receiverMap.get(name)) == null) {
                this.messages.add(StringDecoder2.decode(new byte[0], 114) + name);
            }
        }
    }

    /**
     * Adds a message for each name from getGroupPresentItems that is a key in the provider map.
     */
    private void checkGroupPresent(ConfigData configData, AppInfoHolder appInfoHolder) {
        Map providerMap = appInfoHolder.getProviderMap();
        Iterator it = configData.getGroupPresentItems().iterator();
        while (it.hasNext()) {
            ComponentName2 componentName2 = (ComponentName2) it.next();
            String name = componentName2.getName();
            if (((ComponentName2) providerMap.get(name)) != null) {
                this.messages.add(StringDecoder2.decode(new byte[0], 243) + name);
            }
        }
    }

    /**
     * Checks activities in two passes: reference activity entries must exist in the app's activity
     * map with equal flags and matching intent filters, while names in the second list must not be
     * present there.
     */
    private void checkIntentFilters(ConfigData configData, AppInfoHolder appInfoHolder) {
        ArrayList activityEntries = configData.getActivityEntries();
        ArrayList serviceEntries2 = configData.getServiceEntries2();
        Map activityMap = appInfoHolder.getActivityMap();
        Iterator it = activityEntries.iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry = (ActivityEntry) it.next();
            String name = activityEntry.getName();
            ActivityEntry appEntry = (ActivityEntry) activityMap.get(name);
            // Each activity gets at most one message from this pass: missing first, then flags,
            // and only when both agree are the filters compared.
            if (appEntry == null) {
                this.messages.add(StringDecoder.decode(new byte[0], 89) + name);
            } else if (activityEntry.getFlags() != appEntry.getFlags()) {
                this.messages.add(StringDecoder.decode(new byte[0], 19) + name);
            } else {
                compareFilterLists(activityEntry.getIntentFilters(), appEntry.getIntentFilters(), name);
            }
        }
        // The second list is checked against the same activity map as the first.
        Iterator it2 = serviceEntries2.iterator();
        while (it2.hasNext()) {
            ActivityEntry activityEntry3 = (ActivityEntry) it2.next();
            String name2 = activityEntry3.getName();
            if (((ActivityEntry) activityMap.get(name2)) != null) {
                this.messages.add(StringDecoder.decode(new byte[0], 232) + name2);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true; reads a second asset as JSON and follows
     * three nested string fields.
     */
    private void checkOutwardConfig() {
        if (MiitHelper.isOutward()) {
            InputStream inputStream = null;
            try {
                // AssetManager.open throws IOException when the asset cannot be opened, so that
                // path normally lands in the catch block below rather than the null branch.
                inputStream = this.context.getAssets().open(StringDecoder2.decode(new byte[0], 224));
                if (inputStream == null) {
                    this.messages.add(StringDecoder2.decode(new byte[0], 120));
                } else {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                    // Each level is stored as a string holding JSON and is parsed again; an empty
                    // value at any level falls through to the message after these checks.
                    String jsonString = JsonUtils.getJsonString(new JSONObject(sb.toString()), StringDecoder2.decode(new byte[0], 251));
                    if (!TextUtils.isEmpty(jsonString)) {
                        String jsonString2 = JsonUtils.getJsonString(new JSONObject(jsonString), StringDecoder2.decode(new byte[0], 130));
                        if (!TextUtils.isEmpty(jsonString2)) {
                            String jsonString3 = JsonUtils.getJsonString(new JSONObject(jsonString2), StringDecoder2.decode(new byte[0], 44));
                            // The only way to avoid the message is a non-empty third-level value
                            // that differs from the compared string; the early return still runs
                            // the finally block, which closes the stream.
                            if (!TextUtils.isEmpty(jsonString3) && !jsonString3.equals(StringDecoder2.decode(new byte[0], 20))) {
                                return;
                            }
                        }
                    }
                    this.messages.add(StringDecoder2.decode(new byte[0], 206));
                }
            } catch (IOException e) {
                Logger.logError(StringDecoder.decode(new byte[0], 219), StringDecoder.decode(new byte[0], 108), e);
                // A failed open leaves inputStream null and adds a message; a read failure after a
                // successful open is only logged.
                if (inputStream == null) {
                    this.messages.add(StringDecoder.decode(new byte[0], 111));
                }
            } catch (JSONException e2) {
                // Malformed JSON is logged but adds no message, so it does not cause the later
                // exception.
                Logger.logError(StringDecoder.decode(new byte[0], 206), StringDecoder.decode(new byte[0], 174), e2);
            } finally {
                // Closing errors are ignored so they cannot replace an earlier result or
                // exception.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
        }
    }

    /**
     * For three lists of resource names, each looked up under its own resource type, adds a
     * message whenever the name resolves to an identifier in this package.
     */
    private void checkResourceIds(ConfigData configData) {
        ArrayList resourceNames1 = configData.getResourceNames1();
        ArrayList resourceNames2 = configData.getResourceNames2();
        ArrayList resourceNames3 = configData.getResourceNames3();
        Iterator it = resourceNames1.iterator();
        while (it.hasNext()) {
            String resourceName = (String) it.next();
            // getIdentifier returns 0 when no resource of that name and type exists, so a value
            // greater than zero means the resource is present.
            if (this.context.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[0], 53), this.context.getPackageName()) > 0) {
                this.messages.add(StringDecoder.decode(new byte[0], 133) + resourceName);
            }
        }
        Iterator it2 = resourceNames2.iterator();
        while (it2.hasNext()) {
            String resourceName = (String) it2.next();
            if (this.context.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[0], 19), this.context.getPackageName()) > 0) {
                this.messages.add(StringDecoder2.decode(new byte[0], 12) + resourceName);
            }
        }
        Iterator it3 = resourceNames3.iterator();
        while (it3.hasNext()) {
            String resourceName = (String) it3.next();
            if (this.context.getResources().getIdentifier(resourceName, StringDecoder2.decode(new byte[0], 123), this.context.getPackageName()) > 0) {
                this.messages.add(StringDecoder.decode(new byte[0], 124) + resourceName);
            }
        }
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authorities (host), 4 data paths
    private boolean matchFilterPart(IntentFilter filter, IntentFilter otherFilter, int part) {
        // Compares one part of two intent filters by counts and then by membership, ignoring
        // order.
        int i2 = 0;
        int count;
        int otherCount;
        if (part == 0) {
            count = filter.countActions();
            otherCount = otherFilter.countActions();
        } else if (part == 1) {
            count = filter.countCategories();
            otherCount = otherFilter.countCategories();
        } else if (part == 2) {
            count = filter.countDataSchemes();
            otherCount = otherFilter.countDataSchemes();
        } else if (part == 3) {
            count = filter.countDataAuthorities();
            otherCount = otherFilter.countDataAuthorities();
        } else if (part != 4) {
            count = 0;
            otherCount = 0;
        } else {
            count = filter.countDataPaths();
            otherCount = otherFilter.countDataPaths();
        }
        // Differing counts fail immediately, before any strings are compared.
        if (count != otherCount) {
            return false;
        }
        while (i2 < count) {
            boolean found = false;
            // Every item of the first filter must equal at least one item of the other; for
            // example actions [A, B] and [B, A] match.
            for (int i5 = 0; i5 < otherCount; i5++) {
                String item = null;
                String otherItem = null;
                if (part == 0) {
                    item = filter.getAction(i2);
                    otherItem = otherFilter.getAction(i5);
                } else if (part == 1) {
                    item = filter.getCategory(i2);
                    otherItem = otherFilter.getCategory(i5);
                } else if (part == 2) {
                    item = filter.getDataScheme(i2);
                    otherItem = otherFilter.getDataScheme(i5);
                } else if (part == 3) {
                    // Authorities and paths are compared only by host and by path string; ports
                    // and path match types are not part of the comparison.
                    item = filter.getDataAuthority(i2).getHost();
                    otherItem = otherFilter.getDataAuthority(i5).getHost();
                } else if (part == 4) {
                    item = filter.getDataPath(i2).getPath();
                    otherItem = otherFilter.getDataPath(i5).getPath();
                }
                if (item.equals(otherItem)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
            i2++;
        }
        return true;
    }

    private boolean matchFilters(IntentFilter intentFilter, IntentFilter intentFilter2) {
        // All five parts must match; the evaluation stops at the first part that differs.
        if (!matchFilterPart(intentFilter, intentFilter2, 0) || !matchFilterPart(intentFilter, intentFilter2, 1) || !matchFilterPart(intentFilter, intentFilter2, 2) || !matchFilterPart(intentFilter, intentFilter2, 3) || !matchFilterPart(intentFilter, intentFilter2, 4)) {
            return false;
        }
        return true;
    }

    /**
     * AsyncTask calls this on a worker thread; the array is cast to Void[] and passed to runCheck.
     */
    @Override
    public Object doInBackground(Object[] objArr) {
        return runCheck((Void[]) objArr);
    }

    /**
     * Called on the main thread after doInBackground returns, so an exception thrown by
     * reportResult is raised on that thread.
     */
    @Override
    public void onPostExecute(Object obj) {
        reportResult((Void) obj);
    }

    /**
     * Always returns null; results travel only through the messages list. Each failure in the
     * setup steps records at most one message or log line and skips all later steps.
     */
    public Void runCheck(Void... voidArr) {
        InputStream inputStream = null;
        try {
            try {
                // An open failure is logged and leaves inputStream null, which the branch below
                // reports as a message.
                inputStream = this.context.getAssets().open(StringDecoder.decode(new byte[0], 67));
            } catch (IOException e) {
                inputStream = null;
                Logger.logError(StringDecoder.decode(new byte[0], 118), StringDecoder2.decode(new byte[0], 198), e);
            }
            if (inputStream == null) {
                this.messages.add(StringDecoder2.decode(new byte[0], 101));
            } else {
                byte[] configBytes = null;
                try {
                    configBytes = readStream(inputStream);
                } catch (IOException e) {
                    Logger.logError(StringDecoder2.decode(new byte[0], 200), StringDecoder2.decode(new byte[0], 162), e);
                }
                // A read failure is only logged and adds no message, so reportResult will not
                // throw for it.
                if (configBytes == null) {
                    Logger.logError(StringDecoder.decode(new byte[0], 198), StringDecoder2.decode(new byte[0], 84));
                } else {
                    // The bytes are parsed from an in-memory copy, so the asset stream is no
                    // longer needed by the parser and is closed in the finally block.
                    ConfigData configData = ManifestParser.parse(this.context, new ByteArrayInputStream(configBytes));
                    if (configData == null) {
                        this.messages.add(StringDecoder.decode(new byte[0], 155));
                    } else {
                        AppInfoHolder appInfo = PackageInfoLoader.loadPackageInfo(this.context);
                        if (appInfo == null) {
                            this.messages.add(StringDecoder2.decode(new byte[0], 251));
                        } else {
                            // These checks run only when both the reference data and the app
                            // information loaded; each appends to messages without stopping the
                            // others.
                            checkIntentFilters(configData, appInfo);
                            checkGroupPresent(configData, appInfo);
                            checkEntriesPresent(configData, appInfo);
                            checkGroupAbsent(configData, appInfo);
                            checkBundleEntries(configData, appInfo);
                            checkOutwardConfig();
                            checkResourceIds(configData);
                        }
                    }
                }
            }
            return null;
        } finally {
            // The asset stream is closed on every path, including when open failed and it stayed
            // null.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    public void reportResult(Void result) {
        // Calls the base onPostExecute before building the report.
        super.onPostExecute(result);
        StringBuilder sb = new StringBuilder();
        Iterator it = this.messages.iterator();
        while (it.hasNext()) {
            sb.append(((String) it.next()) + StringDecoder2.decode(new byte[0], 158));
        }
        // When no messages were recorded, a fixed text is logged in place of the empty list.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecoder.decode(new byte[0], 50));
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(new byte[0], 3));
        sb2.append(sb.toString());
        sb2.append(StringDecoder2.decode(new byte[0], 25));
        Logger.logInfo(StringDecoder.decode(new byte[0], 31), sb2.toString());
        // Any recorded message turns into an IllegalArgumentException that carries the same joined
        // text that was just logged.
        if (!this.messages.isEmpty()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringDecoder.decode(new byte[0], 66));
            sb3.append(sb.toString());
            sb3.append(StringDecoder.decode(new byte[0], 160));
            throw new IllegalArgumentException(sb3.toString());
        }
    }
}
