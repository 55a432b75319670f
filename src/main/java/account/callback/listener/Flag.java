/*
 * Empty marker interface in the listener package, declaring no methods.
 */
package account.callback.listener;

public interface Flag {
}
