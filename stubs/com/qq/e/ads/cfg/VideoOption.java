// Stand-in for the GDT ad SDK's VideoOption (vendor code not served by any registry).
package com.qq.e.ads.cfg;

public class VideoOption {
    private final boolean enableUserControl;
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;

    VideoOption(Builder builder) {
        enableUserControl = builder.enableUserControl;
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
    }

    /**
     * The GDT SDK's builder takes more settings, such as the detail page and the cover image; this
     * one keeps only these three.
     */
    public static class Builder {
        private boolean enableUserControl;
        private int autoPlayPolicy;
        private boolean autoPlayMuted = true;

        public Builder setEnableUserControl(boolean enable) {
            enableUserControl = enable;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
