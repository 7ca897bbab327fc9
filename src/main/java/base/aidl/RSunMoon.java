/*
 * Holds sun or moon rise and set times, phase and age as a Parcelable, copied from the model by
 * from and nested twice in RDailyForecasts. Each time is kept both as a String and as an epoch
 * long, and the Parcel code writes and reads the six fields in the same fixed order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;

public class RSunMoon implements Parcelable {

    /**
     * A null model part maps to null, which RDailyForecasts keeps as a null sun or moon; otherwise
     * all six fields are copied unchanged.
     */
    public static RSunMoon from(AccuDayWeather.SunMoon sunMoon) {
        if (sunMoon == null) return null;

        RSunMoon res = new RSunMoon();
        res.rise = sunMoon.rise;
        res.epochRise = sunMoon.epochRise;
        res.set = sunMoon.set;
        res.epochSet = sunMoon.epochSet;
        res.phase = sunMoon.phase;
        res.age = sunMoon.age;
        return res;
    }

    public String rise;
    public long   epochRise;
    public String set;
    public long   epochSet;
    public String phase;
    public int    age;

    public RSunMoon() {
    }

    /**
     * Order is String, long, String, long, String, int, matching writeToParcel; a mismatch in
     * order or width corrupts the later fields.
     */
    protected RSunMoon(Parcel in) {
        rise = in.readString();
        epochRise = in.readLong();
        set = in.readString();
        epochSet = in.readLong();
        phase = in.readString();
        age = in.readInt();
    }

    /**
     * Android uses this CREATOR when RDailyForecasts reads sun and moon with readParcelable.
     */
    public static final Creator<RSunMoon> CREATOR = new Creator<RSunMoon>() {
        @Override
        public RSunMoon createFromParcel(Parcel in) {
            return new RSunMoon(in);
        }

        @Override
        public RSunMoon[] newArray(int size) {
            return new RSunMoon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RSunMoon{" +
                "rise='" + rise + '\'' +
                ", epochRise=" + epochRise +
                ", set='" + set + '\'' +
                ", epochSet=" + epochSet +
                ", phase='" + phase + '\'' +
                ", age=" + age +
                '}';
    }

    /**
     * Writes the fields in the order and widths the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rise);
        dest.writeLong(epochRise);
        dest.writeString(set);
        dest.writeLong(epochSet);
        dest.writeString(phase);
        dest.writeInt(age);
    }
}
