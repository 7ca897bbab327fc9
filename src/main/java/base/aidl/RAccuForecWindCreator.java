/*
 * Rebuilds RAccuForecWind objects from a Parcel through their Parcel constructor and makes arrays
 * of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuForecWind. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuForecWindCreator implements Parcelable.Creator {

    public RAccuForecWind parseParcel(Parcel parcel) {
        return new RAccuForecWind(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuForecWind[], so the returned Object[] can be
     * cast back.
     */
    public RAccuForecWind[] newTypedArray(int size) {
        return new RAccuForecWind[size];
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
