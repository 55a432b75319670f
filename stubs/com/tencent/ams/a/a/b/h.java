// Stand-in for the Tencent AMS monitor SDK (an item signature setting): not served by any registry.
package com.tencent.ams.a.a.b;

public class h {
    /** the name of the signature parameter */
    public String b;
}
