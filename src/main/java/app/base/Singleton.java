/*
 * Keeps at most one cached instance per subclass in a shared static map, created lazily by
 * reflection on first request.
 */
package app.base;

import java.util.HashMap;
import java.util.Map;

/**
 * @description：单例模式
 */
public abstract class Singleton {

    /**
     * Synchronized so concurrent first calls for a class create and cache one instance. The class
     * needs an accessible no-argument constructor; on IllegalAccess or Instantiation failure the
     * trace is printed, nothing is cached and null is returned, so a later call tries again.
     */
    public static synchronized <E extends Singleton> Singleton getInstance(Class<E> cls) {
        if (Instances.getInstances().containsKey(cls)) {
            return (Singleton) Instances.getInstances().get(cls);
        }
        Singleton singleton = null;
        try {
            singleton = cls.newInstance();
            Instances.getInstances().put(cls, singleton);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex2) {
            ex2.printStackTrace();
        }
        return singleton;
    }

    /**
     * Map keyed by the exact class passed to getInstance.
     */
    public static final class Instances {
        public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }
}
