/*
 * Checks a vertical layout whose header scrolls away until only the title bar height remains. A
 * fixed 480 by 800 layout with a 400 px header and an 800 px list is built, laid out, and driven
 * by synthetic drags and direct scrollTo calls. Also checks a helper that decides whether a
 * scrollable view is at its top, where a provider takes precedence over a view set directly.
 */
package com.torravex.uiframework.view.scrollable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollableLayoutTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ScrollableLayout layout() {
        ScrollableLayout layout = new ScrollableLayout(activity);
        layout.addView(new View(activity), new LinearLayout.LayoutParams(480, 400));
        ListView list = new ListView(activity);
        layout.addView(list, new LinearLayout.LayoutParams(480, 800));
        // Registers the list as the view the helper checks for being at its top.
        layout.getHelper().setScrollableView(list);
        layout.setTitlebarHeight(48);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at a fixed size gives the header and the list real heights,
        // which the maximum scroll depends on.
        layout.layout(0, 0, 480, 800);
        return layout;
    }

    /**
     * Drags from fromY to toY in ten equal moves, between a down and an up sent two seconds after
     * the start.
     */
    private static void drag(ScrollableLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        float step = (toY - fromY) / 10;
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + step * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void verticalDragCollapsesTheHeaderLessTheTitleBarAndBack() {
        ScrollableLayout layout = layout();
        // The maximum scroll is the header height less the title bar: 400 - 48 = 352.
        assertEquals(352, layout.getMaxY());
        drag(layout, 700, 100);
        // A 600 px upward drag stops at the maximum and the header counts as collapsed, while
        // dragging back down returns to 0.
        assertEquals(352, layout.getScrollY());
        assertTrue(layout.isHeaderCollapsed());
        drag(layout, 100, 700);
        assertEquals(0, layout.getScrollY());
        assertFalse(layout.isHeaderCollapsed());
    }

    @Test
    public void scrollToClampsAndTellsTheListener() {
        ScrollableLayout layout = layout();
        final List<int[]> heard = new ArrayList<int[]>();
        layout.setOnScrollListener(new ScrollableLayout.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int currentY, int maxY) {
                heard.add(new int[]{currentY, maxY});
            }
        });
        layout.scrollTo(0, 1000);
        // scrollTo clamps 1000 down to 352 and, below, -5 up to 0.
        assertEquals(352, layout.getScrollY());
        assertTrue(layout.isHeaderCollapsed());
        layout.scrollTo(0, -5);
        assertEquals(0, layout.getScrollY());
        // The listener receives the clamped position and the maximum, in call order.
        assertEquals(352, heard.get(0)[0]);
        assertEquals(352, heard.get(0)[1]);
        assertEquals(0, heard.get(1)[0]);
    }

    @Test
    public void helperAsksTheProviderFirstAndRefusesOtherViews() {
        ScrollableHelper helper = new ScrollableHelper();
        // With no view and no provider, the helper reports not at top.
        assertFalse(helper.isAtTop());
        final ScrollView scrollView = new ScrollView(activity);
        View tall = new View(activity);
        tall.setMinimumHeight(2000);
        scrollView.addView(tall);
        // A measure spec of 0 is unspecified, so the 2000 px child keeps its height and the 100 px
        // tall layout leaves room to scroll.
        scrollView.measure(0, 0);
        scrollView.layout(0, 0, 100, 100);
        helper.setScrollableView(new View(activity));
        helper.setViewProvider(new ScrollableHelper.ScrollableViewProvider() {
            @Override
            public View provideView() {
                return scrollView;
            }
        });
        // The provider's scroll view is checked instead of the plain View set directly: at scroll
        // 0 it is at top, and at 30 it is not.
        assertTrue(helper.isAtTop());
        scrollView.scrollTo(0, 30);
        assertFalse(helper.isAtTop());
        helper.setViewProvider(null);
        try {
            // Without a provider, the helper falls back to the plain View and rejects it with
            // IllegalStateException.
            helper.isAtTop();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
