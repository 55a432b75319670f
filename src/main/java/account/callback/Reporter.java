/*
 * Empty interface declaring nothing, so implementing it adds no obligations.
 */
package account.callback;

public interface Reporter {
}
