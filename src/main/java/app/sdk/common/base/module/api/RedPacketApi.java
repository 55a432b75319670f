/*
 * Contract for a module exposing just a no-argument init call.
 */
package app.sdk.common.base.module.api;

/*
 * The optional red-packet module.
 */
public interface RedPacketApi {
    void init();
}
