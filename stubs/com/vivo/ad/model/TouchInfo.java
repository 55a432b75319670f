package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's touch record of a click (time, view size, position, touched area). */
public class TouchInfo {
    private long eventTime;
    private int width;
    private int height;
    private float x;
    private float y;
    private String reportConfig;
    private double areaWidth;
    private double areaHeight;

    /** A touch record that the ad's report config shapes; its touch comes later. */
    public TouchInfo(String reportConfig) {
        this.reportConfig = reportConfig;
    }

    public void setAreaWidth(double areaWidth) {
        this.areaWidth = areaWidth;
    }

    public void setAreaHeight(double areaHeight) {
        this.areaHeight = areaHeight;
    }

    public double getAreaWidth() {
        return areaWidth;
    }

    public double getAreaHeight() {
        return areaHeight;
    }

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

    private double valueX;
    private double valueY;

    /** The gesture values of the click (slide distance, shake strength). */
    public void setValueX(double valueX) {
        this.valueX = valueX;
    }

    public void setValueY(double valueY) {
        this.valueY = valueY;
    }
}
