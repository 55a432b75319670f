/*
 * Builds a string from a URL, using a loaded key-value map and configuration from c, behind one
 * eagerly created singleton. Setup runs through b at most once: it keeps the application context,
 * loads the base map, calls c.c, then calls c.c with the caller's context and string on a
 * background thread. After setup, a(String) picks the first configuration item whose target
 * matches the URL's parsed key. For each enabled action it joins the item's prefix, the action
 * value and the suffix, and it can append an escaped sync part. Every failure path returns null.
 */
package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.report.EventReporter;
import com.tencent.ams.a.a.b.d;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.b.h;
import com.tencent.ams.a.a.c.c;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单例实现
 */
public class a {
    private static a c_3 = new a();
    /**
     * Set only after setup succeeds. b checks it before entering the lock, and the method checks
     * it again inside the lock, so two racing first calls still set up only once.
     */
    private boolean a_4;
    /**
     * Base map; null until setup, and a(String) returns null while it is null. Each call copies
     * it, so per-item entries never leak into it.
     */
    private Map<String, String> b_3;
    public static Context d;

    private a() {
    }

    public static a a() {
        return c_3;
    }

    private void a(Context context, String str) {
        synchronized (this) {
            if (!this.a_4) {
                try {
                    // Keeping the application context in the static field avoids holding on to a
                    // shorter-lived caller context.
                    Context applicationContext = context.getApplicationContext();
                    d = applicationContext;
                    Map<String, String> map = this.b_3;
                    if (map == null) {
                        this.b_3 = com.tencent.ams.a.a.c.b.a(applicationContext);
                    }
                    c.c(d);
                    // Reached only if the steps above did not throw; otherwise the exception is
                    // swallowed, the flag stays false, and a later call retries.
                    this.a_4 = true;
                    final Context context2 = context;
                    final String str2 = str;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs with the caller's original context, not the application
                                // context; any exception here is ignored.
                                c.c(context2, str2);
                            } catch (Exception ignored) {
                            }
                        }
                    }).start();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns null for an empty URL, before setup, for an empty parsed key, with no config or an
     * empty item list, or when no item matches. Any Throwable is logged, reported as event 100182,
     * and also turns into null.
     */
    public String a(String url) {
        com.tencent.ams.a.b.a.a(StringDecoder.decode(new byte[]{}, 19) + url);
        try {
            if (TextUtils.isEmpty(url) || this.b_3 == null) {
                return null;
            }
            String parseKey = com.tencent.ams.a.a.c.a.b(url);
            if (TextUtils.isEmpty(parseKey)) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            g config = c.a();
            if (config != null) {
                List<com.tencent.ams.a.a.b.b> list = config.b;
                if (list != null && list.size() != 0) {
                    // Built fresh on every call, so entries merged in for one item do not carry
                    // over to the next call.
                    Map hashMap = new HashMap(this.b_3);
                    // Captured once, so every time-stamped action in this call shares the same
                    // value.
                    long currentTimeMillis = System.currentTimeMillis();
                    // 取第一个目标与 parseKey 后缀匹配的配置项
                    com.tencent.ams.a.a.b.b adItem = null;
                    for (com.tencent.ams.a.a.b.b item : list) {
                        d adTarget = item.b;
                        // Suffix match, first in list order wins: a key "a.b.c" matches an item
                        // whose target is "b.c".
                        if (adTarget != null && !TextUtils.isEmpty(adTarget.a) && parseKey.endsWith(item.b.a)) {
                            adItem = item;
                            break;
                        }
                    }
                    if (adItem == null) {
                        return null;
                    }
                    // putAll overwrites, so item-specific values replace base values that use the
                    // same key.
                    hashMap.putAll(com.tencent.ams.a.a.c.b.d(d, adItem.a, adItem.i));
                    ArrayList<String> arrayList = new ArrayList<>();
                    String str2 = "";
                    String str4 = str2;
                    String str5 = str2;
                    com.tencent.ams.a.a.b.c actionSet = adItem.e;
                    if (actionSet != null) {
                        List<com.tencent.ams.a.a.b.a> list2 = actionSet.a;
                        if (list2 != null) {
                            for (com.tencent.ams.a.a.b.a adAction : list2) {
                                // For each enabled action, str4 and str5 take the item's f and g;
                                // if no action is enabled, both stay "".
                                if (adAction != null && adAction.d) {
                                    str4 = adItem.f;
                                    str5 = adItem.g;
                                    arrayList.add(adAction.b);
                                }
                            }
                        }
                    }
                    String str6 = (String) com.tencent.ams.a.a.c.a.a(url, arrayList, str4, str5, str2)
                            .get(StringDecoder.decode(new byte[]{}, 89));
                    sb.append(str6);
                    if (actionSet != null) {
                        List<com.tencent.ams.a.a.b.a> list3 = actionSet.a;
                        if (list3 != null) {
                            for (com.tencent.ams.a.a.b.a adAction2 : list3) {
                                if (adAction2 != null && adAction2.d) {
                                    StringBuilder sb2 = new StringBuilder();
                                    String suffix;
                                    // All three branches append f, the action's b and g (null g
                                    // becomes ""). They differ only in the tail: the call's
                                    // timestamp, an empty-value transform, or the merged map's
                                    // value for the action's a key.
                                    if (StringDecoder.decode(new byte[]{}, 214).equals(adAction2.a)) {
                                        sb2.append(adItem.f);
                                        sb2.append(adAction2.b);
                                        suffix = adItem.g;
                                        if (suffix == null) {
                                            suffix = "";
                                        }
                                        sb2.append(suffix);
                                        sb2.append(currentTimeMillis);
                                        str6 = sb2.toString();
                                    } else {
                                        if (StringDecoder2.decode(new byte[]{}, 20).equals(adAction2.a)) {
                                            sb2.append(adItem.f);
                                            sb2.append(adAction2.b);
                                            suffix = adItem.g;
                                            if (suffix == null) {
                                                suffix = "";
                                            }
                                            sb2.append(suffix);
                                            sb2.append(com.tencent.ams.a.a.c.a.a("", adAction2, adItem));
                                            str6 = sb2.toString();
                                        } else {
                                            sb2.append(adItem.f);
                                            sb2.append(adAction2.b);
                                            suffix = adItem.g;
                                            if (suffix == null) {
                                                suffix = "";
                                            }
                                            sb2.append(suffix);
                                            sb2.append(com.tencent.ams.a.a.c.a.a((String) hashMap.get(adAction2.a), adAction2, adItem));
                                            str6 = sb2.toString();
                                        }
                                    }
                                    // Pieces are appended after the base part, in action list
                                    // order.
                                    sb.append(str6);
                                }
                            }
                        }
                    }
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    // Second pass over the whole joined string, this time with an empty list.
                    StringBuilder sb3 = new StringBuilder(com.tencent.ams.a.a.c.a.a(sb.toString(), arrayList2, str4, str5));
                    sb3.append("");
                    h syncCallback = adItem.c;
                    // The sync part is appended only when the item has c and c.b is set. It
                    // escapes the full string built so far and appends it after f, c.b and g.
                    if (syncCallback != null && syncCallback.b != null) {
                        String escapeValue = com.tencent.ams.a.a.c.a.a(d, sb3.toString());
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(adItem.f);
                        sb4.append(adItem.c.b);
                        String suffix = adItem.g;
                        sb4.append(suffix != null ? suffix : str2);
                        sb4.append(com.tencent.ams.a.a.c.a.a(escapeValue));
                        sb3.append(sb4.toString());
                    }
                    com.tencent.ams.a.b.a.a(StringDecoder.decode(new byte[]{}, 68) + sb3.toString());
                    return sb3.toString();
                }
            }
            // Reached when c.a() returns null or its item list is null or empty.
            return null;
        } catch (Throwable th) {
            com.tencent.ams.a.b.a.a(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 85), th);
            EventReporter.report(100182, null);
            return null;
        }
    }

    public void b(Context context, String str) {
        // Ignores a null context and does nothing once setup has finished.
        if (!this.a_4 && context != null) {
            a(context, str);
        }
    }
}
