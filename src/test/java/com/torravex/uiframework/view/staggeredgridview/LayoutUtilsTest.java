/*
 * Checks the LayoutUtils helpers under Robolectric. It covers computeRatio results for sample
 * inputs, that randomScale stays in [1, 1.5) over repeated draws, and that getScreenWidth matches
 * the width in a built Activity's display metrics.
 */
package com.torravex.uiframework.view.staggeredgridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutUtilsTest {

    @Test
    public void ratioStaysWithinItsBounds() {
        // Across these cases the results run from 0.7 to 1.5, and both large and negative first
        // arguments land on 1.5.
        assertEquals(0.7, LayoutUtils.computeRatio(0, 4, 0), 0);
        assertEquals(1.0, LayoutUtils.computeRatio(2, 4, 0), 0);
        assertEquals(1.5, LayoutUtils.computeRatio(9, 4, 0), 0);
        assertEquals(1.5, LayoutUtils.computeRatio(-9, 4, 3), 0);
        assertEquals(1.25, LayoutUtils.computeRatio(5, 4, -2), 0);
        assertEquals(1.5, LayoutUtils.computeRatio(1, 4, 2), 0);
    }

    @Test
    public void randomScaleAndScreenWidth() {
        // Fifty draws give a fair chance of catching a value outside the half-open range [1, 1.5).
        for (int i = 0; i < 50; i++) {
            double scale = LayoutUtils.randomScale();
            assertTrue(scale >= 1 && scale < 1.5);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                LayoutUtils.getScreenWidth(activity));
    }
}
