/*
 * Rebuilds an Account from a parcel by making a fresh Account and replacing its default Bundle
 * with the one read back, so only parceled keys survive.
 */
package com.fenrirex.mergelife.dl.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		Account account = new Account();
		account.setBundle(parcel.readBundle());
		return account;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Account[size];
	}
}
