/*
 * Declares one callback that receives permissions as a single String.
 */
package ads.banner;

public interface PermissionRequester {
    void requestPermissions(String permissions);
}
