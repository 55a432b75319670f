/*
 * Marks what kind of core change happened, and SplashAdController reloads only for CONFIG from the
 * PRIMARY source.
 */
package ads.sdk.runtime;

/*
 * What changed in the SDK core.
 */
public enum ByteStringDecoderB {
    CONFIG,
    TYPE
}
