package com.vivo.mobilead.unified.base;

/** Stand-in for the vivo ad SDK's ad request parameters: position id, fetch timeout, splash orientation. */
public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final int splashOrientation;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    /** The width of a native express ad in dp; -1: not given. */
    public int getNativeExpressWidth() {
        return -1;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout = 5000;
        private int splashOrientation = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }

    /** The media's own tag appended to the ad's reports (none here). */
    public String getSourceAppend() {
        return "";
    }

    /** How the video plays on mobile data (0: always). */
    public int getVideoPolicy() {
        return 0;
    }
}
