/*
 * Creates RAccuLocationParams instances from a Parcel and arrays of that type; createFromParcel
 * and newArray only forward to the typed helpers parseParcel and newTypedArray.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuLocationParamsCreator implements Parcelable.Creator {

    public RAccuLocationParams parseParcel(Parcel parcel) {
        return new RAccuLocationParams(parcel);
    }

    public RAccuLocationParams[] newTypedArray(int size) {
        return new RAccuLocationParams[size];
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
