/*
 * Parcelable creator for RDegreeDaySummary: each read calls its Parcel constructor, and newArray
 * allocates an empty typed array of the requested size.
 */
package base.aidl;

import android.os.Parcel;

final class DegreeDaySummaryCreator implements android.os.Parcelable.Creator {
	
	@Override
	public RDegreeDaySummary createFromParcel(Parcel source) {
		return new RDegreeDaySummary(source);
	}

	@Override
	public RDegreeDaySummary[] newArray(int size) {
		return new RDegreeDaySummary[size];
	}

}
