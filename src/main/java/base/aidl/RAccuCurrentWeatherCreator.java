/*
 * Rebuilds RAccuCurrentWeather objects from a Parcel through their Parcel constructor and makes
 * arrays of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuCurrentWeather. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuCurrentWeatherCreator implements Parcelable.Creator {

    public RAccuCurrentWeather parseParcel(Parcel parcel) {
        return new RAccuCurrentWeather(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuCurrentWeather[], so the returned Object[] can
     * be cast back.
     */
    public RAccuCurrentWeather[] newTypedArray(int size) {
        return new RAccuCurrentWeather[size];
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
