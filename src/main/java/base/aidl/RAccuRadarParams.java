/*
 * Parcelable request parameters for a radar image: width, height and location key, written after
 * the fields the base class handles. The Parcel constructor and writeToParcel must both keep the
 * order of base fields, width, height and key.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuRadarParams  extends RAccuBaseRequestParams implements Parcelable {
    public int width;
    public int height;
    public String  locationKey;


    public RAccuRadarParams() {
    }

    protected RAccuRadarParams(Parcel in) {
        // The base class reads first because it also writes first.
        super(in);
        width = in.readInt();
        height = in.readInt();
        locationKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields, then width, height and key, in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(locationKey);
    }

    public static final Creator<RAccuRadarParams> CREATOR = new AccuRadarParamsCreator();
}
