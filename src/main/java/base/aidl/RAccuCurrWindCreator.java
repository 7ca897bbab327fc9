/*
 * Rebuilds RAccuCurrWind objects from a Parcel through their Parcel constructor and makes arrays
 * of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuCurrWind. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuCurrWindCreator implements Parcelable.Creator {

    public RAccuCurrWind parseParcel(Parcel parcel) {
        return new RAccuCurrWind(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuCurrWind[], so the returned Object[] can be
     * cast back.
     */
    public RAccuCurrWind[] newTypedArray(int size) {
        return new RAccuCurrWind[size];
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
