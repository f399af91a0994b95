/*
 * Parcelable creator for ExtendableListView.ListSavedState: createFromParcel builds one through
 * its Parcel constructor and newArray returns an array of that type, both through typed helpers.
 */
package com.torravex.uiframework.view.staggeredgridview;

import android.os.Parcel;
import android.os.Parcelable;

class ListSavedStateCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return newListSavedState(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newListSavedStateArray(size);
	}

	public ExtendableListView.ListSavedState newListSavedState(Parcel in) {
		return new ExtendableListView.ListSavedState(in);
	}

	public ExtendableListView.ListSavedState[] newListSavedStateArray(int size) {
		// Every slot starts null.
		return new ExtendableListView.ListSavedState[size];
	}
}
