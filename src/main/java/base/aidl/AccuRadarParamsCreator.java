/*
 * Unmarshals RAccuRadarParams from a Parcel and allocates arrays of them; the raw
 * Parcelable.Creator overrides delegate to the typed parseParcel and newTypedArray helpers.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuRadarParamsCreator implements Parcelable.Creator {

    public RAccuRadarParams parseParcel(Parcel parcel) {
        return new RAccuRadarParams(parcel);
    }

    public RAccuRadarParams[] newTypedArray(int size) {
        return new RAccuRadarParams[size];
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
