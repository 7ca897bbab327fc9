/*
 * Unmarshals RAccuSummValueWrapper objects from a Parcel and allocates typed arrays of them, the
 * raw Parcelable.Creator methods delegating to the typed parseParcel and newTypedArray helpers.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuSummValueWrapperCreator implements Parcelable.Creator {

    public RAccuSummValueWrapper parseParcel(Parcel parcel) {
        return new RAccuSummValueWrapper(parcel);
    }

    public RAccuSummValueWrapper[] newTypedArray(int size) {
        return new RAccuSummValueWrapper[size];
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
