/*
 * Holds the heating and cooling values of a daily forecast as a Parcelable pair, built from the
 * model by from and restored through CREATOR. Both members are RAccuValue objects written and read
 * as nested Parcelables, heating first and then cooling.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;

public class RDegreeDaySummary implements Parcelable {

    /**
     * Null in gives null out; the two assignments may run in any order, but the Parcel order below
     * is fixed.
     */
    public static RDegreeDaySummary from(AccuDayWeather.DegreeDaySummary ori) {
        if (ori == null) return null;
        RDegreeDaySummary res = new RDegreeDaySummary();
        res.cooling = RAccuValue.from(ori.cooling);
        res.heating = RAccuValue.from(ori.heating);
        return res;
    }

    public RAccuValue heating;
    public RAccuValue cooling;

    public RDegreeDaySummary() {
    }

    /**
     * Reads heating before cooling, matching writeToParcel; swapping one side only would swap the
     * two values after a round trip.
     */
    protected RDegreeDaySummary(Parcel in) {
        heating = in.readParcelable(RAccuValue.class.getClassLoader());
        cooling = in.readParcelable(RAccuValue.class.getClassLoader());
    }

    public static final Creator<RDegreeDaySummary> CREATOR = new Creator<RDegreeDaySummary>() {
        @Override
        public RDegreeDaySummary createFromParcel(Parcel in) {
            return new RDegreeDaySummary(in);
        }

        @Override
        public RDegreeDaySummary[] newArray(int size) {
            return new RDegreeDaySummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RDegreeDaySummary{" +
                "heating=" + heating +
                ", cooling=" + cooling +
                '}';
    }

    /**
     * Writes heating then cooling so the Parcel constructor reads them back into the same fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(heating, flags);
        dest.writeParcelable(cooling, flags);
    }
}
