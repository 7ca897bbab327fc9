/*
 * Restores RAccuSummWrapper instances from a Parcel and builds arrays of them; the untyped Creator
 * overrides only forward to the typed parseParcel and newTypedArray methods.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuSummWrapperCreator implements Parcelable.Creator {

    public RAccuSummWrapper parseParcel(Parcel parcel) {
        return new RAccuSummWrapper(parcel);
    }

    public RAccuSummWrapper[] newTypedArray(int size) {
        return new RAccuSummWrapper[size];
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
