package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/** Stand-in for the vivo ad SDK's template engine image view: shows image bytes, or else an image file. */
public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    public void decode2Src(byte[] data, File file) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
