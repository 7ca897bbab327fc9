/*
 * Request parameters for an hourly forecast, parcelled for Binder calls. The superclass state is
 * written and read first, then hourCount, locationKey and metric, in the same order on both sides;
 * metric travels as a byte of 1 or 0.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuHourlyParams extends RAccuBaseRequestParams implements Parcelable {

    public int hourCount;

    public String locationKey;

    public boolean metric;

    protected RAccuHourlyParams(Parcel in) {
        super(in);
        hourCount = in.readInt();
        locationKey = in.readString();
        metric = in.readByte() != 0;
    }

    public RAccuHourlyParams() {
        super();
    }

    public static final Creator<RAccuHourlyParams> CREATOR = new RAccuHourlyParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(hourCount);
        dest.writeString(locationKey);
        dest.writeByte((byte) (metric ? 1 : 0));
    }
}
