/*
 * Plain pair of an image's date string and url string, printed by toString.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

public class AccuImage {
    public String date;
    public String url;

    @Override
    public String toString() {
        return "AccuImage{" +
                "date='" + date + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
