/*
 * Restores RAccuValueWrapper instances from a Parcel and builds typed arrays of them;
 * createFromParcel and newArray on the raw Creator delegate to parseParcel and newTypedArray.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuValueWrapperCreator implements Parcelable.Creator {

    public RAccuValueWrapper parseParcel(Parcel parcel) {
        return new RAccuValueWrapper(parcel);
    }

    public RAccuValueWrapper[] newTypedArray(int size) {
        return new RAccuValueWrapper[size];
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
