/*
 * Keeps cached values read from a content provider and counts how often each lookup finds a value.
 * The singleton from getInstance starts a HandlerThread worker and a ProviderClient. A getter
 * returns the cached value if there is one. Otherwise it posts a typed query and waits on the
 * shared lock, for up to two seconds, while the worker reads the provider, stores the result in a
 * static field and notifies. A getter that misses registers a content observer, so later provider
 * changes refresh the cache. A task running every 600 seconds writes the hit and miss counters
 * through the client and then zeroes them.
 */
package com.vivo.mobilead.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatisticsManager {

    /**
     * Hit and miss counters per lookup type, changed by recordHit. Types 0, 1 and 2 count caller
     * lookups; 8, 9 and 10 count worker refreshes of the same three values.
     */
    private static int typeZeroHits;
    private static int typeZeroMisses;
    private static int typeOneHits;
    private static int typeOneMisses;
    private static int typeTwoHits;
    private static int typeTwoMisses;
    private static int typeEightHits;
    private static int typeEightMisses;
    private static int typeNineHits;
    private static int typeNineMisses;
    private static int typeTenHits;
    private static int typeTenMisses;

    /**
     * Monitor shared by sendAndWait, which waits on it, and the worker handler, which notifies it
     * after each query it handles.
     */
    private static Object lock = new Object();
    /**
     * Assigned by the constructor. The worker reaches it through getCache and the periodic report
     * reads it directly.
     */
    private static volatile ProviderClient cache = null;
    private static volatile StatisticsManager instance = null;

    /**
     * One observer per watched URI kind, created in registerObserver. A non-null field means that
     * registration has already happened.
     */
    private static ProviderObserver globalObserver = null;
    private static ProviderObserver keyObserver = null;
    private static ProviderObserver packageObserver = null;

    /**
     * Captured by the first getInstance call that gets a non-null context; contexts passed to
     * later calls are ignored.
     */
    private static Context appContext = null;
    private static HandlerThread workerThread = null;
    private static Handler workerHandler = null;

    /**
     * Once loadEnabledFlag sets this to true, isEnabled stops re-reading system properties.
     */
    private static boolean enabled = false;

    /**
     * Last values the worker stored for query types 0, 1, 2 and 4. Each stays null until a query
     * stores a value.
     */
    private static String cachedIdOne = null;
    private static String cachedIdTwo = null;
    private static String cachedIdThree = null;
    private static String cachedIdFour = null;

    /**
     * Depends on appContext already being set, which getInstance does before it calls this
     * constructor.
     */
    private StatisticsManager(){
        initWorker();
        cache = new ProviderClient(appContext);
        getVersionCode(appContext);
    }

    /**
     * Returns versionCode of one named package, or 0 when the package manager throws
     * NameNotFoundException.
     */
    private static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();

        int versionCode = 0;
        try {
            PackageInfo e = packageManager.getPackageInfo(StringDecoder2.decode(new byte[]{}, 254), 0);
            versionCode = e.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

        /**
         * Sets enabled when a first system property equals an expected string. The second property
         * is read only if the first does not match. A failed read returns the default passed in,
         * and that default then goes through the same comparison.
         */
        private static void loadEnabledFlag() {
        boolean flag = false;
        final String prop9 = readSystemProperty(StringDecoder2.decode(new byte[]{}, 48),
                StringDecoder2.decode(new byte[]{}, 220));
        if (StringDecoder2.decode(new byte[]{}, 251).equals(prop9)) {
            flag = true;
        } else {
            final String prop10 = readSystemProperty(StringDecoder2.decode(new byte[]{}, 139),
                    StringDecoder.decode(new byte[]{}, 38));
            if (StringDecoder2.decode(new byte[]{}, 239).equals(prop10)) {
                flag = true;
            }
        }
        // Writes false as well as true, but isEnabled calls this only while the flag is false, so
        // a true flag is never reset.
        enabled = flag;
    }

    private static void initWorker() {
        // start must come before getLooper, which blocks until the new thread has created its
        // looper.
        workerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 22));
        workerThread.start();
        // Every query runs on this one looper, so queries are handled one at a time in the order
        // they were posted.
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // 11 is the only message type queued by sendMessage
                if (message.what == 11) {
                    // Reads back the int and string that sendMessage put in the Bundle. If the
                    // string was never put, getString returns null.
                    int type = message.getData().getInt(StringDecoder2.decode(new byte[]{}, 121));
                    String msg = message.getData().getString(StringDecoder2.decode(new byte[]{}, 238));
                    try {
                        // If this throws, the switch is skipped, but control still reaches the
                        // notify below, so a waiting caller is still woken.
                        String value = StatisticsManager.getCache().queryColumn(type, msg);
                        // Types 0 and 4 overwrite the cache even with null. Types 1 and 2 keep
                        // their previous value when the query returns null.
                        switch (type) {
                            case 0:
                                cachedIdOne = value;
                                // Worker refreshes are counted under types 8, 9 and 10, apart from
                                // caller lookups under 0, 1 and 2.
                                StatisticsManager.reportHit(8, cachedIdOne);
                                break;
                            case 1:
                                if (value != null) {
                                    cachedIdTwo = value;
                                } else {
                                    DebugLog.logError(StringDecoder.decode(new byte[]{}, 211),
                                            StringDecoder.decode(new byte[]{}, 18));
                                }
                                // Counts the cached field, not the query result, so a null result
                                // after an earlier success still counts as a hit.
                                StatisticsManager.reportHit(9, cachedIdTwo);
                                break;
                            case 2:
                                if (value != null) {
                                    cachedIdThree = value;
                                } else {
                                    DebugLog.logError(StringDecoder2.decode(new byte[]{}, 3),
                                            StringDecoder.decode(new byte[]{}, 83));
                                }
                                StatisticsManager.reportHit(10, cachedIdThree);
                                break;
                            // Types 3 and 5 pass the value to methods that return it unchanged and
                            // store nothing.
                            case 3:
                                if (value != null) {
                                    StatisticsManager.passThroughOne(value);
                                } else {
                                    DebugLog.logError(StringDecoder2.decode(new byte[]{}, 69),
                                            StringDecoder2.decode(new byte[]{}, 144));
                                }
                                break;
                            case 4:
                                cachedIdFour = value;
                                break;
                            case 5:
                                if (value != null) {
                                    StatisticsManager.passThroughTwo(value);
                                } else {
                                    DebugLog.logError(StringDecoder2.decode(new byte[]{}, 149),
                                            StringDecoder2.decode(new byte[]{}, 37));
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        String msize = StringDecoder.decode(new byte[]{}, 76) + e.toString();
                        DebugLog.logError(StringDecoder2.decode(new byte[]{}, 214), msize);
                    }
                    // Wakes one thread waiting in sendAndWait. For a message posted by an observer
                    // with nobody waiting, the notify has no effect.
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    DebugLog.logError(StringDecoder.decode(new byte[]{}, 212),
                            StringDecoder.decode(new byte[]{}, 244));
                }
            }
        };
    }

    /**
     * While the flag is false, every call re-reads the system properties, so a property that
     * changes later can still turn the flag on.
     */
    public static boolean isEnabled() {
        if (!enabled) {
            loadEnabledFlag();
        }
        return enabled;
    }

    /**
     * A single-thread scheduler that first runs 600 seconds after creation, then 600 seconds after
     * each run finishes.
     */
    private void schedulePeriodicReport() {
        ScheduledExecutorService  scheduler= Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay( new Runnable() {
            @Override
            public void run(){
                // Sum of all twelve counters. When it is zero, nothing is written and the counters
                // stay as they are.
                int totalNum = StatisticsManager.getTypeZeroHits() + StatisticsManager.getTypeZeroMisses() + StatisticsManager.getTypeEightHits() + StatisticsManager.getTypeEightMisses() +
                        StatisticsManager.getTypeOneHits() + StatisticsManager.getTypeOneMisses() + StatisticsManager.getTypeNineHits() + StatisticsManager.getTypeNineMisses() +
                        StatisticsManager.getTypeTwoHits() + StatisticsManager.getTypeTwoMisses() + StatisticsManager.getTypeTenHits() + StatisticsManager.getTypeTenMisses();
                if (totalNum > 0){
                    ContentValues[] cvArrays = new ContentValues[1];
                    ContentValues v = new ContentValues();
                    // Each column pairs a caller type with its worker type: 0 with 8, 1 with 9, 2
                    // with 10.
                    String zeroHits = formatStats(StatisticsManager.this, StatisticsManager.getTypeZeroHits(), StatisticsManager.getTypeZeroMisses(), StatisticsManager.getTypeEightHits(), StatisticsManager.getTypeEightMisses());
                    v.put(StringDecoder.decode(new byte[]{}, 206), zeroHits);
                    String oneHits = formatStats(StatisticsManager.this, StatisticsManager.getTypeOneHits(), StatisticsManager.getTypeOneMisses(), StatisticsManager.getTypeNineHits(), StatisticsManager.getTypeNineMisses());
                    v.put(StringDecoder.decode(new byte[]{}, 116), oneHits);
                    String twoHits = formatStats(StatisticsManager.this, StatisticsManager.getTypeTwoHits(), StatisticsManager.getTypeTwoMisses(), StatisticsManager.getTypeTenHits(), StatisticsManager.getTypeTenMisses());
                    v.put(StringDecoder.decode(new byte[]{}, 155), twoHits);
                    cvArrays[0] = v;
                    // One row holding the three formatted columns is written through the client
                    // with query type 7.
                    cache.bulkInsert2(7, StringDecoder2.decode(new byte[]{}, 91), cvArrays);

                    // Each setter returns its argument, so the inner call zeroes the miss counter
                    // and passes 0 on to zero the hit counter.
                    StatisticsManager.setTypeZeroHits(StatisticsManager.setTypeZeroMisses(0)) ;
                    StatisticsManager.setTypeOneHits(StatisticsManager.setTypeOneMisses(0));
                    StatisticsManager.setTypeTwoHits(StatisticsManager.setTypeTwoMisses(0));

                    StatisticsManager.setTypeEightHits(StatisticsManager.setTypeEightMisses(0));
                    StatisticsManager.setTypeNineHits(StatisticsManager.setTypeNineMisses(0));
                    StatisticsManager.setTypeTenHits(StatisticsManager.setTypeTenMisses(0));

                }
            }
        }, 600, 600, TimeUnit.SECONDS);

    }

    /**
     * Lets the anonymous Runnable format counts through the manager passed in, which the report
     * passes as the enclosing instance.
     */
    public static String formatStats(StatisticsManager manager, int hits, int misses, int secondaryHits, int secondaryMisses) {
        return manager.buildStatsString(hits, misses, secondaryHits, secondaryMisses);
    }

    /**
     * Delegates to recordHit with the same type and value.
     */
    public static void reportHit(int type, String value) {
        StatisticsManager.recordHit(type, value);
    }

    /**
     * Like every setter in this class, stores the value and returns it so that calls can be
     * nested.
     */
    public static String setCachedIdThree(String value) {
        StatisticsManager.cachedIdThree = value;
        return value;
    }

    public static int setTypeEightMisses(int value) {
        StatisticsManager.typeEightMisses = value;
        return value;
    }

    public static String setCachedIdFour(String value) {
        StatisticsManager.cachedIdFour = value;
        return value;
    }

    public static int setTypeNineMisses(int value) {
        StatisticsManager.typeNineMisses = value;
        return value;
    }

    public static int setTypeOneHits(int value) {
        StatisticsManager.typeOneHits = value;
        return value;
    }

    public static int setTypeOneMisses(int value) {
        StatisticsManager.typeOneMisses = value;
        return value;
    }

    public static int setTypeNineHits(int value) {
        StatisticsManager.typeNineHits = value;
        return value;
    }

    public static int setTypeTwoHits(int value) {
        StatisticsManager.typeTwoHits = value;
        return value;
    }

    public static int setTypeTwoMisses(int value) {
        StatisticsManager.typeTwoMisses = value;
        return value;
    }

    public static int setTypeTenHits(int value) {
        StatisticsManager.typeTenHits = value;
        return value;
    }

    public static String setCachedIdOne(String value) {
        StatisticsManager.cachedIdOne = value;
        return value;
    }

    public static String setCachedIdTwo(String value) {
        StatisticsManager.cachedIdTwo = value;
        return value;
    }


    public static int setTypeEightHits(int value) {
        StatisticsManager.typeEightHits = value;
        return value;
    }

    /**
     * Joins the four counts in the order given, with a separator string between each pair. For 5,
     * 2, 4, 1 the result holds 5, 2, 4 and 1 in that order, with three separators.
     */
    private String buildStatsString(int hits, int misses, int secondaryHits, int secondaryMisses) {
        return new StringBuffer().append(hits).append(StringDecoder.decode(new byte[]{}, 158)).append(misses)
                .append(StringDecoder.decode(new byte[]{}, 9)).append(secondaryHits).append(StringDecoder2.decode(new byte[]{}, 219)).append(secondaryMisses)
                .toString();
    }

    /**
     * Returns null only when no context was captured earlier and the given one is null.
     * Double-checked locking on the volatile instance field makes the constructor and the report
     * scheduling run once.
     */
    public static StatisticsManager getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            // Falls back to the context passed in when getApplicationContext returns null.
            appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
        }

        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                    // Scheduled inside the locked block, so only one report task is ever started
                    // for the singleton.
                    instance.schedulePeriodicReport();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null while the flag stays false, without building the instance or capturing the
     * context.
     */
    public static StatisticsManager getInstanceIfEnabled(Context context) {
        if (!isEnabled()) {
            return null;
        }
        return getInstance(context);
    }

    /**
     * Null until the first instance is built.
     */
    public static ProviderClient getCache() {
        return cache;
    }

    public static String getCachedIdOne() {
        return cachedIdOne;
    }

    public static String getCachedIdTwo() {
        return cachedIdTwo;
    }

    public static String getCachedIdThree() {
        return cachedIdThree;
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * A cached value is counted and returned without a query. Otherwise the caller blocks up to
     * two seconds for the worker, registers the type-0 observer on its first miss, and returns
     * whatever the worker stored. That may still be null after a timeout, and it is then counted
     * as a miss.
     */
    public String getIdentifierOne() {
        if (cachedIdOne != null) {
            reportHit(0,cachedIdOne);
            return cachedIdOne;
        }
        sendAndWait(0, null);
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }
        reportHit(0,cachedIdOne);
        return cachedIdOne;
    }

    public String getIdentifierTwo() {
        if (cachedIdTwo != null) {
            reportHit(1,cachedIdTwo);
            return cachedIdTwo;
        }
        // The key reaches the worker because sendMessage puts the string into the Bundle for type
        // 1.
        sendAndWait(1,StringDecoder.decode(new byte[]{}, 60));

        // The observer is created with a different key string from the one just queried; its
        // onChange later queries with that stored key.
        if (keyObserver == null) {
            registerObserver(appContext, 1,StringDecoder2.decode(new byte[]{}, 249));
        }
        reportHit(1,cachedIdTwo);
        return cachedIdTwo;
    }

    /**
     * Queries the provider every time, never returns the cached value first, and records no hit or
     * miss.
     */
    public String getIdentifierFour() {
        sendAndWait(4, null);
        return cachedIdFour;
    }

    // Posts the query to the worker thread and waits up to two seconds for its answer
    private void sendAndWait(int type, String key) {
        // Posting while holding the lock means the worker cannot enter its notify block until wait
        // releases the monitor, so a reply cannot arrive between posting and waiting.
        synchronized (lock) {
            sendMessage(type, key);
            long timestamp = SystemClock.uptimeMillis();
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
                DebugLog.logError(StringDecoder.decode(new byte[]{}, 224),
                        StringDecoder2.decode(new byte[]{}, 247));
            }
            // An elapsed time of 2000 ms or more means the wait ended by timeout rather than by
            // notify; an interrupt also arrives here after its log.
            long costTime = SystemClock.uptimeMillis() - timestamp;
            if (costTime >= 2000) {
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 207),
                        StringDecoder.decode(new byte[]{}, 247));
            }
        }
    }

    /**
     * Builds a message with what set to 11, the only kind handleMessage acts on. The int always
     * goes into the Bundle. The string goes in only for types 1, 2 and 6, so the worker sees a
     * null string for other types.
     */
    public void sendMessage(int key, String value) {
        Message msg = workerHandler.obtainMessage();
        msg.what = 11;
        Bundle b = new Bundle();
        b.putInt(StringDecoder.decode(new byte[]{}, 47), key);
        switch (key) {
            case 1:
            case 2:
            case 6:
                b.putString(StringDecoder.decode(new byte[]{}, 196), value);
                break;
        }
        msg.setData(b);
        workerHandler.sendMessage(msg);
    }

    // Reads a system property through reflection
    private static String readSystemProperty(String propName, String defaultValue) {
        try {
            Class c = Class.forName(StringDecoder.decode(new byte[]{}, 229));
            Method m = c.getMethod(StringDecoder2.decode(new byte[]{}, 83), new Class[] {String.class, String.class});
            return (String) m.invoke(c, new Object[] {propName, StringDecoder2.decode(new byte[]{}, 225)});
        } catch (Exception e) {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 66),
                    StringDecoder.decode(new byte[]{}, 85) + e.getMessage());
            return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Synchronized on the class, so two callers cannot both create and register an observer of the
     * same type. Type 0 watches one URI and its descendants. Types 1 and 2 watch one exact URI,
     * built from a prefix plus the key or this app's package name.
     */
    private static synchronized void registerObserver(Context ctx, int type, String msg) {
        switch (type) {
            case 0:
                if (globalObserver == null) {
                    // The observer holds the singleton, which already exists here because
                    // registration is reached only from instance methods.
                    globalObserver = new ProviderObserver(instance, 0, null);
                    ContentResolver localContentResolver = ctx.getContentResolver();
                    Uri localUri = Uri.parse(StringDecoder2.decode(new byte[]{}, 143));
                    localContentResolver.registerContentObserver(localUri, true, globalObserver);
                }
                break;
            case 1:
                if (keyObserver == null) {
                    keyObserver = new ProviderObserver(instance, 1, msg);
                    ContentResolver localContentResolver = ctx.getContentResolver();
                    Uri localUri = Uri.parse(StringDecoder.decode(new byte[]{}, 9) + msg);
                    localContentResolver.registerContentObserver(localUri, false, keyObserver);
                }
                break;
            case 2:
                if (packageObserver == null) {
                    packageObserver = new ProviderObserver(instance, 2, msg);
                    ContentResolver localContentResolver = ctx.getContentResolver();
                    Uri localUri = Uri.parse(StringDecoder.decode(new byte[]{}, 161) + ctx.getPackageName());
                    localContentResolver.registerContentObserver(localUri, false, packageObserver);
                }
                break;
        }
    }

    /**
     * A null value counts as a miss and any other value as a hit. Types other than 0, 1, 2, 8, 9
     * and 10 change no counter.
     */
    private static void recordHit(int type, String value) {
        switch (type) {
            case 0:
                if (value == null) {
                     typeZeroMisses ++;
                } else {
                     typeZeroHits ++;
                }
                break;
            case 1:
                if (value == null) {
                     typeOneMisses ++;
                } else {
                     typeOneHits ++;
                }
                break;
            case 2:
                if (value == null) {
                     typeTwoMisses ++;
                } else {
                     typeTwoHits  ++;
                }
                break;
            case 8:
                if (value == null) {
                     typeEightMisses ++;
                } else {
                     typeEightHits ++;
                }
                break;
            case 9:
                if (value == null) {
                     typeNineMisses ++;
                } else {
                     typeNineHits ++;
                }
                break;
            case 10:
                if (value == null) {
                     typeTenMisses ++;
                } else {
                     typeTenHits ++;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns its argument unchanged; the worker calls it for type 5 results and ignores the
     * return value.
     */
    public static String passThroughTwo(String value) {
        return value;
    }

    public static int setTypeZeroHits(int i) {
        typeZeroHits = i;
        return i;
    }

    /**
     * Returns its argument unchanged; the worker calls it for type 3 results and ignores the
     * return value.
     */
    public static String passThroughOne(String value) {
        return value;
    }

    public static int setTypeTenMisses(int i) {
        typeTenMisses = i;
        return i;
    }

    public static int setTypeZeroMisses(int i) {
        typeZeroMisses = i;
        return i;
    }

    /**
     * The counter getters read the static fields directly, and the periodic report sums and
     * formats counts through them.
     */
    public static int getTypeZeroHits() {
        return typeZeroHits;
    }

    public static int getTypeZeroMisses() {
        return typeZeroMisses;
    }

    public static int getTypeTenMisses() {
        return typeTenMisses;
    }

    public static int getTypeEightMisses() {
        return typeEightMisses;
    }

    public static int getTypeEightHits() {
        return typeEightHits;
    }

    public static int getTypeNineMisses() {
        return typeNineMisses;
    }

    public static int getTypeOneHits() {
        return typeOneHits;
    }

    public static int getTypeOneMisses() {
        return typeOneMisses;
    }

    public static int getTypeNineHits() {
        return typeNineHits;
    }

    public static int getTypeTwoHits() {
        return typeTwoHits;
    }

    public static int getTypeTwoMisses() {
        return typeTwoMisses;
    }

    public static int getTypeTenHits() {
        return typeTenHits;
    }
}
