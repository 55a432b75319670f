/*
 * Parser base that holds two static ad-type values, which every reader shares.
 */
package com.vivo.mobilead.parser;

/** Base of the response parsers; AdConfig holds the source and SDK type of the ads that were parsed last. */
public abstract class ResponseParser {

    public static class AdConfig {
        /**
         * These are static, so each parse overwrites the values for every class that reads them.
         */
        public static int sourceType;
        public static int sdkType;
    }
}
