/*
 * Parcelable copy of a time zone: code, name, offset from GMT as a float, a daylight-saving flag
 * and the next offset change as a string. from copies these from the model's time zone type and
 * returns null for a null source. The Parcel constructor and writeToParcel handle the five fields
 * in the same order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuTimeZone;

public class RAccuTimeZone implements Parcelable{

    public String code;
    public String name;
    public float gmtOffset;

    public boolean isDaylightSaving;
    public String nextOffsetChange;

    public RAccuTimeZone() {
    }


    public static RAccuTimeZone from(AccuTimeZone accuTimeZone){
        if(accuTimeZone == null){
            return null;
        }

        RAccuTimeZone rAccuTimeZone = new RAccuTimeZone();
        rAccuTimeZone.code = accuTimeZone.code;
        rAccuTimeZone.name = accuTimeZone.name;
        rAccuTimeZone.gmtOffset = accuTimeZone.gmtOffset;
        // The source field is daylightSaving; here it is stored under isDaylightSaving, so the two
        // names differ on purpose in this copy.
        rAccuTimeZone.isDaylightSaving = accuTimeZone.daylightSaving;
        rAccuTimeZone.nextOffsetChange = accuTimeZone.nextOffsetChange;

        return rAccuTimeZone;

    }

    protected RAccuTimeZone(Parcel in) {
        code = in.readString();
        name = in.readString();
        gmtOffset = in.readFloat();
        // The flag travels as one byte, written as 1 or 0; any non-zero byte reads back as true.
        isDaylightSaving = in.readByte() != 0;
        nextOffsetChange = in.readString();
    }

    public static final Creator<RAccuTimeZone> CREATOR = new AccuTimeZoneCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuTimeZone{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", gmtOffset=" + gmtOffset +
                ", isDaylightSaving=" + isDaylightSaving +
                ", nextOffsetChange='" + nextOffsetChange + '\'' +
                '}';
    }

    /**
     * gmtOffset is a float, so fractional-hour offsets such as 5.5 pass through unchanged. The
     * order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeFloat(gmtOffset);
        dest.writeByte((byte) (isDaylightSaving ? 1 : 0));
        dest.writeString(nextOffsetChange);
    }
}
