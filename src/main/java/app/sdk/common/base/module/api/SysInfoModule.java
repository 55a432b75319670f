/*
 * Contract for reporting an int of WeChat info and a string of system info.
 */
package app.sdk.common.base.module.api;

/*
 * The optional module that reports the user's system info.
 */
public interface SysInfoModule {
    void reportWeChatInfo(int info);

    void reportUserSysInfo(String info);
}
