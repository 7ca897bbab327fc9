/*
 * Restores RAccuRadar objects from a Parcel and builds RAccuRadar arrays, routing the untyped
 * Creator calls through the typed parseParcel and newTypedArray methods.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuRadarCreator implements Parcelable.Creator {

    public RAccuRadar parseParcel(Parcel parcel) {
        return new RAccuRadar(parcel);
    }

    public RAccuRadar[] newTypedArray(int size) {
        return new RAccuRadar[size];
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
