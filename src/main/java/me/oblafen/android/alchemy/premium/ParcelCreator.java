/*
 * Unmarshals ParcelableState through its Parcel constructor; newArray returns a ParcelableState
 * array of the given size filled with nulls.
 */
package me.oblafen.android.alchemy.premium;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ParcelableState(in);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ParcelableState[size];
	}
}
