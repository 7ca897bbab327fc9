/*
 * Unmarshals RAccuTopCityParams from a Parcel and creates arrays of them, the untyped Creator
 * overrides forwarding to the typed parseParcel and newTypedArray methods.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuTopCityParamsCreator implements Parcelable.Creator {

    public RAccuTopCityParams parseParcel(Parcel parcel) {
        return new RAccuTopCityParams(parcel);
    }

    public RAccuTopCityParams[] newTypedArray(int size) {
        return new RAccuTopCityParams[size];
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
