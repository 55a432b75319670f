// Stand-in for the Tencent AMS monitor SDK (an item action set): not served by any registry.
package com.tencent.ams.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class c {
    public List<a> a = new ArrayList<>();
}
