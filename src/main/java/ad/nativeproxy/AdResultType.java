/*
 * The event kinds passed to the hub's onEvent; AdRequest sends CLICK, EXPOSE, CLOSE and REWARD.
 */
package ad.nativeproxy;

/** The kinds of ad events that the hub hands to its listeners. */
public enum AdResultType {
    CLICK, EXPOSE, CLOSE, REWARD, FAIL
}
