package base.aidl;

import android.os.Parcel;

final class TemperatureCreator implements android.os.Parcelable.Creator{
	
	public RTemperature createFromParcel(Parcel parcel)
	{
		return new RTemperature(parcel);
	}

	/**
	 * Returns i null slots that the framework fills through createFromParcel.
	 */
	public RTemperature[] newArray(int i)
	{
		return new RTemperature[i];
	}
}
