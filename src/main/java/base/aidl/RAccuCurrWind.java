/*
 * Wraps current wind data, a speed value wrapper and a direction, as a Parcelable built from an
 * AccuWind. from() delegates each part to that part's own converter, and the Parcel constructor
 * reads the two nested Parcelables in the order writeToParcel writes them, speed first.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuWind;

/**
 * The current wind information.
 */

public class RAccuCurrWind implements Parcelable{

    public RAccuValueWrapper speedValueWrapper;// - The wind speed.
    public RAccuWindDirection directionValue;// - The direction of the wind.

    public RAccuCurrWind() {
    }

    protected RAccuCurrWind(Parcel in) {
        speedValueWrapper = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        directionValue = in.readParcelable(RAccuWindDirection.class.getClassLoader());
    }

    public static final Creator CREATOR =new RAccuCurrWindCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null wind yields null; otherwise its direction and speed go unchanged to
     * RAccuWindDirection.from and RAccuValueWrapper.from, even when they are null.
     */
    public static RAccuCurrWind from(AccuWind wind) {
        RAccuCurrWind r = null;
        if (wind != null) {
            r = new RAccuCurrWind();
            r.directionValue = RAccuWindDirection.from(wind.direction);
            r.speedValueWrapper = RAccuValueWrapper.from(wind.speed);
        }
        return r;
    }

    @Override
    public String toString() {
        return "RAccuCurrWind{" +
                "speedValueWrapper=" + speedValueWrapper +
                ", directionValue=" + directionValue +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(speedValueWrapper, flags);
        dest.writeParcelable(directionValue, flags);
    }
}
