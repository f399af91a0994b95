/*
 * Feeds synthetic finger events straight to a PhotoView showing a 100 by 50 bitmap in a 200 by 200
 * frame. It then checks the view's scale and image rectangle after fitting, double taps, a pinch
 * and a drag past the edge. Animated changes and delayed callbacks run only when the main looper
 * is idled, so checks that follow them call idle first.
 */
package me.nereo.multi_image_selector.imagesbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
    private PhotoView photo;
    private int clicks;
    /**
     * Event clock in milliseconds; every synthetic event moves it on 20, and tests add gaps to
     * keep taps apart or together.
     */
    private long time = 1000;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        photo = new PhotoView(activity);
        photo.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
        frame.addView(photo, 200, 200);
        activity.setContentView(frame);
        idle(0);
        photo.enable(true);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
            }
        });
    }

    /** one event of as many fingers as xy holds pairs */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        time += 20;
        photo.onTouchEvent(MotionEvent.obtain(1000, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void fitsAndDoubleTapZoomsInAndBackWithoutAClick() {
        // Fitting scales 100 by 50 by 2 to 200 by 100, centred vertically: top = (200 - 100) / 2 =
        // 50.
        assertEquals(new RectF(0, 50, 200, 150), photo.imageRect);
        tap(100, 100);
        // With 20 ms per event the second down lands 80 ms after the first up, close enough for
        // the pair to count as one double tap.
        time += 60;
        tap(100, 100);
        idle(1000);
        assertEquals(2.5f, photo.scale, 0);
        // At 2.5 times the fitted size the image is 500 by 250, centred on the tap: 100 - 250 =
        // -150 and 100 - 125 = -25.
        assertEquals(new RectF(-150, -25, 350, 225), photo.imageRect);
        time += 1000;
        tap(100, 100);
        time += 60;
        tap(100, 100);
        idle(1000);
        assertEquals(1f, photo.scale, 0);
        assertEquals(new RectF(0, 50, 200, 150), photo.imageRect);
        assertEquals(0, clicks);
        time += 1000;
        tap(50, 50);
        idle(400);
        assertEquals(1, clicks);
    }

    @Test
    public void pinchScalesAboutItsFocus() {
        touch(MotionEvent.ACTION_DOWN, 0, 100);
        // The second finger's index, 1, sits in the pointer-index bits of the action, as
        // MotionEvent expects for a pointer going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 200, 100);
        for (int step = 1; step <= 5; step++) {
            // The fingers spread 20 each way per step, from 200 to 400 apart after five steps,
            // while their midpoint stays at (100, 100).
            touch(MotionEvent.ACTION_MOVE, -step * 20, 100, 200 + step * 20, 100);
        }
        assertTrue(photo.scale > 1.5f);
        assertEquals(100, photo.scaleCenter.x, 1);
        assertEquals(100, photo.imageRect.centerX(), 1);
        assertEquals(100, photo.imageRect.centerY(), 1);
    }

    @Test
    public void zoomedDragStopsAtTheEdges() {
        tap(100, 100);
        time += 60;
        tap(100, 100);
        idle(1000);
        // From the 2.5 zoom, where the left edge is at -150, the finger travels 10 * 36 = 360 to x
        // 380, enough to pull that edge past 0.
        touch(MotionEvent.ACTION_DOWN, 20, 100);
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, 20 + step * 36, 100);
        }
        assertTrue(photo.imageRect.left > 0);
        touch(MotionEvent.ACTION_UP, 380, 100);
        idle(1000);
        assertEquals(0, photo.imageRect.left, 1);
        assertEquals(500, photo.imageRect.width(), 1);
    }
}
