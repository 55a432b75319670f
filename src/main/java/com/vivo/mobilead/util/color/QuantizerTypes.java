/*
 * Swatch pairs one packed rgb colour with its pixel count and works out its HSL values only when
 * first asked for them. ColorFilter lets a caller reject a colour by looking at its rgb and its
 * HSL together.
 */
package com.vivo.mobilead.util.color;

/** The types of ColorQuantizer: a quantized colour with its pixel count, and a filter of colours. */
public final class QuantizerTypes {
    private QuantizerTypes() {
    }

    public static final class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        /**
         * Computed once by ColorUtils.colorToHsl and then cached, so every call returns the same
         * array; a caller that writes into it changes what later calls see.
         */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }

    public interface ColorFilter {
        boolean isAllowed(int rgb, float[] hsl);
    }
}
