/*
 * Rebuilds RAccuRegion objects from a Parcel and makes RAccuRegion arrays, with the untyped
 * Creator methods simply calling parseParcel and newTypedArray.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuRegionCreator implements Parcelable.Creator {

    public RAccuRegion parseParcel(Parcel parcel) {
        return new RAccuRegion(parcel);
    }

    public RAccuRegion[] newTypedArray(int size) {
        return new RAccuRegion[size];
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
