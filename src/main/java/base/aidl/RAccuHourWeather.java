/*
 * Holds one hour of forecast as a Parcelable for passing between processes. A single
 * AccuHourWeather is converted by from(); the list version of from() calls that for each element
 * and drops null results. Nested values are converted with RAccuValue.from and
 * RAccuForecWind.from, and everything else is copied directly. writeToParcel and the Parcel
 * constructor must handle every field in the same order with the same types, because a Parcel is
 * read back by position only.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuHourWeather;

public class RAccuHourWeather implements Parcelable {
    /**
     * Kept as the raw string from the source; nothing here parses it, and the numeric time is held
     * in epochDateTime.
     */
    public String dateTime;

    /**
     * 秒数（从 1970/1/1 00:00:00 开始的秒数）
     */
    public long epochDateTime;

    /**
     * 应该是天气状况的编号
     */
    public int weatherIcon;

    /**
     * 天气状况的描述
     */
    public String iconPhrase;

    /**
     * 现在是不是白天
     */
    public boolean isDaylight;

    /**
     * Each RAccuValue field is a nested Parcelable; a null written here reads back as null on the
     * other side.
     */
    public RAccuValue temperature;

    public RAccuValue realFeelTemperature;

    public RAccuValue wetBulbTemperature;

    public RAccuValue dewPoint;

    /**
     * wind and windGust share the type RAccuForecWind, so the gust also carries both a speed and a
     * direction.
     */
    public RAccuForecWind wind;

    public RAccuForecWind windGust;

    /**
     * 湿度
     */
    public int relativeHumidity;

    /**
     * 能见度
     */
    public RAccuValue visibility;

    /**
     * 云层高度
     */
    public RAccuValue ceiling;

    public int uvIndex;

    public String uvIndexText;

    /**
     * 降水概率
     */
    public int precipitationProbability;

    /**
     * The probability ints are copied from the source as is, with no range check.
     */
    public int rainProbability;

    public int snowProbability;

    public int iceProbability;

    /**
     * The amounts totalLiquid, rain, snow and ice are nested RAccuValue objects, apart from the
     * int probability fields above them.
     */
    public RAccuValue totalLiquid;

    public RAccuValue rain;

    public RAccuValue snow;

    public RAccuValue ice;

    public int cloudCover;

    public String mobileLink;

    public String link;

    /**
     * Leaves all fields at their Java defaults for from() to fill in.
     */
    public RAccuHourWeather() {

    }

    /**
     * Reads the fields back in the exact order writeToParcel writes them; changing one side
     * without the other shifts every later field.
     */
    protected RAccuHourWeather(Parcel in) {
        dateTime = in.readString();
        epochDateTime = in.readLong();
        weatherIcon = in.readInt();
        iconPhrase = in.readString();
        // The boolean arrives as one byte, and any non-zero value counts as true.
        isDaylight = in.readByte() != 0;
        // Each nested Parcelable is read with its own class's loader so the framework can resolve
        // its class; a null written earlier comes back as null.
        temperature = in.readParcelable(RAccuValue.class.getClassLoader());
        realFeelTemperature = in.readParcelable(RAccuValue.class.getClassLoader());
        wetBulbTemperature = in.readParcelable(RAccuValue.class.getClassLoader());
        dewPoint = in.readParcelable(RAccuValue.class.getClassLoader());
        wind = in.readParcelable(RAccuForecWind.class.getClassLoader());
        windGust = in.readParcelable(RAccuForecWind.class.getClassLoader());
        relativeHumidity = in.readInt();
        visibility = in.readParcelable(RAccuValue.class.getClassLoader());
        ceiling = in.readParcelable(RAccuValue.class.getClassLoader());
        uvIndex = in.readInt();
        uvIndexText = in.readString();
        precipitationProbability = in.readInt();
        rainProbability = in.readInt();
        snowProbability = in.readInt();
        iceProbability = in.readInt();
        totalLiquid = in.readParcelable(RAccuValue.class.getClassLoader());
        rain = in.readParcelable(RAccuValue.class.getClassLoader());
        snow = in.readParcelable(RAccuValue.class.getClassLoader());
        ice = in.readParcelable(RAccuValue.class.getClassLoader());
        cloudCover = in.readInt();
        mobileLink = in.readString();
        link = in.readString();
    }

    /**
     * Android's Parcel looks up this field by the name CREATOR; the rebuilding logic is in
     * RAccuHourWeatherCreator.
     */
    public static final Creator CREATOR = new RAccuHourWeatherCreator();

    /**
     * Returns null for a null input, otherwise a new object with primitive fields copied, strings
     * shared, and nested values built by the from() of their own types.
     */
    public static RAccuHourWeather from(AccuHourWeather accuHourWeather) {
        if (accuHourWeather == null) {
            return null;
        }
        RAccuHourWeather rAccuHourWeather = new RAccuHourWeather();
        rAccuHourWeather.dateTime = accuHourWeather.dateTime;
        rAccuHourWeather.epochDateTime = accuHourWeather.epochDateTime;
        rAccuHourWeather.weatherIcon = accuHourWeather.weatherIcon;
        rAccuHourWeather.iconPhrase = accuHourWeather.iconPhrase;
        rAccuHourWeather.isDaylight = accuHourWeather.isDaylight;
        rAccuHourWeather.temperature = RAccuValue.from(accuHourWeather.temperature);
        rAccuHourWeather.realFeelTemperature = RAccuValue.from(accuHourWeather.realFeelTemperature);
        rAccuHourWeather.wetBulbTemperature = RAccuValue.from(accuHourWeather.wetBulbTemperature);
        rAccuHourWeather.dewPoint = RAccuValue.from(accuHourWeather.dewPoint);
        rAccuHourWeather.wind = RAccuForecWind.from(accuHourWeather.wind);
        rAccuHourWeather.windGust = RAccuForecWind.from(accuHourWeather.windGust);
        rAccuHourWeather.relativeHumidity = accuHourWeather.relativeHumidity;
        rAccuHourWeather.visibility = RAccuValue.from(accuHourWeather.visibility);
        rAccuHourWeather.ceiling = RAccuValue.from(accuHourWeather.ceiling);
        rAccuHourWeather.uvIndex = accuHourWeather.uvIndex;
        rAccuHourWeather.uvIndexText = accuHourWeather.uvIndexText;
        rAccuHourWeather.precipitationProbability = accuHourWeather.precipitationProbability;
        rAccuHourWeather.rainProbability = accuHourWeather.rainProbability;
        rAccuHourWeather.snowProbability = accuHourWeather.snowProbability;
        rAccuHourWeather.iceProbability = accuHourWeather.iceProbability;
        rAccuHourWeather.totalLiquid = RAccuValue.from(accuHourWeather.totalLiquid);
        rAccuHourWeather.rain = RAccuValue.from(accuHourWeather.rain);
        rAccuHourWeather.snow = RAccuValue.from(accuHourWeather.snow);
        rAccuHourWeather.ice = RAccuValue.from(accuHourWeather.ice);
        rAccuHourWeather.cloudCover = accuHourWeather.cloudCover;
        rAccuHourWeather.mobileLink = accuHourWeather.mobileLink;
        rAccuHourWeather.link = accuHourWeather.link;
        return rAccuHourWeather;
    }

    /**
     * Returns null for a null list. Otherwise it keeps the input order and skips entries that
     * convert to null, which happens only for null elements: an input of [a, null, b] gives a list
     * of two items. An empty input gives an empty list.
     */
    public static List<RAccuHourWeather> from(List<AccuHourWeather> accuHourWeatherList){
        if(accuHourWeatherList == null){
            return null;
        }

        // Sized to the input list, which is the largest the result can get.
        List<RAccuHourWeather> dtos = new ArrayList<>(accuHourWeatherList.size());
        RAccuHourWeather rAccuHourWeather;
        for (AccuHourWeather accuHourWeather : accuHourWeatherList) {
            rAccuHourWeather = from(accuHourWeather);
            if(rAccuHourWeather != null) {
                dtos.add(rAccuHourWeather);
            }
        }
        return dtos;
    }

    /**
     * 0 means no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints every field for logging; nested values print through their own toString, or as
     * "null".
     */
    @Override
    public String toString() {
        return "RAccuHourWeather{" +
                "dateTime='" + dateTime + '\'' +
                ", epochDateTime=" + epochDateTime +
                ", weatherIcon=" + weatherIcon +
                ", iconPhrase='" + iconPhrase + '\'' +
                ", isDaylight=" + isDaylight +
                ", temperature=" + temperature +
                ", realFeelTemperature=" + realFeelTemperature +
                ", wetBulbTemperature=" + wetBulbTemperature +
                ", dewPoint=" + dewPoint +
                ", wind=" + wind +
                ", windGust=" + windGust +
                ", relativeHumidity=" + relativeHumidity +
                ", visibility=" + visibility +
                ", ceiling=" + ceiling +
                ", uvIndex=" + uvIndex +
                ", uvIndexText='" + uvIndexText + '\'' +
                ", precipitationProbability=" + precipitationProbability +
                ", rainProbability=" + rainProbability +
                ", snowProbability=" + snowProbability +
                ", iceProbability=" + iceProbability +
                ", totalLiquid=" + totalLiquid +
                ", rain=" + rain +
                ", snow=" + snow +
                ", ice=" + ice +
                ", cloudCover=" + cloudCover +
                ", mobileLink='" + mobileLink + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    /**
     * The write order here sets the layout the Parcel constructor expects; flags are passed on to
     * each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateTime);
        dest.writeLong(epochDateTime);
        dest.writeInt(weatherIcon);
        dest.writeString(iconPhrase);
        dest.writeByte((byte) (isDaylight ? 1 : 0));
        dest.writeParcelable(temperature, flags);
        dest.writeParcelable(realFeelTemperature, flags);
        dest.writeParcelable(wetBulbTemperature, flags);
        dest.writeParcelable(dewPoint, flags);
        dest.writeParcelable(wind, flags);
        dest.writeParcelable(windGust, flags);
        dest.writeInt(relativeHumidity);
        dest.writeParcelable(visibility, flags);
        dest.writeParcelable(ceiling, flags);
        dest.writeInt(uvIndex);
        dest.writeString(uvIndexText);
        dest.writeInt(precipitationProbability);
        dest.writeInt(rainProbability);
        dest.writeInt(snowProbability);
        dest.writeInt(iceProbability);
        dest.writeParcelable(totalLiquid, flags);
        dest.writeParcelable(rain, flags);
        dest.writeParcelable(snow, flags);
        dest.writeParcelable(ice, flags);
        dest.writeInt(cloudCover);
        dest.writeString(mobileLink);
        dest.writeString(link);
    }
}
