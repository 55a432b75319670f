/*
 * Declares the code, title and parameter-map surface of an ad result object.
 */
package app.ad.core;

import java.util.HashMap;

public class AdInfo {
    
    public int getCode() {
        throw null;
    }

    
    public String getTitle() {
        throw null;
    }

    
    public void setParams(HashMap<String, String> params) {
        throw null;
    }
}
