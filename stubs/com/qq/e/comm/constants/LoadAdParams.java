// Stand-in for the GDT ad SDK's LoadAdParams (vendor code not served by any registry).
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    private String loginAppId;
    private String loginType;
    private String loginOpenid;
    private Map<String, String> extraInfo;

    public String getLoginAppId() {
        return loginAppId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
