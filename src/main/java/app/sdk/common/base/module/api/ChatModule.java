/*
 * Contract taking typed group messages as an int and a string, and opening on request.
 */
package app.sdk.common.base.module.api;

/*
 * The optional group chat module.
 */
public interface ChatModule {
    void onHbGroupMsg(int type, String message);

    void open();
}
