package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** Stand-in for the vivo ad SDK's resource result: an error or the loaded bitmap, bytes or file. */
public class AdResponse {
    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
