package com.vivo.mobilead.parser;

/** Base of the response parsers; AdConfig names the source and SDK type of an ad that a parser reports. */
public abstract class ResponseParser {

    public static class AdConfig {
        public int sourceType;
        public int sdkType;
    }
}
