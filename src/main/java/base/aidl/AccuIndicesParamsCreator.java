/*
 * Unmarshals RAccuIndicesParams from a Parcel and creates typed arrays of them, with the raw
 * Parcelable.Creator methods delegating to the typed parseParcel and newTypedArray helpers.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuIndicesParamsCreator implements Parcelable.Creator {

    public RAccuIndicesParams parseParcel(Parcel parcel) {
        return new RAccuIndicesParams(parcel);
    }

    public RAccuIndicesParams[] newTypedArray(int size) {
        return new RAccuIndicesParams[size];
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
