/*
 * Contract for a module whose one query answers whether it is enabled.
 */
package app.sdk.common.base.module.api;

/*
 * The optional notification module.
 */
public interface NotificationModule {
    boolean isEnabled();
}
