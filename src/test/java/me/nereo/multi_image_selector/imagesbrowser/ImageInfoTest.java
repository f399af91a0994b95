/*
 * Round-trips an ImageInfo through a Parcel under Robolectric, which provides Parcel off a device,
 * and checks that each field comes back.
 */
package me.nereo.multi_image_selector.imagesbrowser;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.os.Parcel;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageInfoTest {

    @Test
    public void travelsThroughAParcel() {
        // Each rectangle differs, so a write and read order that swapped two of them would fail an
        // assertion.
        ImageInfo info = new ImageInfo(new RectF(1, 2, 3, 4), new RectF(5, 6, 7, 8),
                new RectF(0, 0, 9, 9), new RectF(0, 0, 100, 200), 1.5f, ImageView.ScaleType.CENTER);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound before CREATOR
        // reads.
        parcel.setDataPosition(0);
        ImageInfo copy = ImageInfo.CREATOR.createFromParcel(parcel);
        assertEquals(new RectF(1, 2, 3, 4), copy.originalRect);
        assertEquals(new RectF(5, 6, 7, 8), copy.targetRect);
        assertEquals(new RectF(0, 0, 9, 9), copy.clipRect);
        assertEquals(new RectF(0, 0, 100, 200), copy.windowRect);
        assertEquals(1.5f, copy.scale, 0);
        assertEquals(ImageView.ScaleType.CENTER, copy.scaleType);
        assertEquals(3, ImageInfo.CREATOR.newArray(3).length);
    }
}
