/*
 * Carries a forecast wind's speed and direction as a Parcelable. from() returns null for a null
 * input and otherwise converts the two parts with RAccuValue.from and RAccuWindDirection.from.
 * writeToParcel and the Parcel constructor both handle speed before direction, and the two must
 * stay in step.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuForecastWind;

public class RAccuForecWind implements Parcelable {
    public RAccuValue speed;
    public RAccuWindDirection direction;

    public RAccuForecWind() {

    }

    protected RAccuForecWind(Parcel in) {
        speed = in.readParcelable(RAccuValue.class.getClassLoader());
        direction = in.readParcelable(RAccuWindDirection.class.getClassLoader());
    }

    public static final Creator CREATOR = new RAccuForecWindCreator();

    public static RAccuForecWind from(AccuForecastWind wind) {
        if (wind == null) {
            return null;
        }

        RAccuForecWind rAccuForecWind = new RAccuForecWind();
        // The order of these two assignments does not matter; only the order in the Parcel does.
        rAccuForecWind.direction = RAccuWindDirection.from(wind.direction);
        rAccuForecWind.speed = RAccuValue.from(wind.speed);
        return rAccuForecWind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuForecWind{" +
                "speed=" + speed +
                ", direction=" + direction +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(speed, flags);
        dest.writeParcelable(direction, flags);
    }
}
