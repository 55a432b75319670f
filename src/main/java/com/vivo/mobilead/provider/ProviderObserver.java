/*
 * Forwards every content change it hears to its StatisticsManager as a query message carrying the
 * type and key given at construction, so the worker thread re-reads that value from the provider.
 * With no owner, a change only logs a warning.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;

import app.strings.StringDecoder2;

public class ProviderObserver extends ContentObserver{

    private StatisticsManager owner = null;
    private String key = null;
    private int type = -1;

    public ProviderObserver(StatisticsManager provider,int type,String key) {
        // With a null Handler, onChange is called on whatever thread delivers the notification,
        // not on a looper owned by this class.
        super(null);
        this.owner = 	provider;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if(owner != null){
            owner.sendMessage(type, key);
        }else{
            DebugLog.logError(StringDecoder2.decode(new byte[]{}, 0),
                    StringDecoder2.decode(new byte[]{}, 57));
        }
    }
}
