/*
 * Bundles one city with its current, daily and hourly weather so the set can be parcelled and
 * cached. AccuWeatherManager keys its cache by the city field and uses isDataValid to decide
 * whether a reply is stored or reported.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.Parcel;
import android.os.Parcelable;

import base.aidl.RAccuCity;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAccuHourWeather;

import java.util.List;

public class AccuWeather implements Parcelable {

    public RAccuCurrentWeather mRAccuCurrentWeather;
    public RAccuDailyWeather mRAccuDailyWeather;
    public List<RAccuHourWeather> mRAccuHourWeathers;
    public RAccuCity mRAccuCity;

    /**
     * Fields are read in exactly the order writeToParcel writes them: current, daily, hourly list,
     * then city. Changing one order without the other reads data into the wrong fields.
     */
    protected AccuWeather(Parcel in) {
        mRAccuCurrentWeather = in.readParcelable(RAccuCurrentWeather.class.getClassLoader());
        mRAccuDailyWeather = in.readParcelable(RAccuDailyWeather.class.getClassLoader());
        mRAccuHourWeathers = in.createTypedArrayList(RAccuHourWeather.CREATOR);
        mRAccuCity = in.readParcelable(RAccuCity.class.getClassLoader());
    }

    public static final Creator CREATOR = new AccuWeatherCreator();

    /**
     * Null-tolerant form of isDataValid, so callers can pass a reply without checking it first.
     */
    public static boolean checkValidation(AccuWeather weather) {
        return weather != null && weather.isDataValid();
    }

    /**
     * All four parts must be present, and the hourly list must also be non-empty. A record that
     * has a city, current and daily data but an empty hourly list is still invalid.
     */
    public boolean isDataValid() {
        return mRAccuCity != null
                && mRAccuCurrentWeather != null
                && mRAccuDailyWeather != null
                && mRAccuHourWeathers != null
                && !mRAccuHourWeathers.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mRAccuCurrentWeather, flags);
        dest.writeParcelable(mRAccuDailyWeather, flags);
        // A null hourly list is written as an absent list, so it reads back as null rather than as
        // an empty list.
        dest.writeTypedList(mRAccuHourWeathers);
        dest.writeParcelable(mRAccuCity, flags);
    }

    public AccuWeather() {
    }

    public static final String TAG = "AccuWeather";
    public static final boolean DEBUG = false;

}
