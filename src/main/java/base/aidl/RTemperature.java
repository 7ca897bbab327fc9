/*
 * Wraps a minimum and maximum temperature as two nested RAccuValue Parcelables, built from the
 * model by from and restored through CREATOR. The Parcel code handles minimum first and maximum
 * second on both sides.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;

public class RTemperature implements Parcelable {

    /**
     * Null in gives null out; both bounds are converted through RAccuValue.from.
     */
    public static RTemperature from(AccuDayWeather.Temperature ori) {
        if (ori == null) return null;

        RTemperature res = new RTemperature();
        res.maximum = RAccuValue.from(ori.maximum);
        res.minimum = RAccuValue.from(ori.minimum);
        return res;
    }

    public RAccuValue minimum;
    public RAccuValue maximum;

    public RTemperature() {
    }

    /**
     * Minimum is read before maximum to match writeToParcel; changing one side alone swaps the two
     * bounds.
     */
    protected RTemperature(Parcel in) {
        minimum = in.readParcelable(RAccuValue.class.getClassLoader());
        maximum = in.readParcelable(RAccuValue.class.getClassLoader());
    }

    public static final Creator<RTemperature> CREATOR = new Creator<RTemperature>() {
        @Override
        public RTemperature createFromParcel(Parcel in) {
            return new RTemperature(in);
        }

        @Override
        public RTemperature[] newArray(int size) {
            return new RTemperature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RTemperature{" +
                "minimum=" + minimum +
                ", maximum=" + maximum +
                '}';
    }

    /**
     * Writes minimum then maximum, the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(minimum, flags);
        dest.writeParcelable(maximum, flags);
    }
}
