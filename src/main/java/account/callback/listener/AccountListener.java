/*
 * Callback contract receiving login success, logout codes and cancelled-login notifications from a
 * channel platform.
 */
package account.callback.listener;

public interface AccountListener {
    /**
     * 渠道平台的登入回调
     */
    void onVivoAccountLogin(String token, String code, String name);

    /**
     * 渠道平台的登出通知接口
     */
    void onVivoAccountLogout(int code);

    /**
     * 渠道平台的取消登入回调
     */
    void onVivoAccountLoginCancel();
}
