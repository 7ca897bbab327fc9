/*
 * Rebuilds RAccuBaseRequestParams objects from a Parcel through their Parcel constructor and makes
 * arrays of them, the two hooks Android calls when unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuBaseRequestParams. Both overrides delegate to parseParcel and newTypedArray.
 */
final class BaseRequestParamsCreator implements Parcelable.Creator {

    public RAccuBaseRequestParams parseParcel(Parcel parcel) {
        return new RAccuBaseRequestParams(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuBaseRequestParams[], so the Object[] from
     * newArray can be cast back.
     */
    public RAccuBaseRequestParams[] newTypedArray(int size) {
        return new RAccuBaseRequestParams[size];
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
