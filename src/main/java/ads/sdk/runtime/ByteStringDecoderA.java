/*
 * Marks which source a core change came from, and SplashAdController reloads its policy only for
 * PRIMARY.
 */
package ads.sdk.runtime;

/*
 * Where a config that the SDK core holds came from.
 */
public enum ByteStringDecoderA {
    PRIMARY,
    TYPE
}
