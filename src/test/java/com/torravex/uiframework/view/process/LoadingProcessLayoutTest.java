/*
 * Checks a layout that adds empty, error and loading views ahead of its inflated content child. It
 * shows only one of the four at a time, selected by index. Both retry buttons report to one shared
 * click listener.
 */
package com.torravex.uiframework.view.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torravex.uiframework.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingProcessLayoutTest {

    private static int visible(LoadingProcessLayout layout) {
        // Returns the index of the visible child, or -1 for none, and fails the test if more than
        // one child is visible.
        int shown = -1;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void showsOneStateByIndexAndRetriesFromBothButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as LayoutInflater does: construct, add the XML child, finish inflating
        LoadingProcessLayout layout = new LoadingProcessLayout(activity,
                Robolectric.buildAttributeSet().build());
        TextView content = new TextView(activity);
        layout.addView(content);
        layout.onFinishInflate();

        // After inflation the three state views sit at indices 0 to 2, and the XML child ends up
        // at index 3.
        assertEquals(4, layout.getChildCount());
        assertSame(content, layout.getChildAt(3));
        assertTrue(layout.getChildAt(0).findViewById(R.id.btn_empty_retry) != null);
        assertTrue(layout.getChildAt(1).findViewById(R.id.btn_error_retry) != null);
        // The loading view is a container whose first child is a progress bar.
        assertTrue(((android.view.ViewGroup) layout.getChildAt(2)).getChildAt(0) instanceof ProgressBar);
        // Content is the visible state right after inflation.
        assertEquals(3, visible(layout));
        layout.showEmptyView();
        assertEquals(0, visible(layout));
        layout.showErrorView();
        assertEquals(1, visible(layout));
        layout.showLoadingView();
        assertEquals(2, visible(layout));
        layout.showContent();
        assertEquals(3, visible(layout));

        final List<View> clicked = new ArrayList<View>();
        // Clicking before any listener is set must not throw.
        layout.findViewById(R.id.btn_empty_retry).performClick();
        layout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v);
            }
        });
        layout.findViewById(R.id.btn_empty_retry).performClick();
        layout.findViewById(R.id.btn_error_retry).performClick();
        assertEquals(2, clicked.size());
        // Both buttons reach the same listener, which receives the clicked button itself.
        assertEquals(R.id.btn_error_retry, clicked.get(1).getId());
    }
}
