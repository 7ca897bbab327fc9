/*
 * Plain data holder for a radar result: image width and height, lists of radar and satellite
 * AccuImage entries, and two link strings.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import java.util.List;

public class AccuRadar {
    public int width;
    public int height;
    /**
     * These lists are typed, unlike the raw lists elsewhere in the model, so their elements need
     * no casts.
     */
    public List<AccuImage> radarImages;
    public List<AccuImage> satelliteImages;
    public String link;
    public String mobileLink;

    @Override
    public String toString() {
        return "AccuRadar{" +
                "width=" + width +
                ", height=" + height +
                ", radarImages=" + radarImages +
                ", satelliteImages=" + satelliteImages +
                ", link='" + link + '\'' +
                ", mobileLink='" + mobileLink + '\'' +
                '}';
    }
}
