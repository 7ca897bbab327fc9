/*
 * Plain data holders for a multi-day forecast: a HeadLine summary plus a list of daily entries.
 * Each daily entry nests sun and moon times, temperature ranges, degree-day figures, air and
 * pollen readings, and separate day and night details. Measured amounts use AccuValue and winds
 * use AccuForecastWind, and both parseJson factories return null for missing JSON. The nested
 * classes only carry public fields and toString.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import java.util.List;

public class AccuDayWeather {

    public HeadLine headLine;
    /**
     * This is a raw List, so elements are not type checked and readers must cast them.
     */
    public List dailyForecasts;

    @Override
    public String toString() {
        return "AccuDayWeather{" +
                "headLine=" + headLine +
                ", dailyForecasts=" + dailyForecasts +
                '}';
    }

    /**
     * One air quality or pollen reading: an int value plus its category as both text and an int.
     */
    public static class AirAndPollen {
        public String name;
        public int value;
        public String category;
        public int categoryValue;
        public String type;

        @Override
        public String toString() {
            return "AirAndPollen{" +
                    "name='" + name + '\'' +
                    ", value=" + value +
                    ", category='" + category + '\'' +
                    ", categoryValue=" + categoryValue +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * Heating and cooling degree-day figures, each an AccuValue that carries its own unit.
     */
    public static class DegreeDaySummary {
        public AccuValue heating;
        public AccuValue cooling;

        @Override
        public String toString() {
            return "DegreeDaySummary{" +
                    "heating=" + heating +
                    ", cooling=" + cooling +
                    '}';
        }
    }

    /**
     * A daily range whose minimum and maximum are separate AccuValue objects. Either stays null
     * unless assigned.
     */
    public static class Temperature {
        public AccuValue minimum;
        public AccuValue maximum;

        @Override
        public String toString() {
            return "Temperature{" +
                    "minimum=" + minimum +
                    ", maximum=" + maximum +
                    '}';
        }
    }

    /**
     * Rise and set times are kept both as strings and as epoch longs. The same type backs both the
     * sun and moon fields of DailyForecasts.
     */
    public static class SunMoon {
        public String rise;
        public long epochRise;
        public String set;
        public long epochSet;
        public String phase;
        public int age;

        @Override
        public String toString() {
            return "SunMoon{" +
                    "rise='" + rise + '\'' +
                    ", epochRise=" + epochRise +
                    ", set='" + set + '\'' +
                    ", epochSet=" + epochSet +
                    ", phase='" + phase + '\'' +
                    ", age=" + age +
                    '}';
        }
    }

    public static class DailyForecasts {
        public String date;
        public long epochDate;
        public SunMoon sun;
        public SunMoon moon;
        public Temperature temperature;
        public Temperature realFeelTemperature;
        public Temperature realFeelTemperatureShade;
        /**
         * hoursOfSun is a float, so fractional hours are kept.
         */
        public float hoursOfSun;
        public DegreeDaySummary degreeDaySummary;
        /**
         * airAndPollenList and sources are raw Lists whose elements need casting.
         */
        public List airAndPollenList;
        /**
         * day and night each get their own DayOrNight, so the two halves of a date are read
         * separately.
         */
        public DayOrNight day;
        public DayOrNight night;
        public List sources;
        public String mobileLink;
        public String link;

        @Override
        public String toString() {
            return "DailyForecasts{" +
                    "date='" + date + '\'' +
                    ", epochDate=" + epochDate +
                    ", sun=" + sun +
                    ", moon=" + moon +
                    ", temperature=" + temperature +
                    ", realFeelTemperature=" + realFeelTemperature +
                    ", realFeelTemperatureShade=" + realFeelTemperatureShade +
                    ", hoursOfSun=" + hoursOfSun +
                    ", degreeDaySummary=" + degreeDaySummary +
                    ", airAndPollenList=" + airAndPollenList +
                    ", day=" + day +
                    ", night=" + night +
                    ", sources=" + sources +
                    ", mobileLink='" + mobileLink + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }

    /**
     * Forecast for one half of a day, with int probabilities and hour counts and AccuValue amounts
     * that carry their own units. When wind and windGust come from AccuForecastWind.parseJson,
     * they are null for missing or unparseable JSON.
     */
    public static class DayOrNight {
        public int icon;
        public String iconPhrase;
        public String shortPhrase;
        public String longPhrase;
        public int precipitationProbability;
        public int thunderstormProbability;
        public int rainProbability;
        public int snowProbability;
        public int iceProbability;
        public AccuForecastWind wind;
        public AccuForecastWind windGust;
        public AccuValue totalLiquid;
        public AccuValue rain;
        public AccuValue snow;
        public AccuValue ice;
        public int hoursOfPrecipitation;
        public int hoursOfRain;
        public int cloudCover;

        @Override
        public String toString() {
            return "DayOrNight{" +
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
    }

    /**
     * Summary headline with a severity number, a category and a validity window. Its start and end
     * are given both as date strings and as epoch longs.
     */
    public static class HeadLine {
        public String effectiveDate;
        public long effectiveEpochDate;
        public int severity;
        public String text;
        public String category;
        public String endDate;
        public long endEpochDate;
        public String mobileLink;
        public String link;

        @Override
        public String toString() {
            return "HeadLine{" +
                    "effectiveDate='" + effectiveDate + '\'' +
                    ", effectiveEpochDate=" + effectiveEpochDate +
                    ", severity=" + severity +
                    ", text='" + text + '\'' +
                    ", category='" + category + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", endEpochDate=" + endEpochDate +
                    ", mobileLink='" + mobileLink + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }
}
