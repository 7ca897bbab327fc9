/*
 * Rebuilds RAccuCountry objects from a Parcel through their Parcel constructor and makes arrays of
 * them for Android's unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuCountry. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuCountryCreator implements Parcelable.Creator {

    public RAccuCountry parseParcel(Parcel parcel) {
        return new RAccuCountry(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuCountry[], so the Object[] from newArray can
     * be cast back.
     */
    public RAccuCountry[] newTypedArray(int size) {
        return new RAccuCountry[size];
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
