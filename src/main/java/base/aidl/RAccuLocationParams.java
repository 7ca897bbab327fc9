/*
 * Parcelable request parameters for a location lookup by coordinates, with a topLevel flag,
 * written after the fields the base class handles. The Parcel constructor and writeToParcel both
 * let the base class go first and then read or write the flag, latitude and longitude in that
 * order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuLocationParams extends RAccuBaseRequestParams implements Parcelable {
    public boolean topLevel;
    public float latitude;
    public float longitude;

    public RAccuLocationParams() {
    }

    protected RAccuLocationParams(Parcel in) {
        super(in);
        // The flag travels as one byte; any non-zero value reads back as true.
        topLevel = in.readByte() != 0;
        latitude = in.readFloat();
        longitude = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields come first so the Parcel constructor can call super(in) before it reads
        // these three.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (topLevel ? 1 : 0));
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
    }

    public static final Creator<RAccuLocationParams> CREATOR = new AccuLocationParamsCreator();

    /**
     * Prints only this class's three fields, not the inherited ones.
     */
    @Override
    public String toString() {
        return "RAccuLocationParams{" +
                "topLevel=" + topLevel +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
