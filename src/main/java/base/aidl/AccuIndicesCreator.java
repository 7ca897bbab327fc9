/*
 * Rebuilds RAccuIndices objects from a Parcel and allocates arrays of them; the untyped
 * Parcelable.Creator overrides just forward to the typed parseParcel and newTypedArray methods.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuIndicesCreator implements Parcelable.Creator {

    public RAccuIndices parseParcel(Parcel parcel) {
        return new RAccuIndices(parcel);
    }

    public RAccuIndices[] newTypedArray(int size) {
        return new RAccuIndices[size];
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
