package com.vivo.mobilead.util.color;

import android.graphics.Color;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ColorUtils {

    /**
     * ARGB_8888图片一个通道的合并
     *
     * @param fg channel of fore
     * @param fgA alpha of fore
     * @param bg channel of back
     * @param bgA alpha of back
     * @param a alpha of fore+back
     * @return channel of fore+back
     */
    private static int blendChannel(final int fg, final int fgA, final int bg, final int bgA, final int a) {
        if (a == 0) return 0;
        return (255 * fg * fgA + bg * bgA * (255 - fgA)) / (a * 255);
    }

    /**
     * ARGB_8888图片的alpha通道合并
     *
     * @param fgA fg alpha
     * @param bgA bg alpha
     * @return alpha of fg+bg
     */
    private static int blendAlpha(final int fgA, final int bgA) {
        return 0xFF - (0xFF - bgA) * (0xFF - fgA) / 0xFF;
    }

    /**
     * ARGB_8888图片合并
     *
     * @param fg fore
     * @param bg back
     * @return fore+back
     */
    public static int compositeColors(final int fg, final int bg) {
        final int bgA = Color.alpha(bg);
        final int fgA = Color.alpha(fg);
        final int a = blendAlpha(fgA, bgA);

        final int r = blendChannel(Color.red(fg), fgA, Color.red(bg), bgA, a);
        final int g = blendChannel(Color.green(fg), fgA, Color.green(bg), bgA, a);
        final int b = blendChannel(Color.blue(fg), fgA, Color.blue(bg), bgA, a);

        return Color.argb(a, r, g, b);
    }

    /**
     * 设置颜色alpha
     *
     * @param color 颜色
     * @param alpha alpha
     * @return 颜色alpha
     */
    public static int setColorAlpha(final int color, final int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 162));
        }
        return color & 0x00ffffff | (alpha << 24);
    }

    /**
     * 计算颜色的相对亮度
     *
     * @param color 颜色
     * @return 相对亮度
     */
    public static double calculateLuminance(final int color) {
        double red = Color.red(color) / 255.0;
        red = red < 0.03928 ? red / 12.92 : Math.pow((red + 0.055) / 1.055, 2.4);
        double green = Color.green(color) / 255.0;
        green = green < 0.03928 ? green / 12.92 : Math.pow((green + 0.055) / 1.055, 2.4);
        double blue = Color.blue(color) / 255.0;
        blue = blue < 0.03928 ? blue / 12.92 : Math.pow((blue + 0.055) / 1.055, 2.4);
        return (0.2126 * red) + (0.7152 * green) + (0.0722 * blue);
    }

    /**
     * 计算两个颜色间的对比率
     *
     * @param fg color foreground
     * @param bg color background
     * @return 对比率
     */
    public static double calculateContrastRatio(final int fg, final int bg) {
        if (Color.alpha(bg) != 255) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 45));
        }
        // If the foreground is translucent, composite the foreground over the background
        final int colorFg = Color.alpha(fg) < 255 ? compositeColors(fg, bg) : fg;

        final double luminance1 = calculateLuminance(colorFg) + 0.05;
        final double luminance2 = calculateLuminance(bg) + 0.05;

        // Now return the lighter luminance divided by the darker luminance
        return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
    }

    /**
     * 计算前景色与背景色满足一定对比率的最小alpha.
     *
     * @param fg               前景色
     * @param bg               背景色
     * @param minContrastRatio 最小对比率
     * @return 最小alpha, 若不存在时返回-1
     */
    public static int calculateMinAlpha(final int fg, final int bg, final float minContrastRatio) {
        if (Color.alpha(bg) != 255) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 166));
        }
        // First we'll check to see whether a fully opaque color would have sufficient contrast
        final int tmpFg = setColorAlpha(fg, 255);
        final double tmpContrastRatio = calculateContrastRatio(tmpFg, bg);

        if (tmpContrastRatio < minContrastRatio) {
            // Fully opaque yields insufficient contrast, return -1
            return -1;
        }
        // Balanced binary search to find the alpha which meets the minimum contrast
        int numIterations = 0;
        int minAlpha = 0;
        int maxAlpha = 255;
        while (numIterations <= 10 && maxAlpha - minAlpha > 10) {
            final int testAlpha = (minAlpha + maxAlpha) / 2;
            final int testColor = setColorAlpha(fg, testAlpha);
            final double testRatio = ColorUtils.calculateContrastRatio(testColor, bg);

            if (testRatio < minContrastRatio) {
                minAlpha = testAlpha;
            } else {
                maxAlpha = testAlpha;
            }
            numIterations++;
        }
        return maxAlpha;
    }

    /**
     * 颜色rgb转换成hsl.
     *
     * @param r red
     * @param g green
     * @param b blue
     * @param hsl out hsl array
     */
    public static void rgbToHsl(int r, int g, int b, float[] hsl) {
        final float rf = r / 255f;
        final float gf = g / 255f;
        final float bf = b / 255f;

        final float max = Math.max(rf, Math.max(gf, bf));
        final float min = Math.min(rf, Math.min(gf, bf));
        final float deltaMaxMin = max - min;

        float h;
        float s;
        final float l = (max + min) / 2f;

        if (max == min) {
            // Monochromatic
            h = s = 0f;
        } else {
            if (max == rf) {
                h = ((gf - bf) / deltaMaxMin) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / deltaMaxMin) + 2f;
            } else {
                h = ((rf - gf) / deltaMaxMin) + 4f;
            }

            s = deltaMaxMin / (1f - Math.abs(2f * l - 1f));
        }

        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }

        hsl[0] = constrain(h, 0f, 360f);
        hsl[1] = constrain(s, 0f, 1f);
        hsl[2] = constrain(l, 0f, 1f);
    }

    /**
     * 颜色color转换成hsl.
     *
     * @param color color
     * @param hsl out hsl array
     */
    public static void colorToHsl(int color, float[] hsl) {
        rgbToHsl(Color.red(color), Color.green(color), Color.blue(color), hsl);
    }

    private static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

}
