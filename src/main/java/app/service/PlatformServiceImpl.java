/*
 * Implements AssetPathResolver by forwarding both calls to the StartupGuard singleton: initSdk
 * shows its dialog on API 17 and above, and setEnabled passes the flag to checkStartup.
 */
package app.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.launch.guard.StartupGuard;
import sdk.ads.core.support.service.api.AssetPathResolver;

@ServiceImpl
public class PlatformServiceImpl implements AssetPathResolver {
    @Override
    public void initSdk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            StartupGuard.getInstance().showDialog();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        StartupGuard.getInstance().checkStartup(enabled);
    }
}
