package com.vivo.unionsdk.open;

/* Stand-in for the vivo union SDK public API class of this name (the SDK jar is not in the project). */
public class VivoConfigInfo {
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck;
    private String processName;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public String getProcessName() {
        return processName;
    }
}
