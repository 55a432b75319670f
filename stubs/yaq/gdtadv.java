// Stand-in for the GDT SDK native library (gdtadv), whose binary the app lacks: PluginClassChecker's bodies in Java, NativeBridge values passed through.
package yaq;

import android.util.Log;

import com.qq.ads.comm.plugin.util.ClassCheckTask;
import com.qq.ads.comm.plugin.util.PluginClassChecker;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class gdtadv {
    private static final String[] REQUIRED = {
            "com.qq.e.comm.managers.GDTADManager", "com.qq.e.comm.managers.setting.SM",
            "com.qq.e.comm.plugin.report.EventReporter"};
    private static final String[] OPTIONAL = {
            "com.qq.e.comm.plugin.image.ImageLoader", "com.qq.e.comm.plugin.player.VideoPlayer"};

    public static Object getobjresult(int index, int kind, Object... args) {
        switch (index) {
            case 145:
                return "[class-check] ";
            case 150:
                return field(args[0], "classNames");
            case 154:
                return field(args[0], "optionalClassNames");
            case 155:
                return PluginClassChecker.InstanceHolder.getInstance();
            case 157:
                return field(args[0], "fallbackClassNames");
            case 159:
                return field(args[0], "extraClassNames");
            case 175:
                return "1";
            case 176:
            case 178:
                return args[0];
            case 177:
            case 179:
                return args[0];
            default:
                throw new IllegalArgumentException("gdtadv " + index);
        }
    }

    @SuppressWarnings("unchecked")
    public static void getVresult(int index, int kind, Object... args) {
        Object checker = args[0];
        switch (index) {
            case 158:
                set(checker, "classNames", REQUIRED.clone());
                set(checker, "optionalClassNames", OPTIONAL.clone());
                set(checker, "extraClassNames", new String[0]);
                set(checker, "fallbackClassNames", new String[0]);
                set(checker, "loadedClasses", new CopyOnWriteArrayList<String>());
                set(checker, "failureCounts", new ConcurrentHashMap<String, Integer>());
                set(checker, "initialized", true);
                break;
            case 162:
                ThreadPools.cachedThreadPoolAlias.execute(new ClassCheckTask((PluginClassChecker) checker));
                break;
            case 146:
            case 151:
                ((CopyOnWriteArrayList<String>) field(checker, "loadedClasses")).addIfAbsent((String) args[1]);
                break;
            case 152:
                ((ConcurrentHashMap<String, Integer>) field(checker, "failureCounts")).merge((String) args[1], 1, Integer::sum);
                break;
            case 156:
                ((ConcurrentHashMap<String, Integer>) field(checker, "failureCounts")).putIfAbsent((String) args[1], 1);
                break;
            case 161:
                ((ConcurrentHashMap<String, Integer>) field(checker, "failureCounts")).put((String) args[1], (Integer) args[2]);
                break;
            case 147:
            case 148:
            case 149:
            case 153:
                Log.d("gdtadv", index + " " + Arrays.deepToString(args));
                break;
            default:
                throw new IllegalArgumentException("gdtadv " + index);
        }
    }

    @SuppressWarnings("unchecked")
    public static int getIresult(int index, int kind, Object... args) {
        if (index == 160) {
            Integer count = ((ConcurrentHashMap<String, Integer>) field(args[0], "failureCounts")).get((String) args[1]);
            return count == null ? 0 : count;
        }
        throw new IllegalArgumentException("gdtadv " + index);
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = PluginClassChecker.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object owner, String name, Object value) {
        try {
            Field f = PluginClassChecker.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
