/*
 * Plain data holder for one index reading. It holds an id and name, a float value with its text
 * category and float category value, a local time string with its epoch form, a description and
 * two link strings.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

public class AccuIndices {
    public String name;
    public int id;
    public boolean ascending;
    public String localDateTime;
    public long epochDateTime;
    /**
     * value and categoryValue are floats, unlike the int value and categoryValue in
     * AccuDayWeather.AirAndPollen.
     */
    public float value;
    public String category;
    public float categoryValue;
    public String text;
    public String mobileLink;
    public String link;

    @Override
    public String toString() {
        return "AccuIndices{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", ascending=" + ascending +
                ", localDateTime='" + localDateTime + '\'' +
                ", epochDateTime=" + epochDateTime +
                ", value=" + value +
                ", category='" + category + '\'' +
                ", categoryValue=" + categoryValue +
                ", text='" + text + '\'' +
                ", mobileLink='" + mobileLink + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
