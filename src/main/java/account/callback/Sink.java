/*
 * Empty interface with no members, serving only as a type tag.
 */
package account.callback;

public interface Sink {
}
