/*
 * Checks where the quantizer splits a colour box when a single colour holds most of the pixels.
 * Twelve pixels, ten of them pure red plus one black and one dark red, are reduced to two colours.
 * The swatch populations must come out as 2 and 10, so the ten red pixels stay together.
 */
package com.vivo.mobilead.util.color;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.vivo.mobilead.util.color.QuantizerTypes.Swatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vivo ad SDK's colour quantizer, which picks an image's main colours. */
@RunWith(RobolectricTestRunner.class)
public class ColorQuantizerTest {

    @Test
    public void aBoxWhoseLastColourHoldsMostPixelsIsSplitBeforeIt() {
        int[] pixels = new int[12];
        Arrays.fill(pixels, Color.rgb(255, 0, 0));
        pixels[0] = Color.rgb(0, 0, 0);
        // All three colours differ only in the red channel, so red is the only axis the box can be
        // split along.
        pixels[1] = Color.rgb(128, 0, 0);

        List<Integer> populations = new ArrayList<>();
        // The third constructor argument is passed as null.
        for (Swatch swatch : new ColorQuantizer(pixels, 2, null).getQuantizedColors()) {
            populations.add(swatch.getPopulation());
        }
        // Sorted, because only the populations are checked and not the order of the swatches.
        Collections.sort(populations);

        assertEquals(Arrays.asList(2, 10), populations);
    }
}
