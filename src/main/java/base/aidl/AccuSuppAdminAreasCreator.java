/*
 * Rebuilds RAccuSuppAdminAreas objects from a Parcel and allocates arrays of that type, with
 * createFromParcel and newArray delegating to parseParcel and newTypedArray.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuSuppAdminAreasCreator implements Parcelable.Creator {

    public RAccuSuppAdminAreas parseParcel(Parcel parcel) {
        return new RAccuSuppAdminAreas(parcel);
    }

    public RAccuSuppAdminAreas[] newTypedArray(int size) {
        return new RAccuSuppAdminAreas[size];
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
