/*
 * Parses a JSON object with Minimum and Maximum children into two ValueWrapper fields. A null
 * object yields null.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import org.json.JSONObject;

public class AccuSummValueWrapper {
    public ValueWrapper minValue;
    public ValueWrapper maxValue;

    public static AccuSummValueWrapper parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AccuSummValueWrapper accuSummValueWrapper = new AccuSummValueWrapper();
        // optJSONObject returns null for a missing or non-object child, and that null goes
        // straight to ValueWrapper.parse.
        JSONObject minimum = json.optJSONObject("Minimum");
        JSONObject maximum = json.optJSONObject("Maximum");
        accuSummValueWrapper.minValue = ValueWrapper.parse(minimum);
        accuSummValueWrapper.maxValue = ValueWrapper.parse(maximum);
        return accuSummValueWrapper;
    }

    @Override
    public String toString() {
        return "AccuSummValueWrapper{" +
                "minValue=" + minValue +
                ", maxValue=" + maxValue +
                '}';
    }
}
