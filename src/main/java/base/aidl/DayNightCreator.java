/*
 * Rebuilds RDayNight objects from a Parcel through its Parcel constructor, and allocates typed
 * arrays of them.
 */
package base.aidl;

import android.os.Parcel;

final class DayNightCreator implements android.os.Parcelable.Creator{

	@Override
	public RDayNight createFromParcel(Parcel source) {
		return new RDayNight(source);
	}

	@Override
	public RDayNight[] newArray(int size) {
		return new RDayNight[size];
	}

}
