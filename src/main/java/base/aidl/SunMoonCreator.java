/*
 * Rebuilds RSunMoon objects from a Parcel through its Parcel constructor, and allocates typed
 * arrays of them.
 */
package base.aidl;

import android.os.Parcel;

final class SunMoonCreator implements android.os.Parcelable.Creator{
	
	public RSunMoon createFromParcel(Parcel parcel)
	{
		return new RSunMoon(parcel);
	}

	public RSunMoon[] newArray(int size)
	{
		return new RSunMoon[size];
	}
}
