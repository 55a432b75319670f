/*
 * Holds network and reporting flags that are set on a Builder and fixed when build is called. The
 * Builder starts with cellular off and every other flag on. It offers setters only for cellular,
 * roaming and background, and each setter returns the builder for chaining. The constructor reads
 * the flags through the Builder's static accessors but keeps just cellular and wifi in final
 * fields.
 */
package ads.sdk.runtime;

public final class ReportOptions {
    public final boolean cellularAllowed;
    public final boolean wifiAllowed;

    public ReportOptions(Builder builder) {
        this.cellularAllowed = Builder.getCellularAllowed(builder);
        Builder.getRoamingAllowed(builder);
        Builder.getDataAllowed(builder);
        Builder.getLocationAllowed(builder);
        Builder.getBackgroundAllowed(builder);
        this.wifiAllowed = Builder.getWifiAllowed(builder);
    }

    public boolean getCellularAllowed() {
        return cellularAllowed;
    }

    public boolean getWifiAllowed() {
        return wifiAllowed;
    }

    public static final class Builder {
        /**
         * Cellular is the only flag that starts off; it must be turned on through
         * setCellularAllowed or by writing the public field.
         */
        public boolean cellularAllowed = false;
        public boolean roamingAllowed = true;
        public boolean dataAllowed = true;
        public boolean locationAllowed = true;
        public boolean backgroundAllowed = true;
        public boolean wifiAllowed = true;

        public static boolean getLocationAllowed(Builder builder) {
            return builder.locationAllowed;
        }

        public static boolean getDataAllowed(Builder builder) {
            return builder.dataAllowed;
        }

        public static boolean getRoamingAllowed(Builder builder) {
            return builder.roamingAllowed;
        }

        public static boolean getCellularAllowed(Builder builder) {
            return builder.cellularAllowed;
        }

        public static boolean getWifiAllowed(Builder builder) {
            return builder.wifiAllowed;
        }

        public static boolean getBackgroundAllowed(Builder builder) {
            return builder.backgroundAllowed;
        }

        public ReportOptions.Builder disableBackground() {
            backgroundAllowed = false;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current fields, so one builder can be
         * changed and built again.
         */
        public ReportOptions build() {
            return new ReportOptions(this);
        }

        public ReportOptions.Builder disableRoaming() {
            roamingAllowed = false;
            return this;
        }

        public ReportOptions.Builder setCellularAllowed(boolean allowed) {
            cellularAllowed = allowed;
            return this;
        }
    }
}
