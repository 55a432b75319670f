/*
 * Base type for turning a server JSON answer into a DataResult.
 */
package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server answer into a DataResult. */
public abstract class BaseDataParser {
    /**
     * A JSONException thrown here propagates to the caller.
     */
    public abstract DataResult parseData(JSONObject json) throws JSONException;

    /** True when the answer is taken whatever its result code. */
    public boolean ignorResultCodeCheck() {
        // False by default, so the result code is checked.
        return false;
    }
}
