/*
 * Rebuilds RAccuCity objects from a Parcel through their Parcel constructor and makes arrays of
 * them for Android's unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuCity. Both overrides delegate to parseParcel and newTypedArray.
 */
final class CityCreator implements Parcelable.Creator {

    public RAccuCity parseParcel(Parcel parcel) {
        return new RAccuCity(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuCity[], so the returned Object[] can be cast
     * back.
     */
    public RAccuCity[] newTypedArray(int size) {
        return new RAccuCity[size];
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
