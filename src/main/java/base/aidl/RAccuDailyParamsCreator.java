/*
 * Rebuilds RAccuDailyParams objects from a Parcel through their Parcel constructor and makes
 * arrays of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuDailyParams. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuDailyParamsCreator implements Parcelable.Creator {

    public RAccuDailyParams parseParcel(Parcel parcel) {
        return new RAccuDailyParams(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuDailyParams[], so the returned Object[] can be
     * cast back.
     */
    public RAccuDailyParams[] newTypedArray(int size) {
        return new RAccuDailyParams[size];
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
