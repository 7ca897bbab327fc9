/*
 * Rebuilds RAccuHourWeather objects from a Parcel through their Parcel constructor and makes
 * arrays of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuHourWeather. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuHourWeatherCreator implements Parcelable.Creator {

    public RAccuHourWeather parseParcel(Parcel parcel) {
        return new RAccuHourWeather(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuHourWeather[], so the returned Object[] can be
     * cast back.
     */
    public RAccuHourWeather[] newTypedArray(int size) {
        return new RAccuHourWeather[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }
}
