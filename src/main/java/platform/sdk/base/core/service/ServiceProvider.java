/*
 * Keys the table by interface Class; each SparseArray maps an int index to one implementation
 * object.
 */
package platform.sdk.base.core.service;

import android.util.SparseArray;

import java.util.HashMap;

/*
 * A service table: each service interface with its implementations, the first at index 0.
 */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getServices();
}
