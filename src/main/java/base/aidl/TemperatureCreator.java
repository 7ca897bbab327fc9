/*
 * Rebuilds RTemperature objects from a Parcel through its Parcel constructor, and allocates typed
 * arrays of them.
 */
package base.aidl;

import android.os.Parcel;

final class TemperatureCreator implements android.os.Parcelable.Creator{
	
	public RTemperature createFromParcel(Parcel parcel)
	{
		return new RTemperature(parcel);
	}

	public RTemperature[] newArray(int size)
	{
		return new RTemperature[size];
	}
}
