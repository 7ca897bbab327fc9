/*
 * Creates RAccuSearchParams from a Parcel and arrays of that type; createFromParcel and newArray
 * on the raw Creator forward to the typed parseParcel and newTypedArray helpers.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuSearchParamsCreator implements Parcelable.Creator {

    public RAccuSearchParams parseParcel(Parcel parcel) {
        return new RAccuSearchParams(parcel);
    }

    public RAccuSearchParams[] newTypedArray(int size) {
        return new RAccuSearchParams[size];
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
