package com.fenrirex.mergelife.dl.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		// The parcel's bundle replaces the constructor's, so the seeded defaults are discarded.
		Account localAccount = new Account();
		localAccount.setBundle(paramParcel.readBundle());
		return localAccount;
	}

	@Override
	public final Object[] newArray(int paramInt) {
		return new Account[paramInt];
	}
}
