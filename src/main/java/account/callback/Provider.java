/*
 * Empty interface with no methods, usable only as a type marker.
 */
package account.callback;

public interface Provider {
}
