package com.vivo.mobilead.lottie.animation.content;

/** Stand-in for the vivo ad SDK's trim-path shape content: start and end (percent) and offset (degrees). */
public class TrimPathContent {
    private final Object start;
    private final Object end;
    private final Object offset;
    private final boolean hidden;

    public TrimPathContent(Object start, Object end, Object offset, boolean hidden) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Object getStart() {
        return start;
    }

    public Object getEnd() {
        return end;
    }

    public Object getOffset() {
        return offset;
    }
}
