package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's touch record of a click (time, view size, position). */
public class TouchInfo {
    private final long eventTime;
    private final int width;
    private final int height;
    private final float x;
    private final float y;

    public TouchInfo(long eventTime, int width, int height, float x, float y) {
        this.eventTime = eventTime;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public long getEventTime() {
        return eventTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
