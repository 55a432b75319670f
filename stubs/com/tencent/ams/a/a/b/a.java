// Stand-in for the Tencent AMS monitor SDK (a tracking action): not served by any registry.
package com.tencent.ams.a.a.b;

public class a {
    /** the macro key */
    public String a;
    /** the parameter name */
    public String b;
    /** whether it is on */
    public boolean d;
}
