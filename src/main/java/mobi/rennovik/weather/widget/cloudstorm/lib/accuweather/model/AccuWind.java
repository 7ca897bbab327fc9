/*
 * Parses a current-conditions wind object into a ValueWrapper speed and an AccuWindDirection. Each
 * field stays null when its child object is absent. AccuWindDirection is also reused by
 * AccuForecastWind for forecast winds.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import org.json.JSONObject;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.util.FloatParser;

public class AccuWind {
    public ValueWrapper speed;
    public AccuWindDirection direction;

    /**
     * A null json gives null; otherwise an AccuWind is always returned, even with both fields
     * null. Unlike AccuForecastWind.parseJson, nothing is caught here, so any exception raised
     * while parsing reaches the caller.
     */
    public static AccuWind parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AccuWind accuWind = new AccuWind();
        JSONObject direction_json = json.optJSONObject("Direction");
        JSONObject speed_json = json.optJSONObject("Speed");
        if (direction_json != null) {
            AccuWindDirection accuWindDirection = new AccuWindDirection();
            // Degrees is parsed from its string form, and Localized and English default to empty
            // strings when absent.
            accuWindDirection.degrees = FloatParser.parseFloat(direction_json.optString("Degrees"));
            accuWindDirection.localized = direction_json.optString("Localized");
            accuWindDirection.english = direction_json.optString("English");
            accuWind.direction = accuWindDirection;
        }
        if (speed_json != null) {
            accuWind.speed = ValueWrapper.parse(speed_json);
        }
        return accuWind;
    }

    @Override
    public String toString() {
        return "AccuWind{" +
                "speedValueWrapper=" + speed +
                ", directionValue=" + direction +
                '}';
    }

    public static class AccuWindDirection {
        public float degrees;
        public String localized;
        public String english;

        @Override
        public String toString() {
            return "AccuWindDirection{" +
                    "degrees=" + degrees +
                    ", localized='" + localized + '\'' +
                    ", english='" + english + '\'' +
                    '}';
        }
    }
}
