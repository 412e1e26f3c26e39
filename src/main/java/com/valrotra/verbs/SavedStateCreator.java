/*
 * Parcelable creator for the tab strip's SavedState. It rebuilds one state through the
 * SavedState(Parcel) constructor and allocates arrays of the requested size.
 */
package com.valrotra.verbs;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotra.verbs.PagerSlidingTabStrip.SavedState;

final class SavedStateCreator implements Parcelable.Creator<SavedState> {

    SavedStateCreator() {
    }

    @Override
	public final SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
    }

    @Override
	public final SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
