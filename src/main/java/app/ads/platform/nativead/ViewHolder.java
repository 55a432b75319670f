/*
 * Bundles a root View with a set of int ids, and OnAdLayoutListener receives the bundle through
 * renderWithHolder. The Builder collects the ids with chained setters, and build() copies each one
 * into a new ViewHolder through the static accessors. Later changes to the builder's ids do not
 * reach holders already built, although the builder and its holders share the same View reference.
 */
package app.ads.platform.nativead;

import android.view.View;

import java.util.Collections;

public class ViewHolder {
    public View view;
    /**
     * Each id is 0 unless the builder set it.
     */
    public int emptyId, mediaId, iconId, descId, titleId, flagId, ctaId, closeId;

    public ViewHolder(Builder builder) {
        emptyId = Builder.getEmptyId(builder);
        mediaId = Builder.getMediaId(builder);
        iconId = Builder.getIconId(builder);
        descId = Builder.getDescId(builder);
        titleId = Builder.getTitleId(builder);
        flagId = Builder.getFlagId(builder);
        ctaId = Builder.getCtaId(builder);
        closeId = Builder.getCloseId(builder);
        view = Builder.getView(builder);
    }

    public View getView() {
        return view;
    }

    public static final class Builder {
        public View view;

        /**
         * emptyId is final and fixed at 0 here, so every holder's emptyId is 0.
         */
        public Builder(View view) {
            Collections.emptyMap();
            emptyId = 0;
            this.view = view;
        }

        public int mediaId;
        public int iconId;
        public int titleId;
        public int descId;
        public int ctaId;
        public int flagId;
        /**
         * closeId has no setter, so it stays 0 unless code assigns this public field directly.
         */
        public int closeId;
        public final int emptyId;

        /**
         * Each setter returns the same builder for chaining, and calling one twice keeps the last
         * value.
         */
        public final Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final Builder setDescId(int descId) {
            this.descId = descId;
            return this;
        }

        public final Builder setCtaId(int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        public final Builder setFlagId(int flagId) {
            this.flagId = flagId;
            return this;
        }

        /**
         * The ViewHolder constructor uses these static readers, which return the builder's public
         * fields unchanged.
         */
        public static int getEmptyId(Builder builder) {
            return builder.emptyId;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getDescId(Builder builder) {
            return builder.descId;
        }

        public static int getCtaId(Builder builder) {
            return builder.ctaId;
        }

        public static int getFlagId(Builder builder) {
            return builder.flagId;
        }

        public static int getCloseId(Builder builder) {
            return builder.closeId;
        }

        /**
         * build can be called more than once, and each call makes an independent holder from the
         * builder's current values.
         */
        public final ViewHolder build() {
            return new ViewHolder(this);
        }
    }
}
