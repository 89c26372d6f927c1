/*
 * Rebuilds a SimpleAccount from a parcel, and the defaults set by the constructor are lost when
 * the parceled Bundle replaces the field.
 */
package com.fenrirex.mergelife.dl.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleAccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		SimpleAccount simpleAccount = new SimpleAccount();
		simpleAccount.bundle = parcel.readBundle();
		return simpleAccount;
	}

	@Override
	public final Object[] newArray(int size) {
		return new SimpleAccount[size];
	}
}
