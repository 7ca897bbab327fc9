/*
 * Creates RAccuTimeZone objects from a Parcel and RAccuTimeZone arrays; the raw Parcelable.Creator
 * methods simply call the typed parseParcel and newTypedArray helpers.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuTimeZoneCreator implements Parcelable.Creator {

    public RAccuTimeZone parseParcel(Parcel parcel) {
        return new RAccuTimeZone(parcel);
    }

    public RAccuTimeZone[] newTypedArray(int size) {
        return new RAccuTimeZone[size];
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
