/*
 * Parcelable creator that restores StaggeredGridView.GridListSavedState from a Parcel and
 * allocates typed arrays of it, with each interface method delegating to a typed helper.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.os.Parcel;
import android.os.Parcelable;

class GridListSavedStateCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return newGridListSavedState(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newGridListSavedStateArray(size);
	}

	public StaggeredGridView.GridListSavedState newGridListSavedState(Parcel in) {
		return new StaggeredGridView.GridListSavedState(in);
	}

	public StaggeredGridView.GridListSavedState[] newGridListSavedStateArray(int size) {
		// Every slot starts null.
		return new StaggeredGridView.GridListSavedState[size];
	}
}
