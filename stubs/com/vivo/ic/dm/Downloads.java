package com.vivo.ic.dm;

/** Stand-in for the vivo ic download library's columns and status codes (HTTP-like: 190 pending ... 200 done). */
public final class Downloads {
    public static final class Impl {
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_UNKNOWN_ERROR = 491;

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
