/*
 * Parcelable request parameters for an index lookup: a location key, a group id, a day count and
 * an index id, added after the fields the base class writes. The Parcel constructor and
 * writeToParcel both let the base class handle its fields first and then read or write these four
 * in the same order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuIndicesParams extends RAccuBaseRequestParams implements Parcelable {
    public String locationKey;
    /**
     * These initializers apply to objects made with the no-argument constructor; the Parcel
     * constructor overwrites all four fields with the values that were written.
     */
    public int groupId = -1;
    public int dayCount = 1;
    public int indexId = -1;

    public RAccuIndicesParams() {
    }

    /**
     * super(in) must run first because the base class wrote its fields before this class's fields.
     */
    protected RAccuIndicesParams(Parcel in) {
        super(in);
        locationKey = in.readString();
        groupId = in.readInt();
        dayCount = in.readInt();
        indexId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields before these four, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(locationKey);
        dest.writeInt(groupId);
        dest.writeInt(dayCount);
        dest.writeInt(indexId);
    }


    public static final Creator<RAccuIndicesParams> CREATOR = new AccuIndicesParamsCreator();
}
