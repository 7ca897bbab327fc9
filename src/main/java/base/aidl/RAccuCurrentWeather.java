/*
 * Holds a snapshot of current conditions as a Parcelable so it can be passed between processes
 * through Android's Binder. Data comes in through from(), which copies the plain fields of an
 * AccuCurrentWeather and converts its nested values with the from() methods of RAccuValueWrapper,
 * RAccuCurrWind and RAccuSummWrapper. Data goes out through writeToParcel() and is rebuilt by the
 * Parcel constructor, reached through CREATOR. A Parcel carries no field names, so those two
 * methods must handle the same fields in the same order with the same types; one extra, missing or
 * swapped field shifts every later read.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCurrentWeather;

public class RAccuCurrentWeather implements Parcelable {
    /**
     * Kept as the raw string from the source model; nothing here parses it, and from() copies it
     * unchanged next to the numeric epochTime.
     */
    public String dateTime;

    /**
     * Date and time as Epoch - UNIX time
     */
    public long epochTime;

    /**
     * Current weather text
     */
    public String weatherText;

    /**
     * Number which represents weather in text form
     */
    public int weatherIcon;

    /**
     * Is day time or not as boolean
     */
    public boolean isDayTime;

    /**
     * Filled from the source field uvIndex; only the capitalisation of the name differs, and the
     * int value is copied as is.
     */
    public int uVIndex;

    /**
     * UV Text description
     * UVIndexText returns a textual description of the UV index
     */
    public String uVIndexText;

    public String mobileLink;

    /**
     * Observation to Visibility
     */
    public String obsToVisibility;

    /**
     * Copied as a plain int with no range check, so any value the source holds passes through.
     */
    public int cloudCover;

    public String link;

    /**
     * Each RAccuValueWrapper field travels as a whole nested Parcelable, so a field that was null
     * when written reads back as null.
     */
    public RAccuValueWrapper temp;

    public RAccuValueWrapper realFeelTemp;

    public RAccuValueWrapper realFeelTempShade;

    public RAccuValueWrapper dewPointTemp;

    /**
     * Relative humidity
     */
    public int relativeHum;

    public RAccuCurrWind wind;

    public RAccuValueWrapper windGustSpeed;

    /**
     * Filled from the source field visibility; this spelling must be kept the same in from(),
     * writeToParcel, the Parcel constructor and toString.
     */
    public RAccuValueWrapper visibilty;

    public RAccuValueWrapper ceiling;

    public RAccuValueWrapper pressure;

    public String pressureTendText;

    public String pressureTendCode;

    /**
     * The temperature departure from 24 hours ago
     */
    public RAccuValueWrapper past24HourTempDeparture;

    public RAccuValueWrapper apparentTemp;

    public RAccuValueWrapper windChillTemp;

    public RAccuValueWrapper wetBulbTemp;

    /**
     * The total precipitation during the past hour
     */
    public RAccuValueWrapper precip1hr;

    public RAccuSummWrapper precipitationSumm;

    public RAccuSummWrapper tempSumm;

    /**
     * Leaves every field at its Java default (null, 0 or false) for from() or the caller to fill
     * in.
     */
    public RAccuCurrentWeather() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving one line here
     * without the matching line there corrupts every field after it.
     */
    protected RAccuCurrentWeather(Parcel in) {
        dateTime = in.readString();
        epochTime = in.readLong();
        weatherText = in.readString();
        weatherIcon = in.readInt();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        isDayTime = in.readByte() != 0;
        uVIndex = in.readInt();
        uVIndexText = in.readString();
        mobileLink = in.readString();
        obsToVisibility = in.readString();
        cloudCover = in.readInt();
        link = in.readString();
        // Each nested Parcelable is read with its own class's loader so the framework can resolve
        // its class by name; a null that writeParcelable wrote reads back as null.
        temp = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        realFeelTemp = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        realFeelTempShade = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        dewPointTemp = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        relativeHum = in.readInt();
        wind = in.readParcelable(RAccuCurrWind.class.getClassLoader());
        windGustSpeed = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        visibilty = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        ceiling = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        pressure = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        pressureTendText = in.readString();
        pressureTendCode = in.readString();
        past24HourTempDeparture = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        apparentTemp = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        windChillTemp = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        wetBulbTemp = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        precip1hr = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        precipitationSumm = in.readParcelable(RAccuSummWrapper.class.getClassLoader());
        tempSumm = in.readParcelable(RAccuSummWrapper.class.getClassLoader());
    }

    /**
     * Android's Parcel finds this static field by the name CREATOR to rebuild instances; the
     * creation logic is in RAccuCurrentWeatherCreator.
     */
    public static final Creator<RAccuCurrentWeather> CREATOR = new RAccuCurrentWeatherCreator();

    /**
     * Returns null for a null input and otherwise a new object. Primitive fields are copied by
     * value, strings share the source's references (which is harmless because strings are
     * immutable), and each nested object is built by its own type's from().
     */
    public static RAccuCurrentWeather from(AccuCurrentWeather currentWeather) {
        if (currentWeather == null) {
            return null;
        }

        RAccuCurrentWeather rAccuCurrentWeather = new RAccuCurrentWeather();
        rAccuCurrentWeather.dateTime = currentWeather.dateTime;
        rAccuCurrentWeather.epochTime = currentWeather.epochTime;
        rAccuCurrentWeather.weatherText = currentWeather.weatherText;
        rAccuCurrentWeather.weatherIcon = currentWeather.weatherIcon;
        rAccuCurrentWeather.isDayTime = currentWeather.isDayTime;
        rAccuCurrentWeather.uVIndex = currentWeather.uvIndex;
        rAccuCurrentWeather.uVIndexText = currentWeather.uvIndexText;
        rAccuCurrentWeather.mobileLink = currentWeather.mobileLink;
        rAccuCurrentWeather.obsToVisibility = currentWeather.obsToVisibility;
        rAccuCurrentWeather.cloudCover = currentWeather.cloudCover;
        rAccuCurrentWeather.link = currentWeather.link;
        rAccuCurrentWeather.temp = RAccuValueWrapper.from(currentWeather.temp);
        rAccuCurrentWeather.realFeelTemp = RAccuValueWrapper.from(currentWeather.realFeelTemp);
        rAccuCurrentWeather.realFeelTempShade = RAccuValueWrapper.from(currentWeather.realFeelTempShade);
        rAccuCurrentWeather.dewPointTemp = RAccuValueWrapper.from(currentWeather.dewPointTemp);
        rAccuCurrentWeather.relativeHum = currentWeather.relativeHum;
        rAccuCurrentWeather.wind = RAccuCurrWind.from(currentWeather.wind);
        rAccuCurrentWeather.windGustSpeed = RAccuValueWrapper.from(currentWeather.windGustSpeed);
        // The source field visibility maps onto visibilty here.
        rAccuCurrentWeather.visibilty = RAccuValueWrapper.from(currentWeather.visibility);
        rAccuCurrentWeather.ceiling = RAccuValueWrapper.from(currentWeather.ceiling);
        rAccuCurrentWeather.pressure = RAccuValueWrapper.from(currentWeather.pressure);
        rAccuCurrentWeather.pressureTendText = currentWeather.pressureTendText;
        rAccuCurrentWeather.pressureTendCode = currentWeather.pressureTendCode;
        rAccuCurrentWeather.past24HourTempDeparture = RAccuValueWrapper.from(currentWeather.past24HourTempDeparture);
        rAccuCurrentWeather.apparentTemp = RAccuValueWrapper.from(currentWeather.apparentTemp);
        rAccuCurrentWeather.windChillTemp = RAccuValueWrapper.from(currentWeather.windChillTemp);
        rAccuCurrentWeather.wetBulbTemp = RAccuValueWrapper.from(currentWeather.wetBulbTemp);
        rAccuCurrentWeather.precip1hr = RAccuValueWrapper.from(currentWeather.precip1hr);
        rAccuCurrentWeather.precipitationSumm = RAccuSummWrapper.from(currentWeather.precipitationSumm);
        rAccuCurrentWeather.tempSumm = RAccuSummWrapper.from(currentWeather.tempSumm);
        return rAccuCurrentWeather;
    }

    /**
     * 0 means the flattened contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints every field for logging; nested values use their own toString, and null nested values
     * print as "null".
     */
    @Override
    public String toString() {
        return "RAccuCurrentWeather{" +
                "dateTime='" + dateTime + '\'' +
                ", epochTime=" + epochTime +
                ", weatherText='" + weatherText + '\'' +
                ", weatherIcon=" + weatherIcon +
                ", isDayTime=" + isDayTime +

                ", uVIndex=" + uVIndex +
                ", uVIndexText='" + uVIndexText + '\'' +
                ", mobileLink='" + mobileLink + '\'' +
                ", obsToVisibility='" + obsToVisibility + '\'' +
                ", cloudCover=" + cloudCover +
                ", link='" + link + '\'' +
                ", temp=" + temp +
                ", realFeelTemp=" + realFeelTemp +
                ", realFeelTempShade=" + realFeelTempShade +
                ", dewPointTemp=" + dewPointTemp +
                ", relativeHum=" + relativeHum +
                ", wind=" + wind +
                ", windGustSpeed=" + windGustSpeed +
                ", visibilty=" + visibilty +
                ", ceiling=" + ceiling +
                ", pressure=" + pressure +
                ", pressureTendText='" + pressureTendText + '\'' +
                ", pressureTendCode='" + pressureTendCode + '\'' +
                ", past24HourTempDeparture=" + past24HourTempDeparture +
                ", apparentTemp=" + apparentTemp +
                ", windChillTemp=" + windChillTemp +
                ", wetBulbTemp=" + wetBulbTemp +
                ", precip1hr=" + precip1hr +
                ", precipitationSumm=" + precipitationSumm +
                ", tempSumm=" + tempSumm +
                '}';
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back, and passes flags on
     * to each nested writeParcelable call so the same write flags apply to them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateTime);
        dest.writeLong(epochTime);
        dest.writeString(weatherText);
        dest.writeInt(weatherIcon);
        // Encodes true as 1 and false as 0, which the constructor turns back into a boolean with
        // != 0.
        dest.writeByte((byte) (isDayTime ? 1 : 0));
        dest.writeInt(uVIndex);
        dest.writeString(uVIndexText);
        dest.writeString(mobileLink);
        dest.writeString(obsToVisibility);
        dest.writeInt(cloudCover);
        dest.writeString(link);
        dest.writeParcelable(temp, flags);
        dest.writeParcelable(realFeelTemp, flags);
        dest.writeParcelable(realFeelTempShade, flags);
        dest.writeParcelable(dewPointTemp, flags);
        dest.writeInt(relativeHum);
        dest.writeParcelable(wind, flags);
        dest.writeParcelable(windGustSpeed, flags);
        dest.writeParcelable(visibilty, flags);
        dest.writeParcelable(ceiling, flags);
        dest.writeParcelable(pressure, flags);
        dest.writeString(pressureTendText);
        dest.writeString(pressureTendCode);
        dest.writeParcelable(past24HourTempDeparture, flags);
        dest.writeParcelable(apparentTemp, flags);
        dest.writeParcelable(windChillTemp, flags);
        dest.writeParcelable(wetBulbTemp, flags);
        dest.writeParcelable(precip1hr, flags);
        dest.writeParcelable(precipitationSumm, flags);
        dest.writeParcelable(tempSumm, flags);
    }
}
