/*
 * Rebuilds RAccuValue objects from a Parcel and allocates RAccuValue arrays, routing the raw
 * Creator calls through parseParcel and newTypedArray.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuValueCreator implements Parcelable.Creator {

    public RAccuValue parseParcel(Parcel parcel) {
        return new RAccuValue(parcel);
    }

    public RAccuValue[] newTypedArray(int size) {
        return new RAccuValue[size];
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
