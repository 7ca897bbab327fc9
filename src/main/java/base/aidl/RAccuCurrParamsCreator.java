/*
 * Rebuilds RAccuCurrParams objects from a Parcel through their Parcel constructor and makes arrays
 * of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuCurrParams. createFromParcel and newArray delegate to the typed
 * helpers.
 */
final class RAccuCurrParamsCreator implements Parcelable.Creator {

    public RAccuCurrParams parseParcel(Parcel parcel) {
        return new RAccuCurrParams(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuCurrParams[], so the returned Object[] can be
     * cast back.
     */
    public RAccuCurrParams[] newTypedArray(int size) {
        return new RAccuCurrParams[size];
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
