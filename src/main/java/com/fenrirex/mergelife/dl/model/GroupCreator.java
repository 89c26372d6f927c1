package com.fenrirex.mergelife.dl.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		// The parcel's bundle replaces the constructor's, so the default empty name does not
		// survive.
		Group localGroup = new Group();
		localGroup.bundle = paramParcel.readBundle();
		return localGroup;
	}

	@Override
	public final Object[] newArray(int paramInt) {
		return new Group[paramInt];
	}
}
