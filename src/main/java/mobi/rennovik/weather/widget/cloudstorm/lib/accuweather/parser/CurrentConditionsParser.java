/*
 * Builds an AccuCurrentWeather from a current-conditions JSON object, given either as raw text or
 * as an already parsed object. Each scalar is read with an opt call, so a missing key yields the
 * JSON default: an empty string, 0 or false. Nested sections go through ValueWrapper, AccuWind or
 * AccuSummWrapper, which return their own values for absent objects. After a successful parse, the
 * serialised JSON is kept in cachedJson for getCached.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser;

import android.text.TextUtils;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCurrentWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuSummWrapper;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuWind;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.ValueWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An parser to parse JSONObject to the current weather conditions.
 * <p/>
 *
 */
public class CurrentConditionsParser extends BaseParser {

    public CurrentConditionsParser(String rawJson) {
        super(rawJson);
    }


    public CurrentConditionsParser(JSONObject json) {
        super(json);
    }

    /**
     * When raw text is set, it is parsed again on every call and replaces json. Text that fails to
     * parse leaves json unchanged, which is null for the String constructor, so such a call
     * returns null.
     */
    public AccuCurrentWeather parse() {
        if (!TextUtils.isEmpty(rawJson)) {
            try {
                json = new JSONObject(rawJson);
            } catch (JSONException e) {
            }
        }

        // For the JSONObject constructor rawJson is null, so the given object is used directly.
        if (json != null) {
            AccuCurrentWeather current = new AccuCurrentWeather();
            current.dateTime = json.optString("LocalObservationDateTime");
            current.epochTime = json.optLong("EpochTime");
            current.weatherText = json.optString("WeatherText");
            current.weatherIcon = json.optInt("WeatherIcon");
            current.isDayTime = json.optBoolean("IsDayTime");
            current.temp = ValueWrapper.parse(json.optJSONObject("Temperature"));
            current.realFeelTemp = ValueWrapper.parse(json.optJSONObject("RealFeelTemperature"));
            current.realFeelTempShade = ValueWrapper.parse(json.optJSONObject("RealFeelTemperatureShade"));
            current.relativeHum = json.optInt("RelativeHumidity");
            current.dewPointTemp = ValueWrapper.parse(json.optJSONObject("DewPoint"));
            current.wind = AccuWind.parseJson(json.optJSONObject("Wind"));
            // Only the Speed part of WindGust is kept; without a WindGust object, windGustSpeed
            // keeps whatever default AccuCurrentWeather gives it.
            JSONObject windGustJson = json.optJSONObject("WindGust");
            if (windGustJson != null) {
                current.windGustSpeed = ValueWrapper.parse(windGustJson.optJSONObject("Speed"));
            }
            current.uvIndex = json.optInt("UVIndex");
            current.uvIndexText = json.optString("UVIndexText");
            current.visibility = ValueWrapper.parse(json.optJSONObject("Visibility"));
            current.obsToVisibility = json.optString("ObstructionsToVisibility");
            current.cloudCover = json.optInt("CloudCover");
            current.ceiling = ValueWrapper.parse(json.optJSONObject("Ceiling"));
            current.pressure = ValueWrapper.parse(json.optJSONObject("Pressure"));
            JSONObject pressureTend = json.optJSONObject("PressureTendency");
            // Tendency text and code are set only when PressureTendency exists; otherwise they are
            // not assigned, rather than set to empty strings.
            if (pressureTend != null) {
                current.pressureTendText = pressureTend.optString("LocalizedText");
                current.pressureTendCode = pressureTend.optString("Code");
            }
            current.past24HourTempDeparture = ValueWrapper.parse(json.optJSONObject("Past24HourTemperatureDeparture"));
            current.apparentTemp = ValueWrapper.parse(json.optJSONObject("ApparentTemperature"));
            current.windChillTemp = ValueWrapper.parse(json.optJSONObject("WindChillTemperature"));
            current.wetBulbTemp = ValueWrapper.parse(json.optJSONObject("WetBulbTemperature"));
            current.precip1hr = ValueWrapper.parse(json.optJSONObject("Precip1hr"));
            // The trailing 1 and 2 are passed to AccuSummWrapper for the precipitation and
            // temperature summaries respectively.
            current.precipitationSumm = AccuSummWrapper.parseJson(json.optJSONObject("PrecipitationSummary"), 1);
            current.tempSumm = AccuSummWrapper.parseJson(json.optJSONObject("TemperatureSummary"), 2);
            current.mobileLink = json.optString("MobileLink");
            current.link = json.optString("Link");

            // toString() re-serialises the parsed object, so getCached returns this compact form
            // rather than the exact input text.
            cachedJson = json.toString();

            return current;
        }
        return null;
    }

}
