/*
 * Empty marker interface declaring no methods; implementers owe no behavior.
 */
package account.callback;

public interface AccountBase {
}
