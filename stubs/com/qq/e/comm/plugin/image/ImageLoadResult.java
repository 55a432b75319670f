// Stand-in for the GDT ad SDK's ImageLoadResult (vendor code not served by any registry).
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

public class ImageLoadResult {
    private final Bitmap bitmap;
    private final Movie movie;
    private final boolean fromCache;
    private final File file;

    ImageLoadResult(Builder builder) {
        bitmap = builder.bitmap;
        movie = builder.movie;
        fromCache = builder.fromCache;
        file = builder.file;
    }

    public static class Builder {
        private Bitmap bitmap;
        private Movie movie;
        private boolean fromCache;
        private File file;

        public Builder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public ImageLoadResult build() {
            return new ImageLoadResult(this);
        }
    }
}
