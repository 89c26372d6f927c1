/*
 * Rebuilds a Group by assigning the parceled Bundle over a fresh one, which drops the
 * constructor's empty default name.
 */
package com.fenrirex.mergelife.dl.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		Group group = new Group();
		group.bundle = parcel.readBundle();
		return group;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Group[size];
	}
}
