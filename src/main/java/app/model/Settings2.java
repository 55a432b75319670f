/*
 * Holds a retry count, key, enabled flag, value and tag, created by Builder.build(), which passes
 * the builder to the constructor. The constructor copies each field through Builder's static
 * getters. Value and tag can still be changed after building, while the others have no setter on
 * Settings2.
 */
package app.model;

import app.strings.StringDecoder;

public class Settings2 {
    /**
     * -1 is the default when setRetryCount is never called; the constructor overwrites this
     * initial value from the builder in any case.
     */
    public int retryCount = -1;
    public String key;
    public boolean enabled = false;
    public String value;
    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Settings2(Builder builder) {
        this.retryCount = Builder.getRetryCount(builder);
        this.key = Builder.getKey(builder);
        this.enabled = Builder.getEnabled(builder);
        this.value = Builder.getValue(builder);
        this.tag = Builder.getTag(builder);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getValue() {
        return this.value;
    }

    public String getTag() {
        return this.tag;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        // Each field follows a decoded label; key, value and tag are closed by a single quote, and
        // the text ends with '}'.
        return StringDecoder.decode(new byte[]{}, 133) + this.retryCount + StringDecoder.decode(new byte[]{}, 131) + this.key + '\'' + StringDecoder.decode(new byte[]{}, 94) + this.enabled + StringDecoder.decode(new byte[]{}, 96) + this.value + '\'' + StringDecoder.decode(new byte[]{}, 250) + this.tag + '\'' + '}';
    }

    /**
     * Setters return the builder so calls can be chained. There is no tag setter, so tag reaches
     * build() as null unless the public field is assigned directly.
     */
    public static class Builder {
        public int retryCount = -1;
        public String key;
        public boolean enabled = false;
        public String value;
        public String tag;

        public Builder setRetryCount(int num) {
            this.retryCount = num;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setEnabled(boolean z) {
            this.enabled = z;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static String getKey(Builder builder) {
            return builder.key;
        }

        public static boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static String getValue(Builder builder) {
            return builder.value;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }

        /**
         * Each call creates a new Settings2 from the builder's current fields, so one builder can
         * produce several objects.
         */
        public Settings2 build() {
            return new Settings2(this);
        }
    }
}
