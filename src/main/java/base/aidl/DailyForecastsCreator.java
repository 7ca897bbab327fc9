/*
 * Rebuilds RDailyForecasts objects from a Parcel through its Parcel constructor, and allocates
 * typed arrays of them.
 */
package base.aidl;

import android.os.Parcel;

final class DailyForecastsCreator implements android.os.Parcelable.Creator{
	
	public RDailyForecasts createFromParcel(Parcel parcel)
	{
		return new RDailyForecasts(parcel);
	}

	public RDailyForecasts[] newArray(int size)
	{
		return new RDailyForecasts[size];
	}
}
