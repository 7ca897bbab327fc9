/*
 * Builds an AccuCity from one location JSON object. It fills the nested region, country,
 * administrative area, time zone, geo position and supplemental admin areas when each is present.
 * A missing or empty "Key" rejects the whole object, and an absent nested object leaves the
 * matching city field unassigned. Offsets and coordinates go through FloatParser, elevation goes
 * through ValueWrapper, and the serialised JSON is kept in cachedJson after success.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuAdminArea;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuCountry;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuGeoPosition;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuRegion;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuSuppAdminAreas;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuTimeZone;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.ValueWrapper;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.util.FloatParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An parser to parse JSONObject to a city.
 * <p/>
 *
 */
public class LocationParser extends BaseParser {

    /**
     * This is the only constructor, so json starts null and is filled by the first parse.
     */
    public LocationParser(String rawJson) {
        super(rawJson);
    }

    public AccuCity parse() {
        // Raw text is parsed only while json is still null, so later calls reuse the parsed
        // object. Text that fails to parse leaves json null and the method returns null.
        if (json == null && !TextUtils.isEmpty(rawJson)) {
            try {

                json = new JSONObject(rawJson);
            } catch (JSONException e) {
            }
        }

        if (json != null) {
            AccuCity city = new AccuCity();
            city.version = json.optInt("Version");
            city.key = json.optString("Key");

            // An empty or absent Key returns null before any other field is read, so every city
            // this method returns has a non-empty key.
            if (TextUtils.isEmpty(city.key)) {
                return null;
            }

            city.type = json.optString("Type");
            city.rank = json.optInt("Rank");
            city.localizedName = json.optString("LocalizedName");
            city.englishName = json.optString("EnglishName");
            city.postalCode = json.optString("PrimaryPostalCode");
            city.alias = json.optBoolean("IsAlias");

            JSONObject regionJson = json.optJSONObject("Region");
            if (regionJson != null) {
                AccuRegion region = new AccuRegion();
                region.id = regionJson.optString("ID");
                region.localizedName = regionJson.optString("LocalizedName");
                region.englishName = regionJson.optString("EnglishName");
                city.region = region;
            }

            JSONObject countryJson = json.optJSONObject("Country");
            if (countryJson != null) {
                AccuCountry country = new AccuCountry();
                country.id = countryJson.optString("ID");
                country.localizedName = countryJson.optString("LocalizedName");
                country.englishName = countryJson.optString("EnglishName");
                city.country = country;
            }

            JSONObject adminAreaJson = json.optJSONObject("AdministrativeArea");
            if (adminAreaJson != null) {
                AccuAdminArea adminArea = new AccuAdminArea();
                adminArea.id = adminAreaJson.optString("ID");
                adminArea.localizedName = adminAreaJson.optString("LocalizedName");
                adminArea.englishName = adminAreaJson.optString("EnglishName");
                adminArea.level = adminAreaJson.optInt("Level");
                adminArea.localizedType = adminAreaJson.optString("LocalizedType");
                adminArea.englishType = adminAreaJson.optString("EnglishType");
                adminArea.countryId = adminAreaJson.optString("CountryID");
                city.adminArea = adminArea;
            }

            JSONObject timeZoneJson = json.optJSONObject("TimeZone");
            if (timeZoneJson != null) {
                AccuTimeZone timeZone = new AccuTimeZone();
                timeZone.code = timeZoneJson.optString("Code");
                timeZone.name = timeZoneJson.optString("Name");
                // GmtOffset is read with optString, so a numeric JSON value such as 5.5 first
                // becomes the text "5.5" and is then converted by FloatParser.
                timeZone.gmtOffset = FloatParser.parseFloat(timeZoneJson.optString("GmtOffset"));
                timeZone.daylightSaving = timeZoneJson.optBoolean("IsDaylightSaving");
                timeZone.nextOffsetChange = timeZoneJson.optString("NextOffsetChange");
                city.timeZone = timeZone;
            }

            JSONObject geoPositionJson = json.optJSONObject("GeoPosition");
            if (geoPositionJson != null) {
                AccuGeoPosition geoPosition = new AccuGeoPosition();
                // Latitude and longitude take the same string-then-FloatParser route as the time
                // zone offset.
                geoPosition.latitude = FloatParser.parseFloat(geoPositionJson.optString("Latitude"));
                geoPosition.longitude = FloatParser.parseFloat(geoPositionJson.optString("Longitude"));
                // Elevation is optional; without it, valueWrapper is left unassigned and the rest
                // of the geo position is still kept.
                JSONObject ele = geoPositionJson.optJSONObject("Elevation");
                if (ele != null) {
                    geoPosition.valueWrapper = ValueWrapper.parse(ele);
                }
                city.geoPosition = geoPosition;
            }

            // Entries keep the array's order; each element becomes one AccuSuppAdminAreas holding
            // its level and both names.
            JSONArray suppAdminAreasJson = json.optJSONArray("SupplementalAdminAreas");
            if (suppAdminAreasJson != null) {
                List<AccuSuppAdminAreas> suppAdminAreasList = new ArrayList<AccuSuppAdminAreas>();
                int length = suppAdminAreasJson.length();
                for (int i = 0; i < length; ++i) {
                    // Inside the loop this local json hides the field; after the loop, json again
                    // refers to the parsed city object used below.
                    JSONObject json = suppAdminAreasJson.optJSONObject(i);
                    AccuSuppAdminAreas suppAdminArea = new AccuSuppAdminAreas();
                    suppAdminArea.level = json.optInt("Level");
                    suppAdminArea.localizedName = json.optString("LocalizedName");
                    suppAdminArea.englishName = json.optString("EnglishName");
                    suppAdminAreasList.add(suppAdminArea);
                }
                city.suppAdminAreas = suppAdminAreasList;
            }

            // The serialised city object, not the raw input text, is what getCached returns
            // afterwards.
            cachedJson = json.toString();
            return city;
        }
        return null;
    }

}
