/*
 * Plain data holder for one hourly forecast entry. It holds time as a string and an epoch, icon
 * and phrase, a daylight flag, AccuValue measurements, AccuForecastWind wind and gust, and int
 * humidity, UV, probability and cloud cover figures. It has only toString.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

public class AccuHourWeather {
    public String dateTime;
    public long epochDateTime;
    public int weatherIcon;
    public String iconPhrase;
    /**
     * isDaylight defaults to false, so an entry that is never filled reads as not daylight.
     */
    public boolean isDaylight;
    public AccuValue temperature;
    public AccuValue realFeelTemperature;
    public AccuValue wetBulbTemperature;
    public AccuValue dewPoint;
    /**
     * When filled by AccuForecastWind.parseJson, these are null for missing or unparseable JSON,
     * so check for null before use.
     */
    public AccuForecastWind wind;
    public AccuForecastWind windGust;
    public int relativeHumidity;
    public AccuValue visibility;
    public AccuValue ceiling;
    public int uvIndex;
    public String uvIndexText;
    public int precipitationProbability;
    public int rainProbability;
    public int snowProbability;
    public int iceProbability;
    /**
     * Amounts are AccuValue objects that carry their own unit text and unit type, so read unit
     * rather than assume one.
     */
    public AccuValue totalLiquid;
    public AccuValue rain;
    public AccuValue snow;
    public AccuValue ice;
    public int cloudCover;
    public String mobileLink;
    public String link;

    @Override
    public String toString() {
        return "AccuHourWeather{" +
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
}
