/*
 * Request parameters for a multi-day forecast, parcelled for Binder calls. The superclass state is
 * written and read first, then dayCount, locationKey and metric, in the same order on both sides;
 * metric travels as a byte of 1 or 0.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuDailyParams extends RAccuBaseRequestParams implements Parcelable {

    public int dayCount;

    public String locationKey;

    public boolean metric;

    protected RAccuDailyParams(Parcel in) {
        super(in);
        dayCount = in.readInt();
        locationKey = in.readString();
        metric = in.readByte() != 0;
    }

    public RAccuDailyParams() {
        super();
    }

    public static final Creator<RAccuDailyParams> CREATOR = new RAccuDailyParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(dayCount);
        dest.writeString(locationKey);
        dest.writeByte((byte) (metric ? 1 : 0));
    }
}
