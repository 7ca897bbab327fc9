/*
 * Rebuilds RAccuImage objects from a Parcel through their Parcel constructor and makes arrays of
 * them for Android's unmarshalling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Untyped Creator for RAccuImage. Both overrides delegate to parseParcel and newTypedArray.
 */
final class RAccuImageCreator implements Parcelable.Creator {

    public RAccuImage parseParcel(Parcel parcel) {
        return new RAccuImage(parcel);
    }

    /**
     * Slots start null; the runtime type stays RAccuImage[], so the returned Object[] can be cast
     * back.
     */
    public RAccuImage[] newTypedArray(int size) {
        return new RAccuImage[size];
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
