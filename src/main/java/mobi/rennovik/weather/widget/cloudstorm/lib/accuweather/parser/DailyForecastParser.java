/*
 * Turns a daily forecast JSON response into an AccuDayWeather tree. parse() reads rawJson as one
 * object, and parseForecast fills in the headline and the DailyForecasts list. Each list entry is
 * then filled by helpers for sun and moon, temperature ranges, degree days, air and pollen, the
 * day and night parts, and sources. Every helper returns null when its object or array is missing
 * or empty, so a missing section becomes a null field rather than an empty model. Epoch fields are
 * scaled from seconds to milliseconds, and numbers that are missing read as zero.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather.AirAndPollen;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather.DailyForecasts;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather.DayOrNight;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather.DegreeDaySummary;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather.HeadLine;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather.SunMoon;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather.Temperature;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuForecastWind;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyForecastParser extends BaseParser {

	public DailyForecastParser(String json) {
		super(json);
	}

	@Override
	public AccuDayWeather parse() {
		// Clearing json first means that a failed or empty input cannot fall through to an object
		// left over from an earlier call to parse().
		json = null;
		if (!TextUtils.isEmpty(rawJson)) {
			try {
				json = new JSONObject(rawJson);
			} catch (JSONException e) {
				// Malformed text is swallowed and comes back as a null result, not as an
				// exception.
				json = null;
			}
		}
		// An empty object such as {} also gives null, so callers need only one null check for
		// every kind of bad input.
		if (json != null && json.length() > 0) {
			return parseForecast(json);
		}
		return null;
	}

	private AccuDayWeather parseForecast(JSONObject forecast) {
		AccuDayWeather result = null;
		if (forecast != null && forecast.length() > 0) {
			result = new AccuDayWeather();
			// optJSONObject gives null when the key is missing or is not an object, and
			// parseHeadline turns that into a null headLine.
			result.headLine = parseHeadline(forecast.optJSONObject("Headline"));
			result.dailyForecasts = parseDailyForecasts(forecast
					.optJSONArray("DailyForecasts"));
		}
		return result;
	}

	private HeadLine parseHeadline(JSONObject headline) {
		HeadLine result = null;
		if (headline != null && headline.length() > 0) {
			result = new HeadLine();
			result.effectiveDate = headline.optString("EffectiveDate", "");
			// The response holds epoch seconds, and multiplying by 1000 gives milliseconds:
			// 1500000000 becomes 1500000000000. A missing key reads as 0 and stays 0.
			result.effectiveEpochDate = headline.optLong("EffectiveEpochDate") * 1000;
			result.severity = headline.optInt("Severity");
			result.text = headline.optString("Text", "");
			result.category = headline.optString("Category", "");
			result.endDate = headline.optString("EndDate", "");
			result.endEpochDate = headline.optLong("EndEpochDate") * 1000;
			result.mobileLink = headline.optString("MobileLink", "");
			result.link = headline.optString("Link", "");
		}
		return result;
	}

	private List<DailyForecasts> parseDailyForecasts(JSONArray forecasts) {
		List<DailyForecasts> result = null;
		if (forecasts != null && forecasts.length() > 0) {
			result = new ArrayList<DailyForecasts>();
			// Entries that are not objects are skipped. Empty objects are also dropped, because
			// parseDailyForecast maps them to null. So the list can end up empty but not null when
			// the array had entries.
			for (int i = 0; i < forecasts.length(); i++) {
				Object object = forecasts.opt(i);
				if (object != null && object instanceof JSONObject) {
					DailyForecasts data = parseDailyForecast((JSONObject) object);
					if (data != null) {
						result.add(data);
					}
				}
			}
		}
		return result;
	}

	private DailyForecasts parseDailyForecast(JSONObject forecast) {
		DailyForecasts result = null;
		if (forecast != null && forecast.length() > 0) {
			result = new DailyForecasts();
			result.date = forecast.optString("Date", "");
			result.epochDate = forecast.optLong("EpochDate") * 1000;
			// Sun and Moon go through the same helper, so any field missing from one of them is
			// left as an empty string or 0.
			result.sun = parseSunMoon(forecast.optJSONObject("Sun"));
			result.moon = parseSunMoon(forecast.optJSONObject("Moon"));
			result.temperature = parseTemperatureRange(forecast
					.optJSONObject("Temperature"));
			result.realFeelTemperature = parseTemperatureRange(forecast
					.optJSONObject("RealFeelTemperature"));
			result.realFeelTemperatureShade = parseTemperatureRange(forecast
					.optJSONObject("RealFeelTemperatureShade"));
			// A HoursOfSun value that is missing or not numeric falls back to 0 before it is
			// narrowed to float.
			result.hoursOfSun = (float) forecast.optDouble("HoursOfSun", 0);
			result.degreeDaySummary = parseDegreeDays(forecast
					.optJSONObject("DegreeDaySummary"));
			result.airAndPollenList = parseAirAndPollen(forecast
					.optJSONArray("AirAndPollen"));
			result.day = parseDayPart(forecast.optJSONObject("Day"));
			result.night = parseDayPart(forecast.optJSONObject("Night"));
			result.sources = parseSources(forecast.optJSONArray("Sources"));
			result.mobileLink = forecast.optString("MobileLink", "");
			result.link = forecast.optString("Link", "");
		}
		return result;
	}

	private SunMoon parseSunMoon(JSONObject sunMoon) {
		SunMoon result = null;
		if (sunMoon != null && sunMoon.length() > 0) {
			result = new SunMoon();
			result.rise = sunMoon.optString("Rise", "");
			result.epochRise = sunMoon.optLong("EpochRise") * 1000;
			result.set = sunMoon.optString("Set", "");
			result.epochSet = sunMoon.optLong("EpochSet") * 1000;
			result.phase = sunMoon.optString("Phase", "");
			result.age = sunMoon.optInt("Age");
		}
		return result;
	}

	private Temperature parseTemperatureRange(JSONObject valueRange) {
		Temperature result = null;
		if (valueRange != null && valueRange.length() > 0) {
			result = new Temperature();
			// Minimum and Maximum are each handed to AccuValue.parseJson, which receives null when
			// the key is missing or is not an object.
			result.minimum = AccuValue.parseJson(valueRange
					.optJSONObject("Minimum"));
			result.maximum = AccuValue.parseJson(valueRange
					.optJSONObject("Maximum"));
		}
		return result;
	}

	private DegreeDaySummary parseDegreeDays(JSONObject degreeDays) {
		DegreeDaySummary result = null;
		if (degreeDays != null && degreeDays.length() > 0) {
			result = new DegreeDaySummary();
			result.heating = AccuValue.parseJson(degreeDays
					.optJSONObject("Heating"));
			result.cooling = AccuValue.parseJson(degreeDays
					.optJSONObject("Cooling"));
		}
		return result;
	}

	/**
	 * Works the same way as parseDailyForecasts: a missing or empty array gives null, and entries
	 * that are not objects, or are empty objects, are dropped.
	 */
	private List<AirAndPollen> parseAirAndPollen(JSONArray array) {
		List<AirAndPollen> result = null;
		if (array != null && array.length() > 0) {
			result = new ArrayList<AirAndPollen>();
			for (int i = 0; i < array.length(); i++) {
				Object object = array.opt(i);
				if (object != null && object instanceof JSONObject) {
					AirAndPollen data = parseAirAndPollenItem((JSONObject) object);
					if (data != null) {
						result.add(data);
					}
				}
			}
		}
		return result;
	}

	private AirAndPollen parseAirAndPollenItem(JSONObject item) {
		AirAndPollen result = null;
		if (item != null && item.length() > 0) {
			result = new AirAndPollen();
			result.name = item.optString("Name", "");
			// Value and CategoryValue read as 0 when they are missing, so a 0 here cannot be told
			// apart from an absent reading.
			result.value = item.optInt("Value");
			result.category = item.optString("Category", "");
			result.categoryValue = item.optInt("CategoryValue");
			result.type = item.optString("Type", "");
		}
		return result;
	}

	/**
	 * Used for both Day and Night. Icon, the probabilities, the hour counts and cloud cover read
	 * as 0 when absent. The wind and amount sub-objects are passed to their own parseJson methods.
	 */
	private DayOrNight parseDayPart(JSONObject dayPart) {
		DayOrNight result = null;
		if (dayPart != null && dayPart.length() > 0) {
			result = new DayOrNight();
			result.icon = dayPart.optInt("Icon");
			result.iconPhrase = dayPart.optString("IconPhrase", "");
			result.shortPhrase = dayPart.optString("ShortPhrase", "");
			result.longPhrase = dayPart.optString("LongPhrase", "");
			result.precipitationProbability = dayPart
					.optInt("PrecipitationProbability");
			result.thunderstormProbability = dayPart
					.optInt("ThunderstormProbability");
			result.rainProbability = dayPart.optInt("RainProbability");
			result.snowProbability = dayPart.optInt("SnowProbability");
			result.iceProbability = dayPart.optInt("IceProbability");
			result.wind = AccuForecastWind.parseJson(dayPart
					.optJSONObject("Wind"));
			result.windGust = AccuForecastWind.parseJson(dayPart
					.optJSONObject("WindGust"));
			result.totalLiquid = AccuValue.parseJson(dayPart
					.optJSONObject("TotalLiquid"));
			result.rain = AccuValue.parseJson(dayPart.optJSONObject("Rain"));
			result.snow = AccuValue.parseJson(dayPart.optJSONObject("Snow"));
			result.ice = AccuValue.parseJson(dayPart.optJSONObject("Ice"));
			result.hoursOfPrecipitation = dayPart.optInt("HoursOfPrecipitation");
			result.hoursOfRain = dayPart.optInt("HoursOfRain");
			result.cloudCover = dayPart.optInt("CloudCover");
		}
		return result;
	}

	private List<String> parseSources(JSONArray array) {
		List<String> result = null;
		if (array != null && array.length() > 0) {
			result = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				Object object = array.opt(i);
				// Only string entries are kept. Numbers, nested objects and JSON null are dropped,
				// not converted.
				if (object != null && object instanceof String) {
					result.add((String) object);
				}
			}
		}
		return result;
	}
}
