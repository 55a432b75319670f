/*
 * setParams copies every entry into the inherited params map; where a key is already there, the
 * new value replaces the old one.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** The verify request sent to the service app; its answer comes back as command 50202. */
public class RequestParams extends BaseCommand {
    public RequestParams() {
        super(50201);
    }

    public void setParams(Map<String, String> values) {
        params.putAll(values);
    }
}
