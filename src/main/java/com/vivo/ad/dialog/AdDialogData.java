/*
 * Holds the values that AdDialog.bindData reads to choose and fill a layout: the type, the action
 * type, the loaded, clickable and video flags, two bitmaps, the title, the description and a URL.
 * Several setters accept a value and discard it.
 */
package com.vivo.ad.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.strings.TextDecoder;

public class AdDialogData {

    /**
     * AdDialog selects the app layout when this is 20.
     */
    private int type;
    /**
     * A value of 6 makes AdDialog hide its button.
     */
    private int actionType;

    /**
     * If any of loaded, clickable or video is true, AdDialog uses its media layer; if none is, it
     * uses the bottom image.
     */
    private boolean loaded;
    private boolean clickable;

    private Bitmap iconBitmap;
    private Bitmap imageBitmap;

    private String title;
    private String description;

    /**
     * Set through setVideoUrl, and also used as the source of the icon gif when isGifUrl is true.
     */
    private String url;
    private boolean video;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    // Accepted but not stored.
    public void setCloseable(boolean close) {
    }

    /**
     * Like setCloseable, this discards its argument.
     */
    public void setPreloaded(boolean preloaded) {
    }

    public void setMuted(boolean muted) {
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Stores the value into url, which isGifUrl then tests.
     */
    public void setVideoUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return this.url;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isVideo() {
        return this.video;
    }

    // Accepted but not stored.
    public void setFallbackTitle(String fallbackTitle) {

    }

    public void setFallbackDescription(String fallbackDescription) {

    }

    public void setFallbackUrl(String fallbackUrl) {

    }

    /**
     * Returns false for a null or empty URL; otherwise it returns whether the URL ends with the
     * decoded suffix.
     */
    public boolean isGifUrl() {
        return !TextUtils.isEmpty(url) ? url.endsWith(TextDecoder.decode(new byte[]{}, 139)) : false;
    }
}
