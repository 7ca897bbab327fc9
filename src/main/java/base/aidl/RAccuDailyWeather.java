/*
 * Pairs a forecast headline with a list of daily forecasts as a Parcelable. from() converts an
 * AccuDayWeather by passing each part to RHeadLine.from and RDailyForecasts.from, and returns null
 * for a null input. The Parcel constructor reads the headline first and then the list, the same
 * order writeToParcel uses.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;

public class RAccuDailyWeather implements Parcelable {
    public RHeadLine headLine;
    public List<RDailyForecasts> dailyForecasts;

    public RAccuDailyWeather() {

    }

    protected RAccuDailyWeather(Parcel in) {
        headLine = in.readParcelable(RHeadLine.class.getClassLoader());
        // createTypedArrayList builds each element with RDailyForecasts.CREATOR and returns null
        // when writeTypedList was given a null list, so dailyForecasts can be null after
        // unparcelling.
        dailyForecasts = in.createTypedArrayList(RDailyForecasts.CREATOR);
    }

    public static final Creator<RAccuDailyWeather> CREATOR = new RAccuDailyWeatherCreator();

    public static RAccuDailyWeather from(AccuDayWeather accuDayWeather) {
        if (accuDayWeather == null) {
            return null;
        }
        RAccuDailyWeather dailyWeather = new RAccuDailyWeather();
        dailyWeather.headLine = RHeadLine.from(accuDayWeather.headLine);
        dailyWeather.dailyForecasts = RDailyForecasts.from(accuDayWeather.dailyForecasts);
        return dailyWeather;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuDailyWeather{" +
                "headLine=" + headLine +
                ", dailyForecasts=" + dailyForecasts +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(headLine, flags);
        dest.writeTypedList(dailyForecasts);
    }
}
