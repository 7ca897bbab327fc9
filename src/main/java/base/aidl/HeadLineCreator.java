package base.aidl;

import android.os.Parcel;

final class HeadLineCreator implements android.os.Parcelable.Creator{
	
	public RHeadLine createFromParcel(Parcel parcel)
	{
		return new RHeadLine(parcel);
	}

	/**
	 * Returns size null slots that the framework fills one by one.
	 */
	public RHeadLine[] newArray(int size)
	{
		return new RHeadLine[size];
	}
}
