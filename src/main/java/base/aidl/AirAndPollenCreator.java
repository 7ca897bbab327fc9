/*
 * Rebuilds RAirAndPollen objects from a Parcel through its Parcel constructor, and allocates typed
 * arrays of them.
 */
package base.aidl;

import android.os.Parcel;

final class AirAndPollenCreator implements android.os.Parcelable.Creator{
	
	public RAirAndPollen createFromParcel(Parcel parcel)
	{
		return new RAirAndPollen(parcel);
	}

	public RAirAndPollen[] newArray(int size)
	{
		return new RAirAndPollen[size];
	}
}
