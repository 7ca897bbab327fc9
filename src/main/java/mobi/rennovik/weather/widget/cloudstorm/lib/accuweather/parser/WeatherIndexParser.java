/*
 * Reads a single weather index object into AccuIndices. It copies the name, id, category, text and
 * links, scales the epoch time from seconds to milliseconds, and passes the Value and
 * CategoryValue strings to FloatParser.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser;

import android.text.TextUtils;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuIndices;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.util.FloatParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherIndexParser extends BaseParser {

	public WeatherIndexParser(String json) {
		super(json);
	}

	@Override
	public AccuIndices parse() {
		if (!TextUtils.isEmpty(rawJson)) {
			try {
				json = new JSONObject(rawJson);
			} catch (JSONException e) {
			}
		}
		AccuIndices result = null;
		// json is assigned only when parsing succeeds and is not cleared beforehand, so whether
		// the result is null depends on the value json already held.
		if (json != null) {
			result = new AccuIndices();
			result.name = json.optString("Name");
			result.id = json.optInt("ID");
			result.ascending = json.optBoolean("Ascending");
			result.localDateTime = json.optString("LocalDateTime");
			result.epochDateTime = json.optLong("EpochDateTime") * 1000;
			// Value is read with optString, so a numeric JSON value reaches FloatParser in its
			// text form.
			result.value = FloatParser.parseFloat(json.optString("Value"));
			result.category = json.optString("Category");
			result.categoryValue = FloatParser.parseFloat(json
					.optString("CategoryValue"));
			result.text = json.optString("Text");
			result.mobileLink = json.optString("MobileLink");
			result.link = json.optString("Link");
		}
		return result;
	}
}
