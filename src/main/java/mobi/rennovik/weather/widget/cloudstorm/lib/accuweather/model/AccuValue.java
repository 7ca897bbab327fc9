/*
 * Parses a JSON object with Value, Unit and UnitType fields into a float value, a unit string and
 * an int unit type. A null object gives null.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import org.json.JSONObject;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.util.FloatParser;

public class AccuValue {
    public float value;
    public String unit;
    public int unitType;

    public static AccuValue parseJson(JSONObject json) {
        AccuValue accuValue = new AccuValue();
        if (json != null) {
            // Missing fields fall back to org.json defaults: Value and Unit read as empty strings,
            // and UnitType reads as 0. The Value string, empty or not, goes to FloatParser.
            accuValue.value = FloatParser.parseFloat(json.optString("Value"));
            accuValue.unit = json.optString("Unit");
            accuValue.unitType = json.optInt("UnitType");
        } else {
            accuValue = null;
        }
        return accuValue;
    }

    @Override
    public String toString() {
        return "AccuValue{" +
                "value=" + value +
                ", unit='" + unit + '\'' +
                ", unitType=" + unitType +
                '}';
    }
}
