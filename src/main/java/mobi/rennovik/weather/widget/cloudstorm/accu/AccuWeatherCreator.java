/*
 * Parcelable creator that rebuilds AccuWeather objects from a Parcel and allocates typed
 * AccuWeather arrays during unparceling.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.Parcel;
import android.os.Parcelable;

final class AccuWeatherCreator implements Parcelable.Creator {
    public AccuWeather createFromParcel(Parcel parcel) {
        return new AccuWeather(parcel);
    }

    public AccuWeather[] newArray(int i) {
        return new AccuWeather[i];
    }
}
