/*
 * Plain data holder for one current-conditions observation. It has scalar fields for time, text,
 * icon, day flag, UV, humidity and cloud cover, and ValueWrapper fields for measured quantities.
 * It does no parsing of its own, and toString prints every field for logging.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

public class AccuCurrentWeather {
    public String dateTime;
    /**
     * epochTime is a long, and dateTime keeps the string form beside it.
     */
    public long epochTime;
    public String weatherText;
    public int weatherIcon;
    public boolean isDayTime;
    public ValueWrapper temp;
    public ValueWrapper realFeelTemp;
    public ValueWrapper realFeelTempShade;
    public int uvIndex;
    public String uvIndexText;
    public int relativeHum;
    public ValueWrapper dewPointTemp;
    /**
     * AccuWind holds speed as a ValueWrapper and an optional direction, unlike the
     * AccuForecastWind used by forecasts.
     */
    public AccuWind wind;
    public ValueWrapper windGustSpeed;
    public ValueWrapper visibility;
    public ValueWrapper ceiling;
    public ValueWrapper pressure;
    public String pressureTendText;
    public String pressureTendCode;
    public int cloudCover;
    public ValueWrapper past24HourTempDeparture;
    public ValueWrapper apparentTemp;
    public ValueWrapper windChillTemp;
    public ValueWrapper wetBulbTemp;
    public String obsToVisibility;
    public ValueWrapper precip1hr;
    public String mobileLink;
    public String link;
    /**
     * AccuSummWrapper.parseJson fills only preSumm for key 1 and only tempSumm for key 2. Read the
     * map that matches the key these fields were parsed with, because the other map is null.
     */
    public AccuSummWrapper precipitationSumm;
    public AccuSummWrapper tempSumm;

    @Override
    public String toString() {
        // The labels uVIndex, uVIndexText and visibilty are spelled differently from the fields
        // they print.
        return "AccuCurrentWeather{" +
                "dateTime='" + dateTime + '\'' +
                ", epochTime=" + epochTime +
                ", weatherText='" + weatherText + '\'' +
                ", weatherIcon=" + weatherIcon +
                ", isDayTime=" + isDayTime +
                ", uVIndex=" + uvIndex +
                ", uVIndexText='" + uvIndexText + '\'' +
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
                ", visibilty=" + visibility +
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
}
