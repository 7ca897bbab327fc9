/*
 * Turns a JSON object with optional "Metric" and "Imperial" sub-objects into two AccuValue fields.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import org.json.JSONObject;

/**
 * A value wrapper contains metric and imperial value of a weather condition.
 */
public class ValueWrapper {
    public AccuValue metric;
    public AccuValue imperial;

    /**
     * Null input returns null. An object with neither key still returns a wrapper with both fields
     * null, so callers must check each field as well as the wrapper.
     */
    public static ValueWrapper parse(JSONObject json) {
        if (json != null) {
            ValueWrapper value = new ValueWrapper();
            JSONObject metricJson = json.optJSONObject("Metric");
            JSONObject imperialJson = json.optJSONObject("Imperial");
            if (metricJson != null) {
                value.metric = AccuValue.parseJson(metricJson);
            }
            if (imperialJson != null) {
                value.imperial = AccuValue.parseJson(imperialJson);
            }
            return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return "AccuValueWrapper{" +
                "metricValue=" + metric +
                ", imperialValue=" + imperial +
                '}';
    }
}
