package com.vivo.mobilead.model.event;

import com.vivo.mobilead.model.AdModelType;

/** Stand-in for the vivo ad SDK's video events of an ad, as AdModelType's kinds. */
public final class ReportEvent {
    public static final AdModelType.AdModelInfo VIDEO_END = AdModelType.AdModelInfo.VIDEO_END;

    private ReportEvent() {
    }
}
