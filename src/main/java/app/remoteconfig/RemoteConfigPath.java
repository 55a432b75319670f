/*
 * request answers synchronously: it builds the url from the stored address and the app id and
 * passes it straight to the callback, with no network call. ModuleRegistry also registers this
 * class by name.
 */
package app.remoteconfig;

import com.razerdp.annotations.modules.ServiceImpl;
import com.reyun.tracking.utils.az;

import account.callback.listener.ResultCallback;
import app.sdk.common.base.module.api.RemoteConfigModule;

/*
 * The module that names the address of this app's remote config for RemoteConfigLoader: on the app's server (az's
 * "remoteconfig" address), by the app's id.
 */
@ServiceImpl
public class RemoteConfigPath implements RemoteConfigModule {
    @Override
    public void request(ResultCallback callback) {
        callback.onResult(az.PWOoJJYTApWonjGsBtE("remoteconfig", "") + "remoteconfig?appid=" + az.VyoTzdMrdCxOIbNJyt());
    }
}
