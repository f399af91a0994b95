/*
 * Rebuilds StaggeredGridView.GridItemRecord objects from a Parcel for Android's Parcelable
 * machinery; the untyped createFromParcel and newArray each delegate to a typed helper.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.os.Parcel;
import android.os.Parcelable;

class GridItemRecordCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // The GridItemRecord parcel constructor sets the reading order.
        return newGridItemRecord(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newGridItemRecordArray(size);
    }

    public StaggeredGridView.GridItemRecord newGridItemRecord(Parcel in) {
        return new StaggeredGridView.GridItemRecord(in);
    }

    public StaggeredGridView.GridItemRecord[] newGridItemRecordArray(int size) {
        return new StaggeredGridView.GridItemRecord[size];
    }
}
