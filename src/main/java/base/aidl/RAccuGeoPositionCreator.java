/*
 * Rebuilds RAccuGeoPosition objects from a Parcel through their Parcel constructor and makes
 * arrays of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuGeoPosition. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuGeoPositionCreator implements Parcelable.Creator {

    public RAccuGeoPosition parseParcel(Parcel parcel) {
        return new RAccuGeoPosition(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuGeoPosition[], so the returned Object[] can be
     * cast back.
     */
    public RAccuGeoPosition[] newTypedArray(int size) {
        return new RAccuGeoPosition[size];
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
