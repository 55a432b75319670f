// Stand-in for the Tencent AMS monitor SDK (a tracking config item): not served by any registry.
package com.tencent.ams.a.a.b;

public class b {
    /** id of the item */
    public String a;
    /** its macro group */
    public String i;
    public d b;
    public h c;
    public c e;
    /** parameter prefix */
    public String f;
    /** parameter suffix */
    public String g;
}
