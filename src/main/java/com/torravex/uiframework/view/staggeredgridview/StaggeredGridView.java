/*
 * Places adapter items in columnCount equal-width columns, each new item under the column whose
 * bottom is currently highest on screen. layoutItems walks every position from 0 on each layout,
 * replaying the column and height kept in records and measuring only positions without one, so
 * column totals and content height come out the same at any scroll offset. Only items overlapping
 * the area between the paddings become children, and childPositions maps them back to adapter
 * positions for clicks. Records and the column count are saved and restored with the view state.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.torravex.uiframework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of columns where each item goes to the top of the shortest column. Each position's column
 * and height are kept in a GridItemRecord, so items keep their column while the grid scrolls.
 */
public class StaggeredGridView extends ExtendableListView {

    private int columnCount;
    private final List<GridItemRecord> records = new ArrayList<GridItemRecord>();
    /** adapter positions of the children, in child order */
    private final List<Integer> childPositions = new ArrayList<Integer>();
    /**
     * Both are -1 when no item is visible.
     */
    private int firstPosition = -1;
    private int lastPosition = -1;

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StaggeredGridView);
        // column_count defaults to 2 and is kept at least 1, which also keeps the column width
        // division from dividing by zero.
        columnCount = Math.max(1, a.getInt(R.styleable.StaggeredGridView_column_count, 2));
        a.recycle();
    }

    @Override
    protected int layoutItems(ListAdapter adapter, boolean reset) {
        // A reset forgets all records and children, so every item is measured and given a column
        // again.
        if (reset) {
            records.clear();
            childPositions.clear();
            removeAllViewsInLayout();
        }
        int left = getPaddingLeft();
        // Example: width 1000 with paddings of 10 and 3 columns gives (1000 - 20) / 3 = 326,
        // leaving 2 pixels unused at the right.
        int columnWidth = (getWidth() - left - getPaddingRight()) / columnCount;
        // Item tops are measured from the top padding shifted by the offset, so an offset of 150
        // puts the content's first row 150 pixels above the padding.
        int top = getPaddingTop() - scrollOffset;
        int bottomLimit = getHeight() - getPaddingBottom();
        int[] columnBottoms = new int[columnCount];
        List<View> kept = new ArrayList<View>();
        List<Integer> keptPositions = new ArrayList<Integer>();
        firstPosition = -1;
        lastPosition = -1;
        for (int position = 0; position < adapter.getCount(); position++) {
            View view = null;
            // A child already showing this position is reused, either as the view to place or as
            // the adapter's convertView.
            int index = childPositions.indexOf(position);
            if (index >= 0) {
                view = getChildAt(index);
            }
            // Positions without a record are measured in order, so the earlier ones already fill
            // columnBottoms when the shortest column is chosen.
            if (position >= records.size()) {
                view = obtainView(adapter, position, view, columnWidth);
                GridItemRecord record = new GridItemRecord();
                // Example: bottoms [300, 250, 250] choose column 1, since ties go to the lower
                // index.
                record.column = shortestColumn(columnBottoms);
                record.height = view.getMeasuredHeight();
                records.add(record);
            }
            GridItemRecord record = records.get(position);
            int itemTop = top + columnBottoms[record.column];
            columnBottoms[record.column] += record.height;
            // An item is kept when its bottom is below the top padding and its top above the
            // bottom limit; with no padding and height 800, an item from -100 to 50 is kept and
            // one starting at 800 is not.
            if (itemTop + record.height > getPaddingTop() && itemTop < bottomLimit) {
                if (view == null) {
                    // A visible item that has a record but no child is fetched and measured again,
                    // while its placement still uses the recorded height.
                    view = obtainView(adapter, position, null, columnWidth);
                }
                int itemLeft = left + record.column * columnWidth;
                view.layout(itemLeft, itemTop, itemLeft + columnWidth, itemTop + record.height);
                kept.add(view);
                keptPositions.add(position);
                if (firstPosition < 0) {
                    firstPosition = position;
                }
                lastPosition = position;
            }
        }
        // Children are rebuilt on each layout: all are detached, then the kept views are added
        // back in position order, matching keptPositions.
        removeAllViewsInLayout();
        for (View view : kept) {
            addViewInLayout(view, -1, view.getLayoutParams(), true);
        }
        childPositions.clear();
        childPositions.addAll(keptPositions);
        int contentHeight = 0;
        for (int bottom : columnBottoms) {
            contentHeight = Math.max(contentHeight, bottom);
        }
        // Content height is the tallest column plus both paddings; columns of 1200 and 900 with
        // paddings of 10 give 1220.
        return contentHeight + getPaddingTop() + getPaddingBottom();
    }

    private View obtainView(ListAdapter adapter, int position, View convertView, int columnWidth) {
        View view = adapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // An item keeps a height it sets exactly; otherwise it is measured with an unspecified
        // height, so WRAP_CONTENT and MATCH_PARENT both get the content's own height, while the
        // width is always forced to the column width.
        int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, height));
        view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), height >= 0
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view;
    }

    private static int shortestColumn(int[] columnBottoms) {
        int shortest = 0;
        for (int column = 1; column < columnBottoms.length; column++) {
            if (columnBottoms[column] < columnBottoms[shortest]) {
                shortest = column;
            }
        }
        return shortest;
    }

    @Override
    protected int getChildPosition(int index) {
        return childPositions.get(index);
    }

    @Override
    public int getFirstVisiblePosition() {
        // Reports 0 when nothing is visible, while getLastVisiblePosition then reports -1.
        return Math.max(0, firstPosition);
    }

    @Override
    public int getLastVisiblePosition() {
        return lastPosition;
    }

    @Override
    protected ListSavedState newSavedState(Parcelable superState) {
        GridListSavedState state = new GridListSavedState(superState);
        state.columnCount = columnCount;
        // Records are copied into an array so the same columns and heights can be replayed after
        // restore.
        state.records = records.toArray(new GridItemRecord[records.size()]);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        GridListSavedState saved = (GridListSavedState) state;
        // The cast relies on the state having been made by this class's newSavedState.
        super.onRestoreInstanceState(state);
        columnCount = saved.columnCount;
        records.clear();
        for (GridItemRecord record : saved.records) {
            records.add(record);
        }
        // Clearing the flag after the base restore makes the next layout reuse the restored
        // records instead of measuring again.
        dataChanged = false;
    }

    /**
     * A position's column and height.
     */
    public static class GridItemRecord implements Parcelable {
        public static final Parcelable.Creator CREATOR = new GridItemRecordCreator();

        /**
         * column indexes the column array; height is the measured height in pixels.
         */
        int column;
        int height;

        GridItemRecord() {
        }

        /**
         * Reads column, then height, the order writeToParcel writes them.
         */
        GridItemRecord(Parcel in) {
            column = in.readInt();
            height = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(column);
            out.writeInt(height);
        }
    }

    public static class GridListSavedState extends ListSavedState {
        public static final Parcelable.Creator CREATOR = new GridListSavedStateCreator();

        int columnCount;
        GridItemRecord[] records;

        GridListSavedState(Parcelable superState) {
            super(superState);
        }

        GridListSavedState(Parcel in) {
            super(in);
            columnCount = in.readInt();
            // Records are read after the column count, matching the order in writeToParcel.
            records = (GridItemRecord[]) in.createTypedArray(GridItemRecord.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(columnCount);
            out.writeTypedArray(records, flags);
        }
    }
}
