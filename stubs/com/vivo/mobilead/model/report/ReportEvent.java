package com.vivo.mobilead.model.report;

import com.vivo.mobilead.model.AdModelType;

/** Stand-in for the vivo ad SDK's report events of a reward video, as AdModelType's kinds. */
public final class ReportEvent {
    public static final AdModelType.AdModelInfo PLAY_COMPLETE = AdModelType.AdModelInfo.VIDEO_END;

    private ReportEvent() {
    }
}
