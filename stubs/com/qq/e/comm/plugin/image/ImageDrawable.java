// Stand-in for the GDT ad SDK's ImageDrawable (vendor code not served by any registry).
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

public class ImageDrawable {
    private final Bitmap bitmap;
    private final Movie movie;

    public ImageDrawable() {
        this(null, null);
    }

    public ImageDrawable(Bitmap bitmap) {
        this(bitmap, null);
    }

    public ImageDrawable(Movie movie) {
        this(null, movie);
    }

    private ImageDrawable(Bitmap bitmap, Movie movie) {
        this.bitmap = bitmap;
        this.movie = movie;
    }

    public boolean isGif() {
        return movie != null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Movie getMovie() {
        return movie;
    }
}
