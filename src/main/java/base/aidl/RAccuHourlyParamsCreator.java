/*
 * Rebuilds RAccuHourlyParams objects from a Parcel through their Parcel constructor and makes
 * arrays of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuHourlyParams. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuHourlyParamsCreator implements Parcelable.Creator {

    public RAccuHourlyParams parseParcel(Parcel parcel) {
        return new RAccuHourlyParams(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuHourlyParams[], so the Object[] from newArray
     * can be cast back.
     */
    public RAccuHourlyParams[] newTypedArray(int size) {
        return new RAccuHourlyParams[size];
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
