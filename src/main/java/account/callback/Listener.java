/*
 * Empty marker interface declaring no methods for callback-package implementers.
 */
package account.callback;

public interface Listener {
}
