/*
 * Checks a list component that wraps a pull-to-refresh list in four state views: empty, error,
 * loading and content, at child indices 0 to 3. It reports refresh and load-more requests to a
 * listener. Setup builds it as inflation would, gives it a string adapter and records each
 * listener call. Tests drive it through reload, the outcome callbacks, the load-more footer,
 * scroll events, retry buttons and touch pulls. They then check which state view is visible, the
 * footer text and the recorded calls, with main-looper idling running the delayed callbacks.
 */
package com.torravex.uiframework.view.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravex.uiframework.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListViewComponentTest {
    private final List<String> calls = new ArrayList<String>();
    private ListViewComponent component;
    private PullToRefreshListView ptr;
    private ListView list;
    private ArrayAdapter<String> adapter;

    @Before
    public void inflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as LayoutInflater does with app:listview naming the PullToRefreshListView child
        component = new ListViewComponent(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.listview, "@android:id/list").build());
        ptr = new PullToRefreshListView(activity, null);
        ptr.setId(android.R.id.list);
        component.addView(ptr);
        component.onFinishInflate();
        // The footer and the scroll listener the tests inspect are both on this inner ListView.
        list = component.getRefreshableView();
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        component.setAdapter(adapter);
        component.setDataLoadListener(new ListViewComponent.OnDataLoadListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        activity.setContentView(component);
        // Idling once runs any startup posts before each test begins.
        idle(0);
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void rows() {
        adapter.addAll("a", "b", "c");
        component.showContent();
        idle(0);
    }

    private int visible() {
        // Returns the index of the first visible child and assumes that one is visible.
        for (int i = 0; ; i++) {
            if (component.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
    }

    private View footer() {
        return shadowOf(list).getFooterViews().get(0);
    }

    private String footerText() {
        return ((TextView) footer().findViewById(R.id.load_more_tv)).getText().toString();
    }

    /**
     * Simulates a drag on the pull view: a down, five evenly spaced moves and an up, all within
     * nine milliseconds.
     */
    private void pull(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void reloadShowsLoadingOrTheRefreshingHeader() {
        component.reload(false);
        // Without the refreshing header, reload switches to the loading view (index 2), and the
        // refresh callback follows only after a delay of up to 200 ms.
        assertEquals(2, visible());
        assertTrue(calls.isEmpty());
        idle(200);
        assertEquals(Arrays.asList("refresh"), calls);

        rows();
        component.reload(true);
        idle(200);
        TextView header = (TextView) ptr.getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        // With rows and true, the pull view's first child, its header, shows the refreshing text
        // while the callback follows after the delay. A successful refresh hides the header.
        assertEquals("正在刷新...", header.getText().toString());
        assertEquals(Arrays.asList("refresh", "refresh"), calls);
        component.onRefreshSucceeded();
        assertEquals(View.GONE, header.getVisibility());
    }

    @Test
    public void outcomesWithoutRows() {
        component.onRefreshSucceeded();
        // With no rows, the success, end-of-data and no-more outcomes all show the empty view,
        // while failure shows the error view.
        assertEquals(0, visible());
        component.onRefreshAtEnd();
        assertEquals(0, visible());
        component.onRefreshNoMore();
        assertEquals(0, visible());
        component.onRefreshFailed();
        assertEquals(1, visible());
        component.onLoadMoreEnd();
        // Load-more end switches to the content view and sets the footer to its end text, and
        // hiding load more makes the footer gone.
        assertEquals(3, visible());
        assertEquals("亲， 到底了", footerText());
        component.onLoadMoreHidden();
        assertEquals(View.GONE, footer().getVisibility());
    }

    @Test
    public void outcomesWithRows() {
        rows();
        component.onRefreshSucceeded();
        assertEquals(3, visible());
        // With rows, success shows content and the footer invites pulling up for more. Reaching
        // the end switches the footer text and leaves loadingMore true.
        assertEquals("上拉加载更多", footerText());
        component.onRefreshAtEnd();
        assertEquals("亲， 到底了", footerText());
        assertTrue(component.loadingMore);
        component.onRefreshFailed();
        assertEquals(3, visible());
        // A failed page puts the retry text on the footer, and tapping the footer asks the
        // listener for more and switches the footer to the loading text.
        assertEquals("加载失败， 点击重试", footerText());
        footer().performClick();
        assertEquals(Arrays.asList("more"), calls);
        assertEquals("正在加载...", footerText());
        component.onRefreshNoMore();
        assertEquals(3, visible());
        // No-more keeps the content view but hides the footer.
        assertEquals(View.GONE, footer().getVisibility());
        // a later failed page shows the hidden footer again, so it can be tapped to retry
        component.onRefreshFailed();
        assertEquals(View.VISIBLE, footer().getVisibility());
    }

    @Test
    public void idleScrollAtTheEndLoadsMoreOnceAndTheListenerHearsIt() {
        final List<Integer> heard = new ArrayList<Integer>();
        component.setOnScrollListener(new ListViewComponent.OnListScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                heard.add(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                heard.add(totalItemCount);
            }
        });
        rows();
        heard.clear();
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Two idle scroll states at the end of the three rows produce only one load-more call.
        assertEquals(Arrays.asList("more"), calls);
        listener.onScroll(list, 0, 4, 4);
        // The outer listener hears both state changes (SCROLL_STATE_IDLE is 0) and then the total
        // item count passed to onScroll.
        assertEquals(Arrays.asList(0, 0, 4), heard);
    }

    @Test
    public void retryButtonsReload() {
        component.findViewById(R.id.btn_empty_retry).performClick();
        component.findViewById(R.id.btn_error_retry).performClick();
        // Both retry buttons reload through the loading view, and each leads to one refresh after
        // the delay.
        assertEquals(2, visible());
        idle(200);
        assertEquals(Arrays.asList("refresh", "refresh"), calls);
    }

    @Test
    public void pullsRefreshAndLoadMoreUntilDisabled() {
        rows();
        pull(10, 400);
        // A 390 px downward pull asks for a refresh, and an upward pull after success asks for
        // more.
        assertEquals(Arrays.asList("refresh"), calls);
        component.onRefreshSucceeded();
        pull(400, 10);
        assertEquals(Arrays.asList("refresh", "more"), calls);
        component.onRefreshSucceeded();
        calls.clear();
        // short of the threshold it springs back
        pull(10, 40);
        // A 30 px pull falls short of the threshold, so the header ends gone and no refresh is
        // asked for.
        assertEquals(View.GONE, ptr.getChildAt(0).getVisibility());
        assertTrue(!calls.contains("refresh"));
        component.disablePullRefresh();
        pull(10, 400);
        pull(400, 10);
        assertTrue(!calls.contains("refresh"));
        // Once pull refresh is disabled, neither pull direction refreshes and the pull view's
        // third child stays gone.
        assertEquals(View.GONE, ptr.getChildAt(2).getVisibility());
    }
}
