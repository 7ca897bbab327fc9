/*
 * Copies the day or night half of an AccuDayWeather forecast into a Parcelable form and moves it
 * through a Parcel. from copies icon, phrase, probability and hour counts directly and converts
 * wind values through RAccuForecWind.from and liquid amounts through RAccuValue.from. The Parcel
 * constructor and writeToParcel walk the same fields in the same order with matching int, String
 * and Parcelable calls, so a change to one must be mirrored in the other.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;

public class RDayNight implements Parcelable {

    /**
     * Returns null for a null source, so RDailyForecasts.from leaves day or night null when the
     * model lacks that part; otherwise every field is copied or converted.
     */
    public static RDayNight from(AccuDayWeather.DayOrNight ori) {
        if (ori == null) return null;

        RDayNight res = new RDayNight();
        res.icon = ori.icon;
        res.iconPhrase = ori.iconPhrase;
        res.shortPhrase = ori.shortPhrase;
        res.longPhrase = ori.longPhrase;
        res.precipitationProbability = ori.precipitationProbability;
        res.thunderstormProbability = ori.thunderstormProbability;
        res.rainProbability = ori.rainProbability;
        res.snowProbability = ori.snowProbability;
        res.iceProbability = ori.iceProbability;
        // Wind and wind gust use the same converter type, and totalLiquid, rain, snow and ice all
        // go through RAccuValue.from, matching the field types below.
        res.wind = RAccuForecWind.from(ori.wind);
        res.windGust = RAccuForecWind.from(ori.windGust);
        res.totalLiquid = RAccuValue.from(ori.totalLiquid);
        res.rain = RAccuValue.from(ori.rain);
        res.snow = RAccuValue.from(ori.snow);
        res.ice = RAccuValue.from(ori.ice);
        // Hour counts and cloud cover are copied as plain ints, with no range check or unit
        // change.
        res.hoursOfPrecipitation = ori.hoursOfPrecipitation;
        res.hoursOfRain = ori.hoursOfRain;
        res.cloudCover = ori.cloudCover;
        return res;
    }

    public int  icon;
    public String iconPhrase;
    public String shortPhrase;
    public String longPhrase;
    public int  precipitationProbability;
    public int  thunderstormProbability;
    public int  rainProbability;
    public int  snowProbability;
    public int  iceProbability;
    public RAccuForecWind wind;
    public RAccuForecWind windGust;
    public RAccuValue totalLiquid;
    public RAccuValue rain;
    public RAccuValue snow;
    public RAccuValue ice;
    public int  hoursOfPrecipitation;
    public int  hoursOfRain;
    public int  cloudCover;

    public RDayNight() {
    }

    /**
     * Order is fixed: nine leading values (an int, three Strings, five ints), then six
     * Parcelables, then three ints, mirroring writeToParcel; reading one int as a String or out of
     * order misaligns all later fields.
     */
    protected RDayNight(Parcel in) {
        icon = in.readInt();
        iconPhrase = in.readString();
        shortPhrase = in.readString();
        longPhrase = in.readString();
        precipitationProbability = in.readInt();
        thunderstormProbability = in.readInt();
        rainProbability = in.readInt();
        snowProbability = in.readInt();
        iceProbability = in.readInt();
        // Each nested value is read with the loader of its declared class so unmarshalling can
        // find RAccuForecWind and RAccuValue; nulls written on the other side come back as null.
        wind = in.readParcelable(RAccuForecWind.class.getClassLoader());
        windGust = in.readParcelable(RAccuForecWind.class.getClassLoader());
        totalLiquid = in.readParcelable(RAccuValue.class.getClassLoader());
        rain = in.readParcelable(RAccuValue.class.getClassLoader());
        snow = in.readParcelable(RAccuValue.class.getClassLoader());
        ice = in.readParcelable(RAccuValue.class.getClassLoader());
        hoursOfPrecipitation = in.readInt();
        hoursOfRain = in.readInt();
        cloudCover = in.readInt();
    }

    /**
     * Android finds this CREATOR by name, which is how RDailyForecasts restores its day and night
     * fields through readParcelable.
     */
    public static final Creator<RDayNight> CREATOR = new Creator<RDayNight>() {
        @Override
        public RDayNight createFromParcel(Parcel in) {
            return new RDayNight(in);
        }

        @Override
        public RDayNight[] newArray(int size) {
            return new RDayNight[size];
        }
    };

    /**
     * No file descriptors are held, so the flags value is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RDayNight{" +
                "icon=" + icon +
                ", iconPhrase='" + iconPhrase + '\'' +
                ", shortPhrase='" + shortPhrase + '\'' +
                ", longPhrase='" + longPhrase + '\'' +
                ", precipitationProbability=" + precipitationProbability +
                ", thunderstormProbability=" + thunderstormProbability +
                ", rainProbability=" + rainProbability +
                ", snowProbability=" + snowProbability +
                ", iceProbability=" + iceProbability +
                ", wind=" + wind +
                ", windGust=" + windGust +
                ", totalLiquid=" + totalLiquid +
                ", rain=" + rain +
                ", snow=" + snow +
                ", ice=" + ice +
                ", hoursOfPrecipitation=" + hoursOfPrecipitation +
                ", hoursOfRain=" + hoursOfRain +
                ", cloudCover=" + cloudCover +
                '}';
    }

    /**
     * Must stay in step with the Parcel constructor field for field; flags are forwarded to the
     * nested writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(iconPhrase);
        dest.writeString(shortPhrase);
        dest.writeString(longPhrase);
        dest.writeInt(precipitationProbability);
        dest.writeInt(thunderstormProbability);
        dest.writeInt(rainProbability);
        dest.writeInt(snowProbability);
        dest.writeInt(iceProbability);
        dest.writeParcelable(wind, flags);
        dest.writeParcelable(windGust, flags);
        dest.writeParcelable(totalLiquid, flags);
        dest.writeParcelable(rain, flags);
        dest.writeParcelable(snow, flags);
        dest.writeParcelable(ice, flags);
        dest.writeInt(hoursOfPrecipitation);
        dest.writeInt(hoursOfRain);
        dest.writeInt(cloudCover);
    }
}
