// Stand-in for the Tencent AMS monitor SDK (an item target): not served by any registry.
package com.tencent.ams.a.a.b;

public class d {
    /** the host suffix that the item serves */
    public String a;
}
