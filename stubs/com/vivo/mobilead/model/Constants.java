package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's constants: the tracking events of a reward video, as AdModelType's kinds. */
public final class Constants {
    private Constants() {
    }

    public static final class ReportType {
        public static final AdModelType.AdModelInfo SHOW = AdModelType.AdModelInfo.EXPOSURE;
        public static final AdModelType.AdModelInfo CLICK = AdModelType.AdModelInfo.CLICK;
        public static final AdModelType.AdModelInfo VIDEO_START = AdModelType.AdModelInfo.VIDEO_START;
        public static final AdModelType.AdModelInfo COMPLETE = AdModelType.AdModelInfo.VIDEO_END;

        private ReportType() {
        }
    }
}
