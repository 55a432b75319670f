package com.vivo.unionsdk.open;

import android.text.TextUtils;
import java.util.HashMap;
import java.util.Map;

/* Stand-in for the vivo union SDK public API class of this name (the SDK jar is not in the project). */
public class VivoPayInfo {
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, String> extraMap = new HashMap<>();
    private boolean withHoldPay;
    private boolean pushBySdk;

    private String get(String key) {
        return fields.get(key);
    }

    public String getAppId() { return get("appId"); }
    public String getTransNo() { return get("transNo"); }
    public String getCpOrderNo() { return get("cpOrderNumber"); }
    public String getOrderAmount() { return get("orderAmount"); }
    public String getProductDesc() { return get("productDesc"); }
    public String getExtUid() { return get("extUid"); }
    public String getAccessOpenid() { return get("accessOpenid"); }
    public String getCpAgreementNo() { return get("cpAgreementNo"); }
    public String getCallbackKey() { return TextUtils.isEmpty(getTransNo()) ? getCpOrderNo() : getTransNo(); }
    public Map getExtraMap() { return extraMap; }

    public void setUid(String uid) { fields.put("uid", uid); }
    public void setExtUid(String extUid) { fields.put("extUid", extUid); }
    public void setToken(String token) { fields.put("token", token); }
    public void setPushBySdk(boolean pushBySdk) { this.pushBySdk = pushBySdk; }
    public boolean isWithHoldPay() { return withHoldPay; }
    public void setWithHoldPay(boolean withHoldPay) { this.withHoldPay = withHoldPay; }

    /** True when the order names a second (sub-account) number. */
    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(get("secondNum"));
    }

    /** The amount is given in fen; the service takes it as yuan with two decimals. */
    public void unitConvert() {
        String amount = getOrderAmount();
        if (!TextUtils.isEmpty(amount) && TextUtils.isDigitsOnly(amount)) {
            fields.put("orderAmount", String.format(java.util.Locale.US, "%.2f", Long.parseLong(amount) / 100.0));
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(fields);
        map.putAll(extraMap);
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        private Builder set(String key, String value) {
            info.fields.put(key, value);
            return this;
        }

        public Builder setAppId(String v) { return set("appId", v); }
        public Builder setCpOrderNo(String v) { return set("cpOrderNumber", v); }
        public Builder setProductName(String v) { return set("productName", v); }
        public Builder setProductDesc(String v) { return set("productDesc", v); }
        public Builder setOrderAmount(String v) { return set("orderAmount", v); }
        public Builder setVivoSignature(String v) { return set("vivoSignature", v); }
        public Builder setExtUid(String v) { return set("extUid", v); }
        public Builder setNotifyUrl(String v) { return set("notifyUrl", v); }
        public Builder setExpireTime(String v) { return set("expireTime", v); }
        public Builder setExtInfo(String v) { return set("extInfo", v); }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
