/*
 * Creates RAccuWindDirection objects from a Parcel and arrays of that type, with the untyped
 * Parcelable.Creator methods forwarding to the typed parseParcel and newTypedArray helpers.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuWindDirectionCreator implements Parcelable.Creator {

    public RAccuWindDirection parseParcel(Parcel parcel) {
        return new RAccuWindDirection(parcel);
    }

    public RAccuWindDirection[] newTypedArray(int size) {
        return new RAccuWindDirection[size];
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
