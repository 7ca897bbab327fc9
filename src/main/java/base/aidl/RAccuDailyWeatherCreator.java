/*
 * Rebuilds RAccuDailyWeather objects from a Parcel through their Parcel constructor and makes
 * arrays of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuDailyWeather. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuDailyWeatherCreator implements Parcelable.Creator {

    public RAccuDailyWeather parseParcel(Parcel parcel) {
        return new RAccuDailyWeather(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuDailyWeather[], so the returned Object[] can
     * be cast back.
     */
    public RAccuDailyWeather[] newTypedArray(int size) {
        return new RAccuDailyWeather[size];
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
