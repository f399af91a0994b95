/*
 * Tests PreviewImageActivity with Robolectric by launching it on three images opened at position
 * 1: two bare paths, /a and /b, then a real 40 by 20 PNG. It covers the title and commit labels,
 * toggling selection against the maximum, and the results returned by commit and back. It also
 * covers rebound of the overscroll pager at its edges, loading an image into a PhotoView page, and
 * dragging a zoomed photo without turning the page.
 */
package me.nereo.multi_image_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.imagesbrowser.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {

    /**
     * Each call writes three temporary PNGs, but only the third is used as an image path.
     */
    private PreviewImageActivity open(int max, int mode, String... selected) throws Exception {
        ArrayList<Image> images = new ArrayList<Image>();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("img", ".png");
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            images.add(new Image(i == 0 ? "/a" : i == 1 ? "/b" : file.getPath()));
        }
        // Extras: imagesSource, imagesResult holding the preselected paths, position 1,
        // max_select_count and select_count_mode.
        Intent intent = new Intent().putParcelableArrayListExtra("imagesSource", images)
                .putStringArrayListExtra("imagesResult", new ArrayList<String>(Arrays.asList(selected)))
                .putExtra("position", 1).putExtra("max_select_count", max).putExtra("select_count_mode", mode);
        return Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the checkmark drawable was created from, read through the shadow, so the
     * selected and unselected states compare by id.
     */
    private static int mark(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.checkmark)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensAtThePositionWithTheSelectionShown() throws Exception {
        PreviewImageActivity activity = open(9, 1, "/b");
        // Opened at position 1, the title shows 2 / 3, and the commit label counts 1 of 9 selected
        // with /b checked.
        assertEquals("2 / 3", text(activity, R.id.title));
        assertEquals("完成(1/9)", text(activity, R.id.commit));
        assertEquals(R.drawable.btn_selected, mark(activity));
        ViewPager pager = (ViewPager) activity.viewPager.getOverscrollView();
        pager.setCurrentItem(0);
        assertEquals("1 / 3", text(activity, R.id.title));
        assertEquals(R.drawable.btn_unselected, mark(activity));
        // Selecting page 0 raises the count to 2 of 9, and tapping again deselects it, so commit
        // returns only /b with RESULT_OK.
        activity.findViewById(R.id.preview_select_state_layout).performClick();
        assertEquals("完成(2/9)", text(activity, R.id.commit));
        assertEquals(R.drawable.btn_selected, mark(activity));
        activity.findViewById(R.id.preview_select_state_layout).performClick();
        assertEquals(R.drawable.btn_unselected, mark(activity));
        activity.findViewById(R.id.commit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/b"), shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void limitDoneAndBack() throws Exception {
        // With a maximum of 1 and /a already chosen, selecting page 1 shows the amount-limit toast
        // and leaves the page unchecked.
        PreviewImageActivity activity = open(1, 1, "/a");
        activity.findViewById(R.id.preview_select_state_layout).performClick();
        assertEquals(activity.getString(R.string.msg_amount_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_unselected, mark(activity));
        // Back finishes with RESULT_CANCELED but still returns the current selection.
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/a"), shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
        assertTrue(activity.isFinishing());

        // In mode 0 the selection control is hidden and the commit label carries no count; commit
        // returns the image on show, /b at position 1.
        activity = open(9, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.preview_select_state_layout).getVisibility());
        assertEquals("完成", text(activity, R.id.commit));
        activity.findViewById(R.id.commit).performClick();
        assertEquals(Arrays.asList("/b"), shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    /**
     * Drags on the overscroll container with raw actions 0 (down), 2 (move) and 1 (up), and reads
     * the pager's translation before lifting. It then lets the rebound run for one second and
     * requires the translation to be back at 0.
     */
    private static float pull(PreviewImageActivity activity, float from, float to) {
        View pager = activity.viewPager.getOverscrollView();
        long t = android.os.SystemClock.uptimeMillis();
        activity.viewPager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, from, 200, 0));
        for (int i = 1; i <= 5; i++) {
            activity.viewPager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, 2, from + (to - from) * i / 5, 200, 0));
        }
        float pulled = pager.getTranslationX();
        activity.viewPager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 9, 1, to, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pager.getTranslationX(), 0);
        return pulled;
    }

    @Test
    public void pagerReboundsOnlyOnItsFirstAndLastPage() throws Exception {
        PreviewImageActivity activity = open(9, 1);
        ViewPager pager = (ViewPager) activity.viewPager.getOverscrollView();
        // On the middle page a pull gives no translation. On page 0 a rightward pull moves past
        // 50, on page 2 a leftward pull moves past -50, and the opposite directions move nothing.
        assertEquals(0, pull(activity, 50, 250), 0);
        pager.setCurrentItem(0);
        assertTrue(pull(activity, 50, 250) > 50);
        assertEquals(0, pull(activity, 250, 50), 0);
        pager.setCurrentItem(2);
        assertTrue(pull(activity, 250, 50) < -50);
    }

    /** the page whose PhotoView Glide has filled */
    private static View loadedPage(ViewPager pager) throws Exception {
        // Polls up to 200 times, sleeping 10 ms of real time for background decoding and advancing
        // the looper 50 ms each round. It returns the child whose PhotoView has a drawable, or
        // null.
        View page = null;
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int c = 0; c < pager.getChildCount(); c++) {
                View child = pager.getChildAt(c);
                if (((PhotoView) child.findViewById(R.id.image)).getDrawable() != null) {
                    page = child;
                }
            }
            if (page != null) {
                break;
            }
        }
        return page;
    }

    @Test
    public void pageImageLoadsIntoItsPhotoView() throws Exception {
        PreviewImageActivity activity = open(9, 1);
        ViewPager pager = (ViewPager) activity.viewPager.getOverscrollView();
        pager.setCurrentItem(2);
        // Once the third image has loaded, its progress bar is GONE.
        assertEquals(View.GONE, loadedPage(pager).findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * One event at x and a fixed y of 200, sent to the overscroll container.
     */
    private static void touch(PreviewImageActivity activity, long time, int action, float x) {
        activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 200, 0));
    }

    @Test
    public void zoomedPhotoMovesWithTheFingerAndThePageStays() throws Exception {
        PreviewImageActivity activity = open(9, 1);
        assertNull(activity.getActionBar());
        ViewPager pager = (ViewPager) activity.viewPager.getOverscrollView();
        pager.setCurrentItem(2, false);
        PhotoView photo = (PhotoView) loadedPage(pager).findViewById(R.id.image);
        float x = activity.viewPager.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the centre act as a double tap that zooms the photo, and the
        // idle that follows lets the zoom finish.
        for (long tap : new long[] {t, t + 100}) {
            touch(activity, tap, MotionEvent.ACTION_DOWN, x);
            touch(activity, tap + 20, MotionEvent.ACTION_UP, x);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float[] matrix = new float[9];
        // right, where the previous page is, then left, past the last page
        for (float by : new float[] {80, -80}) {
            // Each 80-pixel drag must shift the image matrix's x translation by 80, within 1
            // pixel. Meanwhile the pager must stay untranslated and remain on page 2.
            photo.getImageMatrix().getValues(matrix);
            float from = matrix[Matrix.MTRANS_X];
            t = SystemClock.uptimeMillis();
            touch(activity, t, MotionEvent.ACTION_DOWN, x);
            for (int i = 1; i <= 4; i++) {
                touch(activity, t + i * 50, MotionEvent.ACTION_MOVE, x + by * i / 4);
            }
            photo.getImageMatrix().getValues(matrix);
            assertEquals(from + by, matrix[Matrix.MTRANS_X], 1);
            assertEquals(0, pager.getTranslationX(), 0);
            touch(activity, t + 250, MotionEvent.ACTION_UP, x + by);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(2, pager.getCurrentItem());
        }
    }
}
