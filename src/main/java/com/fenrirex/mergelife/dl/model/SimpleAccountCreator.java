package com.fenrirex.mergelife.dl.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleAccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		// Always yields a SimpleAccount, even for a bundle written by an Account. Any Account-only
		// keys stay in the bundle but have no getters here.
		SimpleAccount localSimpleAccount = new SimpleAccount();
		localSimpleAccount.bundle = paramParcel.readBundle();
		return localSimpleAccount;
	}

	@Override
	public final Object[] newArray(int paramInt) {
		return new SimpleAccount[paramInt];
	}
}
