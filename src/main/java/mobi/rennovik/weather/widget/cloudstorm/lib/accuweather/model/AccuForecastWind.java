/*
 * Parses one forecast wind object into a speed AccuValue and an optional direction. Unlike
 * AccuWind, the speed here is an AccuValue rather than a ValueWrapper, while the direction type is
 * shared with it.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import org.json.JSONObject;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.util.FloatParser;

public class AccuForecastWind {
    public AccuValue speed;
    public AccuWind.AccuWindDirection direction;

    /**
     * A null json throws inside the try and yields null, as does any other exception, so callers
     * never get a partly built object. A missing Speed leaves speed null through
     * AccuValue.parseJson, and a missing Direction leaves direction null.
     */
    public static AccuForecastWind parseJson(JSONObject json) {
        try {
            AccuForecastWind forecastWind = new AccuForecastWind();
            forecastWind.speed = AccuValue.parseJson(json.optJSONObject("Speed"));
            JSONObject direction_json = json.optJSONObject("Direction");
            if (direction_json != null) {
                AccuWind.AccuWindDirection accuWindDirection = new AccuWind.AccuWindDirection();
                // Degrees is read as a string, empty when absent, and handed to FloatParser.
                // Localized and English also default to empty strings.
                accuWindDirection.degrees = FloatParser.parseFloat(direction_json.optString("Degrees"));
                accuWindDirection.localized = direction_json.optString("Localized");
                accuWindDirection.english = direction_json.optString("English");
                forecastWind.direction = accuWindDirection;
            }
            return forecastWind;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "AccuForecWind{" +
                "speed=" + speed +
                ", direction=" + direction +
                '}';
    }
}
