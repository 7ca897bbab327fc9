/*
 * Builds the geoposition city-search URL, with the coordinates sent as a single q parameter.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

public class GeoPositionRequest extends BaseRequest {

        public void setLatLon(float lat, float lon) {
            // Uses Java float-to-text formatting, so 1.5f and -2.25f give q=1.5,-2.25.
            params.put("q", lat + "," + lon);
        }

        public String buildUrl() {
            String url = "https://api.accuweather.com/locations/v1/cities/geoposition/search.json?";
            url += buildQuery();
            return url;
        }

}
