/*
 * Carries a location key and a photos flag across process boundaries on top of the base request
 * fields. The constructor reads exactly what writeToParcel writes and in the same order, so a new
 * field must be added at the same spot in both.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters for a current conditions call. The fields of RAccuBaseRequestParams come
 * first in the parcel.
 */
public class RAccuCurrParams extends RAccuBaseRequestParams implements Parcelable {

    public String locationKey;

    public boolean needPhotos;

    protected RAccuCurrParams(Parcel in) {
        super(in);
        locationKey = in.readString();
        // The flag travels as one byte: written as 1 for true and 0 for false, and any nonzero
        // byte reads back as true.
        needPhotos = in.readByte() != 0;
    }

    public RAccuCurrParams() {
        super();
    }

    public static final Creator<RAccuCurrParams> CREATOR = new RAccuCurrParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(locationKey);
        dest.writeByte((byte) (needPhotos ? 1 : 0));
    }
}
