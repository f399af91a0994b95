/*
 * Drives StaggeredGridViewComponent under Robolectric and checks its layout, paging requests,
 * refresh state views, item clicks, saved state and scroll callbacks. Each test builds the
 * component around a PullToRefreshStaggeredGridView child, the way inflation would, and gives it
 * an adapter whose item heights are the Integer values. Gestures are built as MotionEvents, and
 * the main looper is advanced so that posted layout and animation work runs before each assertion.
 * The calls list records every refresh and next-page request the component issues, in order.
 */
package com.torravex.uiframework.view.staggeredgridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torravex.uiframework.R;
import com.torravex.uiframework.view.listview.ListViewComponent;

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
public class StaggeredGridViewComponentTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled by the DataLoadListener in the order the requests arrive; several tests compare it as
     * a whole.
     */
    private final List<String> calls = new ArrayList<String>();
    private StaggeredGridViewComponent component;
    private PullToRefreshStaggeredGridView ptr;
    private StaggeredGridView grid;
    /**
     * Each item is a plain View 10 pixels wide whose height is the Integer at its position, so
     * adding 100 gives a 100-pixel row.
     */
    private final ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(activity, 0) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = new View(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(10, getItem(position)));
            return view;
        }
    };

    @Before
    public void inflate() {
        // Two columns unless a test inflates again.
        inflate("2");
    }

    // as LayoutInflater does with app:staggered_gridview naming the grid's pull-to-refresh child
    private void inflate(String columns) {
        component = new StaggeredGridViewComponent(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.staggered_gridview, "@android:id/list").build());
        ptr = new PullToRefreshStaggeredGridView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.column_count, columns).build());
        // The child must carry the id that the attribute names and must be added before
        // onFinishInflate; getRefreshableView is read only after that call.
        ptr.setId(android.R.id.list);
        component.addView(ptr);
        component.onFinishInflate();
        grid = component.getRefreshableView();
        component.setAdapter(adapter);
        component.setDataLoadListener(new StaggeredGridViewComponent.DataLoadListener() {
            public void onRequestRefresh() { calls.add("refresh"); }
            public void onRequestNextPage() { calls.add("next"); }
        });
        // Attaching to the activity gives the grid a size, and idle(0) then runs the first layout
        // that was posted.
        activity.setContentView(component);
        idle(0);
    }

    /**
     * Advances the main looper clock by millis and runs everything that is due by then; zero runs
     * only work that is already due.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sends a down, five evenly spaced moves 100 ms apart, then an up. A drag from 400 to 100
     * passes through 340, 280, 220, 160 and 100, and the 2 s idle lets any fling or bounce settle.
     */
    private void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 50, toY, 0));
        idle(2000);
    }

    /**
     * Appends count rows of height 100, then calls showContent and runs a layout pass.
     */
    private void rows(int count) {
        for (int i = 0; i < count; i++) {
            adapter.add(100);
        }
        component.showContent();
        idle(0);
    }

    /**
     * Index of the first VISIBLE child of the component; the tests tell the state views apart by
     * this index.
     */
    private int visible() {
        for (int i = 0; ; i++) {
            if (component.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
    }

    @Test
    public void itemsGoToTheShortestColumnAndPageAtTheEnd() {
        // Heights 100, 50, 30 and 80 in two columns: item 0 takes column 0, item 1 takes column 1,
        // item 2 goes under item 1 because 50 < 100 and ends at 80, and item 3 also joins column 1
        // because 80 < 100, with its top at 80.
        adapter.addAll(100, 50, 30, 80);
        idle(0);
        int half = grid.getWidth() / 2;
        assertEquals(Arrays.asList(0, half, half, half), Arrays.asList(grid.getChildAt(0).getLeft(),
                grid.getChildAt(1).getLeft(), grid.getChildAt(2).getLeft(), grid.getChildAt(3).getLeft()));
        assertEquals(80, grid.getChildAt(3).getTop());
        // Four short items do not fill the grid, so reaching the end asks for the next page
        // exactly once.
        assertEquals(Arrays.asList("next"), calls);
        calls.clear();
        adapter.clear();
        // After clearing, refreshData issues one refresh request, and then 40 rows of 100 pixels
        // arrive.
        component.refreshData(false);
        rows(40);
        assertEquals(Arrays.asList("refresh"), calls);
        // Eight 300-pixel drags reach the last of the 40 rows, which triggers one next-page
        // request.
        for (int i = 0; i < 8; i++) {
            drag(grid, 400, 100);
        }
        assertEquals(39, grid.getLastVisiblePosition());
        assertEquals(Arrays.asList("refresh", "next"), calls);
        // Another drag while that load is still open must not ask for another page.
        drag(grid, 400, 100);
        assertEquals(2, calls.size());
        rows(20);
        // onLoadMoreComplete allows paging again, so reaching row 59 asks again. After
        // refreshData, a small drag at the end asks once more.
        component.onLoadMoreComplete();
        for (int i = 0; i < 5; i++) {
            drag(grid, 400, 100);
        }
        assertEquals(59, grid.getLastVisiblePosition());
        component.refreshData(false);
        drag(grid, 400, 300);
        assertEquals(Arrays.asList("refresh", "next", "next", "refresh", "next"), calls);
    }

    @Test
    public void refreshOutcomesShowTheirViews() {
        // With no rows, a refresh shows child 2, success shows child 0 and failure shows child 1.
        // Once rows exist, failure, load-more completion and success all leave child 3 shown.
        component.refreshData(false);
        assertEquals(2, visible());
        component.refreshFinished();
        assertEquals(0, visible());
        component.refreshFailed();
        assertEquals(1, visible());
        component.onLoadMoreComplete();
        assertEquals(0, visible());
        // The true variant is checked only after 200 ms of looper time.
        component.refreshData(true);
        idle(200);
        assertEquals(2, visible());
        rows(40);
        component.refreshFailed();
        assertEquals(3, visible());
        component.onLoadMoreComplete();
        assertEquals(3, visible());
        // loadingMore is read directly and must be false after onLoadMoreComplete.
        assertFalse(component.loadingMore);
        component.refreshData(true);
        idle(200);
        // The first child of the pull-to-refresh view is its header. It shows the refreshing label
        // during refreshData(true) and is GONE after refreshFinished.
        TextView header = (TextView) ptr.getChildAt(0);
        assertEquals("正在刷新...", header.getText().toString());
        component.refreshFinished();
        assertEquals(3, visible());
        assertEquals(View.GONE, header.getVisibility());
        // Exactly three refresh requests, one per refreshData call; the finish, fail and load-more
        // calls add none.
        assertEquals(Arrays.asList("refresh", "refresh", "refresh"), calls);
    }

    @Test
    public void tapClicksAnItemUnlessTheDataChanged() {
        final List<Integer> clicked = new ArrayList<Integer>();
        component.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { clicked.add(position); }
        });
        rows(10);
        long t = SystemClock.uptimeMillis();
        // Equal rows alternate between the columns, so the right column at y 150 holds item 3.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, grid.getWidth() - 5, 150, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, grid.getWidth() - 5, 150, 0));
        idle(500);
        assertEquals(Arrays.asList(3), clicked);
        // touchMode is back to 0 once the tap has finished.
        assertEquals(0, grid.touchMode);
        // the data changes before the next layout: the pending click is dropped
        adapter.notifyDataSetChanged();
        // dataChanged stays set until the next layout, which has not run yet.
        assertTrue(grid.dataChanged);
        View child = grid.getChildAt(0);
        // The task runs synchronously, so no layout can clear dataChanged first; idle(0) then
        // flushes anything it posted.
        new PressResetTask(grid, child, grid.new PerformClick(child, 0)).run();
        idle(0);
        assertEquals(Arrays.asList(3), clicked);
    }

    @Test
    public void savedStateRestoresScrollAndColumns() {
        rows(40);
        drag(grid, 400, 100);
        int first = grid.getFirstVisiblePosition();
        // Records the scrolled position and the pixel offset of the first child, so both can be
        // compared after the restore.
        int top = grid.getChildAt(0).getTop();
        assertTrue(first > 0);
        // Round-trips the state through a Parcel, so writeToParcel and CREATOR must agree on field
        // order.
        Parcel parcel = Parcel.obtain();
        grid.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable state = (Parcelable) StaggeredGridView.GridListSavedState.CREATOR.createFromParcel(parcel);
        // Inflating again with three columns replaces component, ptr and grid. The restored state
        // must bring back the old position, the old offset and the two-column split.
        inflate("3");
        grid.onRestoreInstanceState(state);
        idle(0);
        assertEquals(first, grid.getFirstVisiblePosition());
        assertEquals(top, grid.getChildAt(0).getTop());
        assertEquals(grid.getWidth() / 2, grid.getChildAt(1).getLeft());
    }

    @Test
    public void scrollListenerAndPulls() {
        final List<Integer> heard = new ArrayList<Integer>();
        component.setOnScrollListener(new ListViewComponent.OnListScrollListener() {
            // Scroll states are stored negated and totals as they are, so one list holds both; for
            // example -SCROLL_STATE_TOUCH_SCROLL and the total 40.
            public void onScrollStateChanged(AbsListView view, int state) { heard.add(-state); }
            public void onScroll(AbsListView view, int first, int count, int total) { heard.add(total); }
        });
        rows(40);
        // A 20-pixel pull on the pull-to-refresh view is too short to refresh, while a 390-pixel
        // pull triggers one request.
        drag(ptr, 10, 30);
        assertTrue(calls.isEmpty());
        drag(ptr, 10, 400);
        assertEquals(Arrays.asList("refresh"), calls);
        component.refreshFinished();
        calls.clear();
        drag(grid, 400, 100);
        assertTrue(heard.contains(40));
        assertTrue(heard.contains(-AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
        assertEquals(-AbsListView.OnScrollListener.SCROLL_STATE_IDLE, (int) heard.get(heard.size() - 1));
        // After disabling, neither scrolling back to the top nor a long pull issues a refresh.
        component.disablePullToRefresh();
        drag(grid, 100, 400);
        drag(ptr, 10, 400);
        assertTrue(!calls.contains("refresh"));
    }
}
