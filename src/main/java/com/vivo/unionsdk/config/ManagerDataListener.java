/*
 * Handles the response to the config request that fetchConfig sends. Both outcomes post a refresh
 * and clear the manager's loading flag. Only success merges new values and records the current
 * time, so after a failure the next requestUpdate fetches again.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.CacheTimeStore;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import app.strings.StringDecoder;

import java.util.Map;

public class ManagerDataListener implements DataLoadListener {
    public final ChannelManager manager;

    public ManagerDataListener(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError err) {
        Logger.info(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 171) + err.toString());
        ChannelManager.requestRefresh(manager);
        ChannelManager.setLoading(manager, false);
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // The cast relies on MapDataParser having produced the data. A null map skips the merge
        // but still updates the time.
        Map map = (Map)result.getData();
        if (map != null) {
            ChannelManager.getStorage(manager).putAll(map);
        }

        ChannelManager.requestRefresh(manager);
        CacheTimeStore.getInstance(ChannelManager.getContext(manager)).setLastUpdateTime(System.currentTimeMillis());
        ChannelManager.setLoading(manager, false);
    }
}
