/*
 * Reads a radar and satellite response into one AccuRadar. parse() fills in the links, then runs
 * parseImageSet for the Radar set and then the Satellite set, both against the same result. The
 * two calls share the width and height fields, so the first set with a usable size fixes them.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuImage;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuRadar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadarSatelliteParser extends BaseParser {

	public RadarSatelliteParser(String json) {
		super(json);
	}

	@Override
	public AccuRadar parse() {
		// json is assigned only when parsing succeeds, and it is not cleared beforehand.
		if (!TextUtils.isEmpty(rawJson)) {
			try {
				json = new JSONObject(rawJson);
			} catch (JSONException e) {
			}
		}
		AccuRadar result = null;
		if (json != null) {
			result = new AccuRadar();
			result.link = json.optString("Link");
			result.mobileLink = json.optString("MobileLink");
			parseImageSet(json.optJSONObject("Radar"), true, result);
			parseImageSet(json.optJSONObject("Satellite"), false, result);
		}
		return result;
	}

	private void parseImageSet(JSONObject imageSet, boolean isRadar,
			AccuRadar data) {
		if (imageSet != null) {
			int width = 0;
			int height = 0;
			// Size is read only while no valid size is stored. Radar runs first, so its size wins
			// when both sets carry one.
			if (data.width <= 0 || data.height <= 0) {
				String size = imageSet.optString("Size");
				if (!TextUtils.isEmpty(size)) {
					try {
						// A value such as "640x480" splits into width 640 and height 480. Any
						// other number of parts, or a part that is not numeric, leaves both at 0,
						// and nothing is stored.
						String[] sizes = size.split("x");
						if (size != null && sizes.length == 2) {
							width = Integer.parseInt(sizes[0]);
							height = Integer.parseInt(sizes[1]);
						}
					} catch (NumberFormatException e) {
					}
				}
				if (width > 0 && height > 0) {
					data.width = width;
					data.height = height;
				}
			}
			JSONArray images = imageSet.optJSONArray("Images");
			// Even an empty Images array replaces the target list with an empty one, while a
			// missing array leaves the field as it was.
			if (images != null) {
				List<AccuImage> imageList = new ArrayList<AccuImage>();
				int length = images.length();
				for (int i = 0; i < length; i++) {
					JSONObject imageObj = images.optJSONObject(i);
					if (imageObj != null) {
						AccuImage image = new AccuImage();
						image.date = imageObj.optString("Date");
						image.url = imageObj.optString("Url");
						imageList.add(image);
					}
				}
				if (isRadar) {
					data.radarImages = imageList;
				} else {
					data.satelliteImages = imageList;
				}
			}
		}
	}

}
