/*
 * Builds an AppInfoHolder for the running app by loading a class by name, parsing the app's own
 * APK through a reflected method and copying parts of the parsed result into the holder.
 * loadPackageInfo picks the constructor and parse signatures by SDK level. It then reads five
 * fields of the parsed object: two activity lists, a service list, a list of name strings and a
 * metadata Bundle. Each add* helper accepts a null list and turns elements into ActivityEntry or
 * ComponentName2 objects. Reflective failures propagate up to loadPackageInfo, which logs them and
 * returns null rather than a partly filled holder.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppInfoHolder;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringTableA;
import app.strings.StringTableB;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * This is a class to parse the basic information of the installed package
 * by reflection: activities, services and meta data.
 */
public class PackageInfoLoader {

    /**
     * Uses getField, so only public fields, including inherited ones, are found; a missing one
     * throws NoSuchFieldException.
     */
    private static Field getPublicField(Object object, String fieldName) throws NoSuchFieldException {
        Field field = object.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns null when the app's own ApplicationInfo cannot be found or when any reflective step
     * fails; otherwise the holder reflects the APK at info.sourceDir.
     */
    public static AppInfoHolder loadPackageInfo(Context ctx) {
        AppInfoHolder holder = null;
        ApplicationInfo info = null;
        try {
            info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info == null) {
            return null;
        }

        try {
            holder = new AppInfoHolder();
            // Below API 21 the parser is built with the APK path and parsing takes four arguments;
            // from 21 on it is built with no arguments and parsing takes a File and flags. The two
            // branches here and at the invoke must stay in step.
            boolean lessThanL = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            Object packageParser = null;
            Method parsePackage;
            if (lessThanL) {
                Object[] params = new Object[1];
                params[0] = info.sourceDir;
                packageParser = createInstance(StringTableB.decode(new byte[]{}, 235),
                        new Class[]{String.class}, params);
                parsePackage = findDeclaredMethod(packageParser, StringTableA.decode(new byte[]{79, 70, 107, 114, 87, 68, 49, 116, 68, 71, 56, 69, 90, 81, 74, 110, 10}, 72),
                        new Class[]{File.class, String.class, DisplayMetrics.class, int.class});

            } else {
                packageParser = createInstance(StringTableB.decode(new byte[]{}, 235), null, null);
                parsePackage = findDeclaredMethod(packageParser, StringTableA.decode(new byte[]{117, 116, 117, 112, 50, 114, 47, 118, 106, 117, 50, 71, 53, 52, 68, 108, 10}, 202),
                        new Class[]{File.class, int.class});
            }
            // Only the pre-21 parse signature takes metrics; the defaults are filled in before
            // they are passed.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Object object = null;
            if (lessThanL) {
                // Both calls pass flags 0; the returned object is the parsed package whose fields
                // are read below.
                object = parsePackage.invoke(packageParser, new File(info.sourceDir), info.sourceDir,
                        metrics, 0);
            } else {
                object = parsePackage.invoke(packageParser, new File(info.sourceDir), 0);
            }
            // The same reader handles two lists: the first is stored as plain activities, the
            // second as activity aliases.
            addActivities(holder, findDeclaredField(object, StringTableB.decode(new byte[]{}, 167)).get(object),
                    Boolean.FALSE);
            addActivities(holder, findDeclaredField(object, StringTableA.decode(new byte[]{}, 236)).get(object),
                    Boolean.TRUE);
            // parser all services
            addServices(holder, findDeclaredField(object, StringTableB.decode(new byte[]{}, 35)).get(object));
            // The cast assumes an ArrayList of String; any other element type throws and makes the
            // whole load return null.
            addComponentNames(holder, (ArrayList) (findDeclaredField(object, StringTableB.decode(new byte[]{}, 104)).get(object)));
            addBundle(holder, (Bundle) findDeclaredField(object, StringTableA.decode(new byte[]{}, 12)).get(object));
            return holder;
        } catch (Exception e) {
            // Any exception from the reflective chain lands here, so a partly built holder is
            // discarded.
            Logger.error(StringTableB.decode(new byte[]{}, 135),
                    StringTableB.decode(new byte[]{}, 68),
                    e);
            return null;
        }
    }

    /**
     * create instance with any specified parameters
     */
    private static Object createInstance(String className, Class[] paramsType, Object[] params) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A null paramsType selects the no-argument constructor and a null params calls it without
        // arguments; loadPackageInfo passes both null or both non-null with matching lengths.
        Class c = Class.forName(className);
        Constructor constructor;
        if (paramsType == null) {
            constructor = c.getDeclaredConstructor();
        } else {
            constructor = c.getDeclaredConstructor(paramsType);
        }
        if (params == null) {
            return constructor.newInstance();
        }
        return constructor.newInstance(params);
    }

    /**
     * find the declared field
     * if reflectively found the declared field failed,
     * then try to find the field by API Field getField(String name)
     */
    private static Field findDeclaredField(Object object, String fieldName) throws NoSuchFieldException {
        // getDeclaredField looks only at fields declared on the object's exact runtime class and
        // throws NoSuchFieldException when none matches, so a field inherited from a superclass is
        // not found this way.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field == null) {
            field = object.getClass().getField(fieldName);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * find the declared method
     */
    private static Method findDeclaredMethod(Object object, String methodName, Class... parameter) throws NoSuchMethodException {
        // As with fields, only methods declared on the runtime class itself are searched, matched
        // by exact parameter types.
        Method method = object.getClass().getDeclaredMethod(methodName, parameter);
        method.setAccessible(true);
        return method;
    }

    /**
     * add the application's metadata
     */
    private static void addBundle(AppInfoHolder holder, Bundle bundle) {
        // A null Bundle leaves the holder's metadata unchanged.
        if (bundle == null) {
            return;
        }
        holder.setMetaData(bundle);
    }

    /**
     * just put the service's name
     */
    private static void addServices(AppInfoHolder holder, Object object) throws IllegalAccessException, NoSuchFieldException {
        ArrayList services = (ArrayList) object;
        if (services == null) {
            return;
        }
        for (Object ceilObj : services) {
            // Each element's reflected field is read as a ServiceInfo and only its name is kept; a
            // null ServiceInfo throws NullPointerException up to loadPackageInfo.
            ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(ceilObj, StringTableA.decode(new byte[]{}, 70)).get(ceilObj);
            holder.addService(new ComponentName2(serviceInfo.name));
        }
    }

    /**
     * add the activities or activity-alias into the holder
     * All the activities filters and the theme are put into an ActivityEntry
     */
    private static void addActivities(AppInfoHolder holder, Object object, Boolean isActivityAlias) throws IllegalAccessException, NoSuchFieldException {
        ArrayList activities = (ArrayList) object;
        if (activities == null) {
            return;
        }
        for (Object activity : activities) {
            // The reflected field must hold an ActivityInfo; its name identifies the entry.
            ActivityInfo info = (ActivityInfo) findDeclaredField(activity, StringTableB.decode(new byte[]{}, 16)).get(activity);
            ActivityEntry acEntry = new ActivityEntry(info.name);
            acEntry.setFlags(info.theme);
            // Filters come from a public field, hence getPublicField rather than the
            // declared-field lookup; a null list leaves the entry without filters.
            ArrayList intentFilters = (ArrayList) getPublicField(activity, StringTableA.decode(new byte[]{}, 61)).get(activity);
            if (intentFilters != null) {
                for (IntentFilter filter : (ArrayList<IntentFilter>) intentFilters) {
                    acEntry.addIntentFilter(filter);
                }
            }
            // Unboxing a null Boolean would throw; loadPackageInfo passes only TRUE or FALSE.
            if (isActivityAlias) {
                holder.addActivityAlias(acEntry);
            } else {
                holder.addActivity(acEntry);
            }
        }
    }

    /**
     * put the names of the given list into the holder
     */
    private static void addComponentNames(AppInfoHolder holder, ArrayList infoList) {
        if (infoList == null) {
            return;
        }
        for (String info : (ArrayList<String>) infoList) {
            // Each string becomes one ComponentName2; duplicates are passed on unchanged.
            holder.addComponentName(new ComponentName2(info));
        }
    }
}
