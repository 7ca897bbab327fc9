/*
 * Turns an hourly forecast response, whose top level is a JSON array, into a list of
 * AccuHourWeather, one per array entry. parse() reads rawJson into a local array, so unlike the
 * object parsers it never touches the inherited json field. parseHourlyForecast copies each hour's
 * fields, scales epoch seconds to milliseconds, and hands measured values to AccuValue and wind
 * data to AccuForecastWind.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuForecastWind;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuHourWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HourlyForecastParser extends BaseParser {

	public HourlyForecastParser(String json) {
		super(json);
	}

	@Override
	public List<AccuHourWeather> parse() {
		JSONArray array = null;
		if (!TextUtils.isEmpty(rawJson)) {
			try {
				// Input that is not a JSON array, including a single top-level object, fails here
				// and yields a null result.
				array = new JSONArray(rawJson);
			} catch (JSONException e) {
				array = null;
			}
		}
		List<AccuHourWeather> result = null;
		// An array that is missing, malformed or empty gives null, not an empty list.
		if (array != null && array.length() > 0) {
			result = new ArrayList<AccuHourWeather>();
			for (int i = 0; i < array.length(); i++) {
				Object object = array.opt(i);
				if (object != null && object instanceof JSONObject) {
					// Entries that are not objects are skipped. An empty object, however, makes
					// parseHourlyForecast return null, and that null is still added, so the list
					// can hold null elements.
					AccuHourWeather forecast = parseHourlyForecast((JSONObject) object);
					result.add(forecast);
				}
			}
		}
		return result;
	}

	private AccuHourWeather parseHourlyForecast(JSONObject forecast) {
		AccuHourWeather result = null;
		if (forecast != null && forecast.length() > 0) {
			result = new AccuHourWeather();
			result.dateTime = forecast.optString("DateTime", "");
			// Converts seconds to milliseconds. A missing EpochDateTime stays 0.
			result.epochDateTime = forecast.optLong("EpochDateTime") * 1000;
			result.weatherIcon = forecast.optInt("WeatherIcon");
			result.iconPhrase = forecast.optString("IconPhrase", "");
			// optBoolean gives false when IsDaylight is missing.
			result.isDaylight = forecast.optBoolean("IsDaylight");
			result.temperature = AccuValue.parseJson(forecast
					.optJSONObject("Temperature"));
			result.realFeelTemperature = AccuValue.parseJson(forecast
					.optJSONObject("RealFeelTemperature"));
			result.wetBulbTemperature = AccuValue.parseJson(forecast
					.optJSONObject("WetBulbTemperature"));
			result.dewPoint = AccuValue.parseJson(forecast
					.optJSONObject("DewPoint"));
			result.wind = AccuForecastWind.parseJson(forecast
					.optJSONObject("Wind"));
			result.windGust = AccuForecastWind.parseJson(forecast
					.optJSONObject("WindGust"));
			result.relativeHumidity = forecast.optInt("RelativeHumidity");
			result.visibility = AccuValue.parseJson(forecast
					.optJSONObject("Visibility"));
			result.ceiling = AccuValue.parseJson(forecast
					.optJSONObject("Ceiling"));
			result.uvIndex = forecast.optInt("UVIndex");
			result.uvIndexText = forecast.optString("UVIndexText", "");
			result.precipitationProbability = forecast
					.optInt("PrecipitationProbability");
			result.rainProbability = forecast.optInt("RainProbability");
			result.snowProbability = forecast.optInt("SnowProbability");
			result.iceProbability = forecast.optInt("IceProbability");
			result.totalLiquid = AccuValue.parseJson(forecast
					.optJSONObject("TotalLiquid"));
			result.rain = AccuValue.parseJson(forecast.optJSONObject("Rain"));
			result.snow = AccuValue.parseJson(forecast.optJSONObject("Snow"));
			result.ice = AccuValue.parseJson(forecast.optJSONObject("Ice"));
			result.cloudCover = forecast.optInt("CloudCover");
			result.mobileLink = forecast.optString("MobileLink", "");
			result.link = forecast.optString("Link", "");
		}
		return result;
	}

}
