/*
 * Rebuilds RAccuAdminArea objects from a Parcel through their Parcel constructor and makes arrays
 * of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuAdminArea. Both overrides delegate to parseParcel and newTypedArray.
 */
final class AdminAreaCreator implements Parcelable.Creator {

    public RAccuAdminArea parseParcel(Parcel parcel) {
        return new RAccuAdminArea(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuAdminArea[], so the returned Object[] can be
     * cast back.
     */
    public RAccuAdminArea[] newTypedArray(int size) {
        return new RAccuAdminArea[size];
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
