/*
 * Reduces ARGB pixels to at most maxColors representative swatches by median cut over a 15-bit
 * colour space. The constructor quantizes each pixel to 5 bits per channel and counts it in a
 * 32768-entry histogram. It then drops colours any ColorFilter rejects and stores the remaining
 * distinct values, in ascending order, in colors. If few enough remain, each becomes its own
 * swatch; otherwise ColorBox ranges over colors are split, largest volume first, and each box's
 * population-weighted mean becomes a swatch.
 */
package com.vivo.mobilead.util.color;

import android.graphics.Color;

import com.vivo.mobilead.util.color.QuantizerTypes.ColorFilter;
import com.vivo.mobilead.util.color.QuantizerTypes.Swatch;

import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorQuantizer {

   /**
    * Orders boxes by descending volume so the queue yields the box spanning the most colour space
    * first; volumes never exceed 32768, so the subtraction cannot overflow.
    */
   private static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
       @Override
       public int compare(ColorQuantizer.ColorBox lhs, ColorQuantizer.ColorBox rhs) {
           return rhs.getVolume() - lhs.getVolume();
       }
   };
   /**
    * Scratch output for colorToHsl, overwritten by each isIgnoredQuantized call.
    */
   private final float[] hslBuffer = new float[3];
   /**
    * Pixel counts indexed by 15-bit quantized colour (red in bits 10-14, green 5-9, blue 0-4);
    * filtered colours are reset to zero.
    */
   public final int[] histogram;
   /**
    * Each ColorBox owns an index range of this array and re-sorts its entries within that range.
    */
   public final int[] colors;
   public final List<Swatch> swatches;
   public final ColorFilter[] filters;

   public ColorQuantizer(int[] pixels, int maxColors, QuantizerTypes.ColorFilter[] filters) {
       this.filters = filters;
       this.histogram = new int[32768];

       // The caller's array is overwritten with quantized values and alpha is dropped; e.g. red
       // 200 becomes 200 >> 3 = 25.
       for (int i = 0; i < pixels.length; i++) {
           pixels[i] = toQuantizedColor(pixels[i]);
           int quantizedColor = pixels[i];
           this.histogram[quantizedColor] = this.histogram[quantizedColor] + 1;
       }

       int distinctColorCount = 0;
       for (int color = 0; color < this.histogram.length; color++) {
           // Filters run once per distinct colour, on that colour expanded back to 8 bits, not
           // once per pixel.
           if (this.histogram[color] > 0 && this.isIgnoredQuantized(color)) {
               this.histogram[color] = 0;
           }

           if (this.histogram[color] > 0) {
               distinctColorCount++;
           }
       }

       this.colors = new int[distinctColorCount];
       int distinctColorIndex = 0;
       for (int color = 0; color < this.histogram.length; color++) {
           if (this.histogram[color] > 0) {
               this.colors[distinctColorIndex] = color;
               distinctColorIndex++;
           }
       }

       // Swatches built here are not filtered again, since rejected colours already have zero
       // counts; only the averaged swatches from medianCut go through shouldIgnoreSwatch.
       if (distinctColorCount <= maxColors) {
           this.swatches = new ArrayList<>();

           for (int i = 0; i < colors.length; i++) {
               int colorValue = colors[i];
               this.swatches.add(new Swatch(quantizedToColor(colorValue), histogram[colorValue]));
           }
       } else {
           this.swatches = medianCut(maxColors);
       }
   }

   /**
    * Keeps the top 5 bits of each channel and packs red highest; e.g. (200, 100, 50) gives (25,
    * 12, 6), so 25<<10 | 12<<5 | 6 = 25990.
    */
   private static int toQuantizedColor(int color) {
       int r = shiftAndMask(Color.red(color), 8, 5);
       int g = shiftAndMask(Color.green(color), 8, 5);
       int b = shiftAndMask(Color.blue(color), 8, 5);
       return r << 10 | g << 5 | b;
   }

   private static int quantizedToColor(int color) {
       return expandToRgb(getRedQuantized(color), getGreenQuantized(color), getBlueQuantized(color));
   }
   public static int getBlueQuantized(int rgbValue) {
       return rgbValue & 0x1f;  // 取低5位
   }
   public static int getGreenQuantized(int rgbValue) {
       return rgbValue >> 5 & 0x1f;  // 右移5位并取低5位
   }

   public static int getRedQuantized(int rgbValue) {
       return rgbValue >> 10 & 0x1f;  // 右移10位并取低5位
   }

   private List<Swatch> medianCut(int maxColors) {
       PriorityQueue<ColorBox> queue = new PriorityQueue<>(maxColors, VOLUME_COMPARATOR);
       queue.offer(new ColorBox(0, colors.length - 1));
       splitBoxes(queue, maxColors);
       return generateAverageColors(queue);
   }

   public List<Swatch> getQuantizedColors() {
       return this.swatches;
   }

   /**
    * Each pass takes the largest-volume box; split shrinks it in place to the lower part and
    * returns the upper part, and both are re-offered so they are ranked by their new volumes.
    */
   private void splitBoxes(PriorityQueue<ColorBox> queue, int maxSize) {
       while (queue.size() < maxSize) {
           ColorBox colorBox = queue.poll();
           // A box that cannot split has volume 1, the minimum, so every box still queued also
           // holds a single colour.
           if (colorBox == null || !colorBox.canSplit()) {
               return;
           }
           queue.offer(colorBox.split());
           queue.offer(colorBox);
       }
   }

   private List<Swatch> generateAverageColors(Collection<ColorBox> vboxes) {
       ArrayList<Swatch> colors = new ArrayList<>(vboxes.size());
       for (ColorBox vbox : vboxes) {
           Swatch swatch = vbox.getAverageColor();
           // An averaged colour can differ from every input colour, so the filters are checked
           // again.
           if (!shouldIgnoreSwatch(swatch)) {
               colors.add(swatch);
           }
       }
       return colors;
   }

   /**
    * Swaps red with the channel chosen by dimension (-2 green, -1 blue) over the inclusive range;
    * -3 leaves values unchanged. Each swap undoes itself, so a second identical call restores the
    * layout; e.g. with -1, (r, g, b) = (3, 7, 9) becomes (9, 7, 3).
    */
   public static void reorderChannels(int[] Colors, int dimension, int toOffset, int fromOffset) {
        if (dimension != -2) {
            if (dimension == -1) {
                while(toOffset <= fromOffset) {
                   int Color = Colors[toOffset];
                   Colors[toOffset] = getRedQuantized(Color) | getBlueQuantized(Color) << 10 | getGreenQuantized(Color) << 5;
                   toOffset++;
                }
            }
        } else {
            while(toOffset <= fromOffset) {
               int Color = Colors[toOffset];
               Colors[toOffset] = getBlueQuantized(Color) | getGreenQuantized(Color) << 10 | getRedQuantized(Color) << 5;
               toOffset++;
            }
        }
    }



   private boolean shouldIgnoreSwatch(Swatch swatch) {
       return isFilteredHsl(swatch.getRgb(), swatch.getHsl());
   }

   private boolean isIgnoredQuantized(int quantizedColor) {
       int color = quantizedToColor(quantizedColor);
       ColorUtils.colorToHsl(color, hslBuffer);
       return isFilteredHsl(color, hslBuffer);
   }

   /**
    * True when any filter rejects the colour; null or empty filters keep every colour.
    */
   private boolean isFilteredHsl(int rgb, float[] hsl) {
       if (filters != null && filters.length > 0) {
           for (int i = 0, count = filters.length; i < count; i++) {
               if (!filters[i].isAllowed(rgb, hsl)) {
                   return true;
               }
           }
       }
       return false;
   }


   /**
    * Holds an inclusive index range of colors together with the per-channel bounds and total pixel
    * count of the colours in that range.
    */
   public class ColorBox {
       private int lowerIndex;

       private int upperIndex;

       private int minRed, maxRed;
       private int minGreen, maxGreen;
       private int minBlue, maxBlue;

       private int population;

       public ColorBox(int lowerIndex, int upperIndex) {
           this.lowerIndex = lowerIndex;
           this.upperIndex = upperIndex;
           updateBounds();
       }

       /**
        * Must be called again whenever the range changes, as split does after moving upperIndex.
        */
       public final void updateBounds() {
           int minRed, minGreen, minBlue;
           minRed = minGreen = minBlue = Integer.MAX_VALUE;
           int maxRed, maxGreen, maxBlue;
           maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
           int count = 0;

           for (int i = lowerIndex; i <= upperIndex; i++) {
               final int color = colors[i];
               count += histogram[color];

               final int r = getRedQuantized(color);
               final int g = getGreenQuantized(color);
               final int b = getBlueQuantized(color);

               if (r > maxRed) {
                   maxRed = r;
               }
               if (r < minRed) {
                   minRed = r;
               }
               if (g > maxGreen) {
                   maxGreen = g;
               }
               if (g < minGreen) {
                   minGreen = g;
               }
               if (b > maxBlue) {
                   maxBlue = b;
               }
               if (b < minBlue) {
                   minBlue = b;
               }
           }

           this.minRed = minRed;
           this.maxRed = maxRed;
           this.minGreen = minGreen;
           this.maxGreen = maxGreen;
           this.minBlue = minBlue;
           this.maxBlue = maxBlue;
           this.population = count;
       }

       /**
        * Extents are inclusive, so a single-colour box has volume 1 and the full 32x32x32 space
        * has volume 32768.
        */
       public final int getVolume() {
           return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) *
                   (maxBlue - minBlue + 1);
       }

       public final boolean canSplit() {
           return getColorCount() > 1;
       }

       public final int getColorCount() {
           return 1 + upperIndex - lowerIndex;
       }

       /**
        * Moves the widest channel into the top bits, sorts the range, and moves the channel back,
        * so entries end up ordered mainly by that channel before the population midpoint is
        * searched.
        */
       public final int findSplitPoint() {
           final int longestDimension = getLongestDimension();
           final int[] colors = ColorQuantizer.this.colors;
           final int[] hist = ColorQuantizer.this.histogram;

           ColorQuantizer.reorderChannels(colors, longestDimension, lowerIndex, upperIndex);

           Arrays.sort(colors, lowerIndex, upperIndex + 1);

           ColorQuantizer.reorderChannels(colors, longestDimension, lowerIndex, upperIndex);

           final int midPoint = population / 2;
           for (int i = lowerIndex, count = 0; i <= upperIndex; i++)  {
               count += hist[colors[i]];
               if (count >= midPoint) {
                   // Capping at upperIndex - 1 keeps the upper part nonempty; e.g. counts 1, 1, 10
                   // give midpoint 6, reached at the third index, so the split falls after the
                   // second.
                   return Math.min(upperIndex - 1, i);
               }
           }

           return lowerIndex;
       }

       /**
        * Returns the codes reorderChannels expects (-3 red, -2 green, -1 blue); ties favour red,
        * then green.
        */
       public final int getLongestDimension() {
           final int redLength = maxRed - minRed;
           final int greenLength = maxGreen - minGreen;
           final int blueLength = maxBlue - minBlue;

           if (redLength >= greenLength && redLength >= blueLength) {
               return -3;
           } else if (greenLength >= redLength && greenLength >= blueLength) {
               return -2;
           } else {
               return -1;
           }
       }

       /**
        * Keeps the indices up to the split point in this box and returns a new box holding the
        * rest.
        */
       public final ColorBox split() {
           if (!canSplit()) {
               throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 72));
           }

           final int splitPoint = findSplitPoint();

           ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);
           upperIndex = splitPoint;
           updateBounds();

           return newBox;
       }

       /**
        * Averages the 5-bit channels weighted by pixel count and rounds before expanding; e.g. red
        * 10 with count 3 and red 20 with count 1 give 50 / 4 = 12.5, which rounds to 13 and
        * expands to 104.
        */
       public final Swatch getAverageColor() {
           final int[] colors = ColorQuantizer.this.colors;
           final int[] hist = ColorQuantizer.this.histogram;
           int redSum = 0;
           int greenSum = 0;
           int blueSum = 0;
           int totalPopulation = 0;

           for (int i = lowerIndex; i <= upperIndex; i++) {
               int color = colors[i];
               int colorPopulation = hist[color];

               totalPopulation += colorPopulation;
               redSum += colorPopulation * ColorQuantizer.getRedQuantized(color);
               greenSum += colorPopulation * ColorQuantizer.getGreenQuantized(color);
               blueSum += colorPopulation * ColorQuantizer.getBlueQuantized(color);
           }

           final int redMean = Math.round((float)redSum/ totalPopulation);
           final int greenMean = Math.round((float)greenSum/ totalPopulation);
           final int blueMean = Math.round((float)blueSum/ totalPopulation);

           return new Swatch(expandToRgb(redMean, greenMean, blueMean), totalPopulation);
       }
   }

   /**
    * Shifts each 5-bit channel left by 3, so 31 maps to 248, not 255.
    */
   public static int expandToRgb(int r,int g,int b) {
       return Color.rgb(shiftAndMask(r, 5, 8), shiftAndMask(g, 5, 8),
               shiftAndMask(b, 5, 8));
   }
   /**
    * A positive toBits - fromBits shifts left, otherwise right, then keeps the low toBits bits;
    * e.g. (200, 8, 5) gives 200 >> 3 = 25.
    */
   public static int shiftAndMask(int value, int fromBits, int toBits) {
       int leftShift = toBits - fromBits;
       if (leftShift > 0) {
           value <<= leftShift;
       } else {
           value >>= -leftShift;
       }
       return value & ((1 << toBits) - 1);
   }
}
