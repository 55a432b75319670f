/*
 * Implementations start the SDK through initSdk and switch it on or off through setEnabled.
 */
package sdk.ads.core.support.service.api;

/*
 * The platform service: the start-up gate of the SDK.
 */
public interface AssetPathResolver {
    void initSdk();

    void setEnabled(boolean enabled);
}
