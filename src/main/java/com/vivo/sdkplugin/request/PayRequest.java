/*
 * setParams takes a raw Map and passes each entry to putParam with its key turned into a String; a
 * null key becomes "null", and values pass through unchanged.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** The pay request sent to the service app; its answer comes back as command 50203. */
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super(50204);
    }

    public void setParams(Map values) {
        for (Object e : values.entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
            putParam(String.valueOf(entry.getKey()), entry.getValue());
        }
    }
}
