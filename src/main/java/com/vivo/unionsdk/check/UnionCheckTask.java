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
    private Context context;
    private ArrayList messages = new ArrayList();

    public UnionCheckTask(Context context2) {
        this.context = context2.getApplicationContext();
    }

    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[4096];
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
    }

    // Reports the component when a filter on either side is left without a match.
    private void compareFilterLists(ArrayList arrayList, ArrayList arrayList2, String str) {
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        int size = arrayList.size();
        int size2 = arrayList2.size();
        if (size == 0) {
            arrayList3.addAll(arrayList2);
        } else {
            arrayList4.addAll(arrayList);
            if (size2 != 0) {
                arrayList3.addAll(arrayList2);
                int i = 0;
                while (i < size) {
                    IntentFilter intentFilter = (IntentFilter) arrayList.get(i);
                    boolean z = false;
                    for (int i2 = 0; i2 < size2; i2++) {
                        IntentFilter intentFilter2 = (IntentFilter) arrayList2.get(i2);
                        if (matchFilters(intentFilter, intentFilter2)) {
                            z = true;
                        }
                        if (z) {
                            arrayList3.remove(intentFilter2);
                        }
                    }
                    if (z) {
                        arrayList4.remove(intentFilter);
                    }
                    i++;
                }
            }
        }
        if (arrayList3.size() > 0 || arrayList4.size() > 0) {
            ArrayList arrayList5 = this.messages;
            arrayList5.add(StringDecoder.decode(new byte[0], 236) + str);
        }
    }

    private void checkBundleEntries(ConfigData configData, AppInfoHolder appInfoHolder) {
        ArrayList bundleItems = configData.getBundleItems();
        Bundle bundle = appInfoHolder.getBundle();
        if (!bundleItems.isEmpty()) {
            Iterator it = bundleItems.iterator();
            if (bundle == null) {
                while (it.hasNext()) {
                    ConfigItem configItem = (ConfigItem) it.next();
                    ArrayList arrayList = this.messages;
                    arrayList.add(StringDecoder.decode(new byte[0], 211) + configItem.getName());
                }
            } else {
                while (it.hasNext()) {
                    ConfigItem configItem2 = (ConfigItem) it.next();
                    String name = configItem2.getName();
                    String value = configItem2.getValue();
                    String string = bundle.getString(name);
                    if (TextUtils.isEmpty(string)) {
                        ArrayList arrayList2 = this.messages;
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder2.decode(new byte[0], 92));
                        sb.append(name);
                        arrayList2.add(sb.toString());
                    } else if (!TextUtils.isEmpty(value) && !value.equals(string)) {
                        ArrayList arrayList3 = this.messages;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(StringDecoder2.decode(new byte[0], 26));
                        sb2.append(name);
                        arrayList3.add(sb2.toString());
                    }
                }
            }
        }
    }

    private void checkEntriesPresent(ConfigData configData, AppInfoHolder appInfoHolder) {
        Map serviceMap = appInfoHolder.getServiceMap();
        Iterator it = configData.getServiceEntries().iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry = (ActivityEntry) it.next();
            String name = activityEntry.getName();
            if (((ActivityEntry) serviceMap.get(name)) != null) {
                ArrayList arrayList = this.messages;
                arrayList.add(StringDecoder.decode(new byte[0], 70) + name);
            }
        }
    }

    private void checkGroupAbsent(ConfigData configData, AppInfoHolder appInfoHolder) {
        Map receiverMap = appInfoHolder.getReceiverMap();
        Iterator it = configData.getGroupAbsentItems().iterator();
        while (it.hasNext()) {
            ComponentName2 componentName2 = (ComponentName2) it.next();
            String name = componentName2.getName();
            if (((ComponentName2) receiverMap.get(name)) == null) {
                ArrayList arrayList = this.messages;
                arrayList.add(StringDecoder2.decode(new byte[0], 114) + name);
            }
        }
    }

    private void checkGroupPresent(ConfigData configData, AppInfoHolder appInfoHolder) {
        Map providerMap = appInfoHolder.getProviderMap();
        Iterator it = configData.getGroupPresentItems().iterator();
        while (it.hasNext()) {
            ComponentName2 componentName2 = (ComponentName2) it.next();
            String name = componentName2.getName();
            if (((ComponentName2) providerMap.get(name)) != null) {
                ArrayList arrayList = this.messages;
                arrayList.add(StringDecoder2.decode(new byte[0], 243) + name);
            }
        }
    }

    private void checkIntentFilters(ConfigData configData, AppInfoHolder appInfoHolder) {
        ArrayList activityEntries = configData.getActivityEntries();
        ArrayList serviceEntries2 = configData.getServiceEntries2();
        Map activityMap = appInfoHolder.getActivityMap();
        Iterator it = activityEntries.iterator();
        while (it.hasNext()) {
            ActivityEntry activityEntry = (ActivityEntry) it.next();
            String name = activityEntry.getName();
            ActivityEntry activityEntry2 = (ActivityEntry) activityMap.get(name);
            if (activityEntry2 == null) {
                ArrayList arrayList = this.messages;
                arrayList.add(StringDecoder.decode(new byte[0], 89) + name);
            } else if (activityEntry.getFlags() != activityEntry2.getFlags()) {
                ArrayList arrayList2 = this.messages;
                arrayList2.add(StringDecoder.decode(new byte[0], 19) + name);
            } else {
                compareFilterLists(activityEntry.getIntentFilters(), activityEntry2.getIntentFilters(), name);
            }
        }
        Iterator it2 = serviceEntries2.iterator();
        while (it2.hasNext()) {
            ActivityEntry activityEntry3 = (ActivityEntry) it2.next();
            String name2 = activityEntry3.getName();
            if (((ActivityEntry) activityMap.get(name2)) != null) {
                ArrayList arrayList3 = this.messages;
                arrayList3.add(StringDecoder.decode(new byte[0], 232) + name2);
            }
        }
    }

    private void checkOutwardConfig() {
        if (MiitHelper.isOutward()) {
            InputStream inputStream = null;
            try {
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
                    String jsonString = JsonUtils.getJsonString(new JSONObject(sb.toString()), StringDecoder2.decode(new byte[0], 251));
                    if (!TextUtils.isEmpty(jsonString)) {
                        String jsonString2 = JsonUtils.getJsonString(new JSONObject(jsonString), StringDecoder2.decode(new byte[0], 130));
                        if (!TextUtils.isEmpty(jsonString2)) {
                            String jsonString3 = JsonUtils.getJsonString(new JSONObject(jsonString2), StringDecoder2.decode(new byte[0], 44));
                            if (!TextUtils.isEmpty(jsonString3) && !jsonString3.equals(StringDecoder2.decode(new byte[0], 20))) {
                                return;
                            }
                        }
                    }
                    this.messages.add(StringDecoder2.decode(new byte[0], 206));
                }
            } catch (IOException e) {
                Logger.logError(StringDecoder.decode(new byte[0], 219), StringDecoder.decode(new byte[0], 108), e);
                if (inputStream == null) {
                    this.messages.add(StringDecoder.decode(new byte[0], 111));
                }
            } catch (JSONException e2) {
                Logger.logError(StringDecoder.decode(new byte[0], 206), StringDecoder.decode(new byte[0], 174), e2);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
        }
    }

    private void checkResourceIds(ConfigData configData) {
        ArrayList resourceNames1 = configData.getResourceNames1();
        ArrayList resourceNames2 = configData.getResourceNames2();
        ArrayList resourceNames3 = configData.getResourceNames3();
        Iterator it = resourceNames1.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (this.context.getResources().getIdentifier(str, StringDecoder.decode(new byte[0], 53), this.context.getPackageName()) > 0) {
                ArrayList arrayList = this.messages;
                arrayList.add(StringDecoder.decode(new byte[0], 133) + str);
            }
        }
        Iterator it2 = resourceNames2.iterator();
        while (it2.hasNext()) {
            String str2 = (String) it2.next();
            if (this.context.getResources().getIdentifier(str2, StringDecoder.decode(new byte[0], 19), this.context.getPackageName()) > 0) {
                ArrayList arrayList2 = this.messages;
                arrayList2.add(StringDecoder2.decode(new byte[0], 12) + str2);
            }
        }
        Iterator it3 = resourceNames3.iterator();
        while (it3.hasNext()) {
            String str3 = (String) it3.next();
            if (this.context.getResources().getIdentifier(str3, StringDecoder2.decode(new byte[0], 123), this.context.getPackageName()) > 0) {
                ArrayList arrayList3 = this.messages;
                arrayList3.add(StringDecoder.decode(new byte[0], 124) + str3);
            }
        }
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authorities (host), 4 data paths
    private boolean matchFilterPart(IntentFilter intentFilter, IntentFilter intentFilter2, int i) {
        int i2 = 0;
        int i3;
        int i4;
        if (i == 0) {
            i3 = intentFilter.countActions();
            i4 = intentFilter2.countActions();
        } else if (i == 1) {
            i3 = intentFilter.countCategories();
            i4 = intentFilter2.countCategories();
        } else if (i == 2) {
            i3 = intentFilter.countDataSchemes();
            i4 = intentFilter2.countDataSchemes();
        } else if (i == 3) {
            i3 = intentFilter.countDataAuthorities();
            i4 = intentFilter2.countDataAuthorities();
        } else if (i != 4) {
            i3 = 0;
            i4 = 0;
        } else {
            i3 = intentFilter.countDataPaths();
            i4 = intentFilter2.countDataPaths();
        }
        if (i3 != i4) {
            return false;
        }
        while (i2 < i3) {
            boolean z = false;
            for (int i5 = 0; i5 < i4; i5++) {
                String str = null;
                String str2 = null;
                if (i == 0) {
                    str = intentFilter.getAction(i2);
                    str2 = intentFilter2.getAction(i5);
                } else if (i == 1) {
                    str = intentFilter.getCategory(i2);
                    str2 = intentFilter2.getCategory(i5);
                } else if (i == 2) {
                    str = intentFilter.getDataScheme(i2);
                    str2 = intentFilter2.getDataScheme(i5);
                } else if (i == 3) {
                    str = intentFilter.getDataAuthority(i2).getHost();
                    str2 = intentFilter2.getDataAuthority(i5).getHost();
                } else if (i == 4) {
                    str = intentFilter.getDataPath(i2).getPath();
                    str2 = intentFilter2.getDataPath(i5).getPath();
                }
                if (str.equals(str2)) {
                    z = true;
                }
            }
            if (!z) {
                return false;
            }
            i2++;
        }
        return true;
    }

    private boolean matchFilters(IntentFilter intentFilter, IntentFilter intentFilter2) {
        if (!matchFilterPart(intentFilter, intentFilter2, 0) || !matchFilterPart(intentFilter, intentFilter2, 1) || !matchFilterPart(intentFilter, intentFilter2, 2) || !matchFilterPart(intentFilter, intentFilter2, 3) || !matchFilterPart(intentFilter, intentFilter2, 4)) {
            return false;
        }
        return true;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        return runCheck((Void[]) objArr);
    }

    @Override
    public void onPostExecute(Object obj) {
        reportResult((Void) obj);
    }

    public Void runCheck(Void... voidArr) {
        InputStream inputStream = null;
        try {
            try {
                inputStream = this.context.getAssets().open(StringDecoder.decode(new byte[0], 67));
            } catch (IOException e) {
                inputStream = null;
                Logger.logError(StringDecoder.decode(new byte[0], 118), StringDecoder2.decode(new byte[0], 198), e);
            }
            if (inputStream == null) {
                this.messages.add(StringDecoder2.decode(new byte[0], 101));
            } else {
                byte[] bArr = null;
                try {
                    bArr = readStream(inputStream);
                } catch (IOException e) {
                    Logger.logError(StringDecoder2.decode(new byte[0], 200), StringDecoder2.decode(new byte[0], 162), e);
                }
                if (bArr == null) {
                    Logger.logError(StringDecoder.decode(new byte[0], 198), StringDecoder2.decode(new byte[0], 84));
                } else {
                    ConfigData parse = ManifestParser.parse(this.context, new ByteArrayInputStream(bArr));
                    if (parse == null) {
                        this.messages.add(StringDecoder.decode(new byte[0], 155));
                    } else {
                        AppInfoHolder loadPackageInfo = PackageInfoLoader.loadPackageInfo(this.context);
                        if (loadPackageInfo == null) {
                            this.messages.add(StringDecoder2.decode(new byte[0], 251));
                        } else {
                            checkIntentFilters(parse, loadPackageInfo);
                            checkGroupPresent(parse, loadPackageInfo);
                            checkEntriesPresent(parse, loadPackageInfo);
                            checkGroupAbsent(parse, loadPackageInfo);
                            checkBundleEntries(parse, loadPackageInfo);
                            checkOutwardConfig();
                            checkResourceIds(parse);
                        }
                    }
                }
            }
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    public void reportResult(Void voidR) {
        super.onPostExecute(voidR);
        StringBuilder sb = new StringBuilder();
        Iterator it = this.messages.iterator();
        while (it.hasNext()) {
            sb.append(((String) it.next()) + StringDecoder2.decode(new byte[0], 158));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecoder.decode(new byte[0], 50));
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(new byte[0], 3));
        sb2.append(sb.toString());
        sb2.append(StringDecoder2.decode(new byte[0], 25));
        Logger.logInfo(StringDecoder.decode(new byte[0], 31), sb2.toString());
        if (!this.messages.isEmpty()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringDecoder.decode(new byte[0], 66));
            sb3.append(sb.toString());
            sb3.append(StringDecoder.decode(new byte[0], 160));
            throw new IllegalArgumentException(sb3.toString());
        }
    }
}
