/*
 * Converts city data between three forms: the AccuCity model, a flat JSON string and an Android
 * Parcel. The from(AccuCity) overloads copy scalar fields and build the region, country, admin
 * area, time zone, geo position and supplemental areas through each nested type's own from().
 * toJson and from(String) write and read the JSON by hand with matching key names, so a field
 * added to one must be added to the other, and readFromParcel and writeToParcel must keep one
 * field order. Equality and hashing rest on key alone, and CityType separates LOCATING cities, set
 * by from(..., true), from DEFAULT ones.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity;

/**
 * Parcelable {@link AccuCity} data.
 */

public class RAccuCity implements Parcelable {

    public int version;// - Version of the city data.
    public String key;// - The AccuWeather key referring to the location.
    public String type;// - The type of the location.
    public int rank;// - The rank of the location.
    public String localizedName;// - The localized name of the location.
    public String englishName;// - The English name of the location.
    public String pripostalCode;// - The primary postal code of the location.
    public RAccuRegion region;// - The region of the location.
    public RAccuCountry country;//  - The country of the location.
    public RAccuAdminArea adminArea;// - The administrative area of the location.
    public RAccuTimeZone timeZone;// - The time zone of the location.
    public RAccuGeoPosition geoPosition;// - The geo position of the location.
    /**
     * Raw list whose elements toJson casts to RAccuSuppAdminAreas; a null list and an empty one
     * stay distinct through both JSON and the Parcel.
     */
    public List suppAdminAreasList;// - The localized supplemental administrative area array.
    /**
     * Stays DEFAULT unless from(AccuCity, true) marks the city LOCATING; JSON stores its ordinal,
     * while the Parcel stores the enum itself through writeSerializable.
     */
    public CityType cityType = CityType.DEFAULT;
    public boolean isAlias;//city is alias or not.
    public String appLang;//city is localized with which language.

    public RAccuCity() {
    }

    /**
     * Delegates to readFromParcel so the same reading order also serves an instance that already
     * exists.
     */
    public RAccuCity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Create a city by its key and localized name.
     *
     * @param cityKey The key of a city.
     * @param cityName The localized name of a city.
     */
    public RAccuCity(String cityKey, String cityName) {
        // Every other field keeps its default, so the city has DEFAULT type and no nested data;
        // since equals looks only at key, such an instance still equals a fully loaded city with
        // the same key.
        key = cityKey;
        localizedName = cityName;
    }

    public static final Creator CREATOR = new CityCreator();

    /**
     * Same as from(accuCity, false), so the result keeps CityType.DEFAULT.
     */
    public static RAccuCity from(AccuCity accuCity) {
        return from(accuCity, false);
    }

    /**
     * Returns null for a null city. Otherwise it copies the scalar fields, moves postalCode into
     * pripostalCode and converts each nested part with its own from(); isAlias and appLang are
     * left at false and null.
     */
    public static RAccuCity from(AccuCity accuCity, boolean isLocatingCity) {
        RAccuCity r = null;
        if (accuCity != null) {
            r = new RAccuCity();
            r.version = accuCity.version;
            r.key = accuCity.key;
            // Only a true flag changes the type; false leaves the DEFAULT set by the field
            // initializer.
            if (isLocatingCity) {
                r.cityType = CityType.LOCATING;
            }
            r.type = accuCity.type;
            r.rank = accuCity.rank;
            r.englishName = accuCity.englishName;
            // An empty or null localized name falls back to the English one, e.g. localizedName ""
            // with englishName "Paris" gives "Paris".
            if (TextUtils.isEmpty(accuCity.localizedName)) {
                r.localizedName = accuCity.englishName;
            } else {
                r.localizedName = accuCity.localizedName;
            }
            r.pripostalCode = accuCity.postalCode;
            r.region = RAccuRegion.from(accuCity.region);
            r.country = RAccuCountry.from(accuCity.country);
            r.adminArea = RAccuAdminArea.from(accuCity.adminArea);
            r.timeZone = RAccuTimeZone.from(accuCity.timeZone);
            r.geoPosition = RAccuGeoPosition.from(accuCity.geoPosition);
            r.suppAdminAreasList = RAccuSuppAdminAreas.from(accuCity.suppAdminAreas);
        }
        return r;
    }

    /**
     * Same as from(accuCities, false).
     */
    public static List from(List accuCities) {
        return from(accuCities, false);
    }

    /**
     * Returns null for a null list and an empty list for an empty one. Each element is converted
     * in turn; null elements convert to null and are dropped, so three inputs with one null give
     * two cities.
     */
    public static List from(List accuCities, boolean isLocatingCity) {
        List r = null;
        if (accuCities != null) {
            // Sized to the input so the list never regrows, since at most one city is added per
            // element.
            r = new ArrayList(accuCities.size());
            for (Iterator i = accuCities.iterator(); i.hasNext(); ) {
                // An element that is not an AccuCity makes this cast throw ClassCastException,
                // which ends the whole conversion.
                RAccuCity rAccuCity = RAccuCity.from((AccuCity) i.next(), isLocatingCity);
                if (rAccuCity != null) {
                    r.add(rAccuCity);
                }
            }
        }
        return r;
    }

    /**
     * 将城市信息输出成JSON形式
     */
    public static String toJson(RAccuCity accuCity) {
        // Stays null for a null city; otherwise it ends up holding the JSON text.
        String str = null;
        if (accuCity != null) {
            JSONObject json = new JSONObject();
            try {
                // org.json removes a key whose value is null, so null strings such as appLang are
                // simply absent, and from(String) later reads them back as empty strings.
                json.put("appLang", accuCity.appLang);
                json.put("version", accuCity.version);
                json.put("key", accuCity.key);
                // The enum is stored as its ordinal, LOCATING as 0 and DEFAULT as 1, so reordering
                // CityType's constants would change the meaning of JSON already saved.
                json.put("cityType", accuCity.cityType.ordinal());
                json.put("type", accuCity.type);
                json.put("rank", accuCity.rank);
                json.put("localizedName", accuCity.localizedName);
                json.put("englishName", accuCity.englishName);

                if (accuCity.region != null) {
                    JSONObject regionJson = new JSONObject();
                    regionJson.put("id", accuCity.region.id);
                    regionJson.put("localizedName", accuCity.region.localizedName);
                    regionJson.put("englishName", accuCity.region.englishName);
                    json.put("region", regionJson);
                }

                if (accuCity.country != null) {
                    JSONObject countryJson = new JSONObject();
                    countryJson.put("id", accuCity.country.id);
                    countryJson.put("localizedName", accuCity.country.localizedName);
                    countryJson.put("englishName", accuCity.country.englishName);
                    json.put("country", countryJson);
                }

                if (accuCity.adminArea != null) {
                    JSONObject adminAreaJson = new JSONObject();
                    adminAreaJson.put("id", accuCity.adminArea.id);
                    adminAreaJson.put("localizedName", accuCity.adminArea.localizedName);
                    adminAreaJson.put("englishName", accuCity.adminArea.englishName);
                    adminAreaJson.put("level", accuCity.adminArea.level);
                    adminAreaJson.put("localizedType", accuCity.adminArea.localizedType);
                    adminAreaJson.put("englishType", accuCity.adminArea.englishType);
                    adminAreaJson.put("countryID", accuCity.adminArea.countryID);
                    json.put("adminArea", adminAreaJson);
                }

                if (accuCity.timeZone != null) {
                    JSONObject timeZoneJson = new JSONObject();
                    timeZoneJson.put("code", accuCity.timeZone.code);
                    timeZoneJson.put("name", accuCity.timeZone.name);
                    // put rejects NaN or infinite doubles with JSONException, so an offset or
                    // coordinate of NaN stops the build at that key.
                    timeZoneJson.put("gmtOffset", accuCity.timeZone.gmtOffset);
                    timeZoneJson.put("isDaylightSaving", accuCity.timeZone.isDaylightSaving);
                    timeZoneJson.put("nextOffsetChange", accuCity.timeZone.nextOffsetChange);
                    json.put("timeZone", timeZoneJson);
                }

                if (accuCity.geoPosition != null) {
                    JSONObject geoPositionJson = new JSONObject();
                    geoPositionJson.put("latitude", accuCity.geoPosition.latitude);
                    geoPositionJson.put("longitude", accuCity.geoPosition.longitude);
                    // The wrapper object is written even when both its imperial and metric values
                    // are null; that empty object reads back as an empty RAccuValueWrapper.
                    if (accuCity.geoPosition.valueWrapper != null) {
                        JSONObject valueWrapperJson = new JSONObject();
                        if (accuCity.geoPosition.valueWrapper.imperialValue != null) {
                            JSONObject imperialValueJson = new JSONObject();
                            imperialValueJson.put("value", accuCity.geoPosition.valueWrapper.imperialValue.value);
                            imperialValueJson.put("unit", accuCity.geoPosition.valueWrapper.imperialValue.unit);
                            imperialValueJson.put("unitType", accuCity.geoPosition.valueWrapper.imperialValue.unitType);
                            valueWrapperJson.put("imperialValue", imperialValueJson);
                        }
                        if (accuCity.geoPosition.valueWrapper.metricValue != null) {
                            JSONObject metricValueJson = new JSONObject();
                            metricValueJson.put("value", accuCity.geoPosition.valueWrapper.metricValue.value);
                            metricValueJson.put("unit", accuCity.geoPosition.valueWrapper.metricValue.unit);
                            metricValueJson.put("unitType", accuCity.geoPosition.valueWrapper.metricValue.unitType);
                            valueWrapperJson.put("metricValue", metricValueJson);
                        }
                        geoPositionJson.put("valueWrapper", valueWrapperJson);
                    }
                    json.put("geoPosition", geoPositionJson);
                }

                if (accuCity.suppAdminAreasList != null) {
                    JSONArray suppAdminAreasListJsonArr = new JSONArray();
                    // Null entries are skipped, so a list of three with one null becomes a JSON
                    // array of two.
                    for (Iterator i = accuCity.suppAdminAreasList.iterator(); i.hasNext(); ) {
                        RAccuSuppAdminAreas next = (RAccuSuppAdminAreas) i.next();
                        if (next != null) {
                            JSONObject suppAdminAreaJson = new JSONObject();
                            suppAdminAreaJson.put("level", next.level);
                            suppAdminAreaJson.put("localizedName", next.localizedName);
                            suppAdminAreaJson.put("englishName", next.englishName);
                            suppAdminAreasListJsonArr.put(suppAdminAreaJson);
                        }
                    }
                    json.put("suppAdminAreasList", suppAdminAreasListJsonArr);
                }

                json.put("pripostalCode", accuCity.pripostalCode);
                json.put("isAlias", accuCity.isAlias);

            } catch (JSONException e) {
                // Prints the error and carries on: keys put before the failure stay, later ones
                // such as pripostalCode and isAlias are lost, and the partial object is still
                // turned into text and returned.
                e.printStackTrace();
            }

            str = json.toString();
        }
        return str;
    }

    /**
     * 将JSON形式描述的城市信息解析出来
     */
    public static RAccuCity from(String json) {
        // Any JSONException, for example on malformed text, makes the catch reset this to null, so
        // a half-filled city is not returned.
        RAccuCity r = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            r = new RAccuCity();
            // Missing scalars get explicit defaults, -1 for version and rank and the empty string
            // for key, type, names, postal code and appLang, so sparse JSON yields no null
            // top-level strings.
            r.version = jsonObject.optInt("version", -1);
            r.key = jsonObject.optString("key", "");
            // obtain maps the stored ordinal back; a number with no matching constant, such as 7,
            // becomes DEFAULT.
            r.cityType = CityType.obtain(jsonObject.optInt("cityType"));
            r.type = jsonObject.optString("type", "");
            r.rank = jsonObject.optInt("rank", -1);
            r.localizedName = jsonObject.optString("localizedName", "");
            r.englishName = jsonObject.optString("englishName", "");
            r.pripostalCode = jsonObject.optString("pripostalCode", "");

            JSONObject regionJsonObj = jsonObject.optJSONObject("region");
            if (regionJsonObj != null) {
                r.region = new RAccuRegion();
                r.region.id = regionJsonObj.optString("id");
                r.region.localizedName = regionJsonObj.optString("localizedName");
                r.region.englishName = regionJsonObj.optString("englishName");
            }

            JSONObject countryJsonObj = jsonObject.optJSONObject("country");
            if (countryJsonObj != null) {
                r.country = new RAccuCountry();
                r.country.id = countryJsonObj.optString("id");
                r.country.localizedName = countryJsonObj.optString("localizedName");
                r.country.englishName = countryJsonObj.optString("englishName");
            }

            JSONObject adminAreaJsonObj = jsonObject.optJSONObject("adminArea");
            if (adminAreaJsonObj != null) {
                r.adminArea = new RAccuAdminArea();
                r.adminArea.id = adminAreaJsonObj.optString("id");
                r.adminArea.localizedName = adminAreaJsonObj.optString("localizedName");
                r.adminArea.englishName = adminAreaJsonObj.optString("englishName");
                r.adminArea.level = adminAreaJsonObj.optInt("level");
                r.adminArea.localizedType = adminAreaJsonObj.optString("localizedType");
                r.adminArea.englishType = adminAreaJsonObj.optString("englishType");
                r.adminArea.countryID = adminAreaJsonObj.optString("countryID");
            }

            JSONObject timeZoneJsonObj = jsonObject.optJSONObject("timeZone");
            if (timeZoneJsonObj != null) {
                r.timeZone = new RAccuTimeZone();
                r.timeZone.code = timeZoneJsonObj.optString("code");
                r.timeZone.name = timeZoneJsonObj.optString("name");
                // optDouble returns NaN for a missing key, so an absent offset becomes Float.NaN
                // rather than 0.
                r.timeZone.gmtOffset = (float) timeZoneJsonObj.optDouble("gmtOffset");
                r.timeZone.isDaylightSaving = timeZoneJsonObj.optBoolean("isDaylightSaving");
                r.timeZone.nextOffsetChange = timeZoneJsonObj.optString("nextOffsetChange");
            }

            JSONObject geoPositionJsonObj = jsonObject.optJSONObject("geoPosition");
            if (geoPositionJsonObj != null) {
                r.geoPosition = new RAccuGeoPosition();

                // Missing coordinates become NaN by the same optDouble rule.
                r.geoPosition.latitude = (float) geoPositionJsonObj.optDouble("latitude");
                r.geoPosition.longitude = (float) geoPositionJsonObj.optDouble("longitude");

                JSONObject valueWrapperJsonObj = geoPositionJsonObj.optJSONObject("valueWrapper");
                if (valueWrapperJsonObj != null) {
                    r.geoPosition.valueWrapper = new RAccuValueWrapper();

                    // Metric is read before imperial here, the reverse of toJson's order; JSON
                    // object keys are unordered, so the order makes no difference.
                    JSONObject metricValueJsonObj = valueWrapperJsonObj.optJSONObject("metricValue");
                    if (metricValueJsonObj != null) {
                        r.geoPosition.valueWrapper.metricValue = new RAccuValue();
                        r.geoPosition.valueWrapper.metricValue.value = (float) metricValueJsonObj.optDouble("value");
                        r.geoPosition.valueWrapper.metricValue.unit = metricValueJsonObj.optString("unit");
                        r.geoPosition.valueWrapper.metricValue.unitType = metricValueJsonObj.optInt("unitType");
                    }

                    JSONObject imperialValueJsonObj = valueWrapperJsonObj.optJSONObject("imperialValue");
                    if (imperialValueJsonObj != null) {
                        r.geoPosition.valueWrapper.imperialValue = new RAccuValue();
                        r.geoPosition.valueWrapper.imperialValue.value = (float) imperialValueJsonObj.optDouble("value");
                        r.geoPosition.valueWrapper.imperialValue.unit = imperialValueJsonObj.optString("unit");
                        r.geoPosition.valueWrapper.imperialValue.unitType = imperialValueJsonObj.optInt("unitType");
                    }
                }

            }

            JSONArray suppAdminAreasListJsonArr = jsonObject.optJSONArray("suppAdminAreasList");
            if (suppAdminAreasListJsonArr != null) {
                r.suppAdminAreasList = new ArrayList();
                for (int i = 0; i < suppAdminAreasListJsonArr.length(); i++) {
                    // Array entries that are not JSON objects come back null and are skipped, so
                    // the list can be shorter than the array.
                    JSONObject jsonObj = suppAdminAreasListJsonArr.optJSONObject(i);
                    if (jsonObj != null) {
                        RAccuSuppAdminAreas suppAdminAreas = new RAccuSuppAdminAreas();
                        suppAdminAreas.level = jsonObj.optInt("level");
                        suppAdminAreas.localizedName = jsonObj.optString("localizedName");
                        suppAdminAreas.englishName = jsonObj.optString("englishName");
                        r.suppAdminAreasList.add(suppAdminAreas);
                    }
                }
            }

            r.isAlias = jsonObject.optBoolean("isAlias", false);
            r.appLang = jsonObject.optString("appLang", "");

        } catch (JSONException e) {
            e.printStackTrace();
            r = null;
        }
        return r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * read onto the wrong bytes. Nested objects are read with their own class loaders and the
     * supplemental list through RAccuSuppAdminAreas.CREATOR.
     */
    public void readFromParcel(Parcel in) {
        version = in.readInt();
        key = in.readString();
        // The enum comes back by Java serialization, matching writeSerializable on the writing
        // side.
        cityType = (CityType) in.readSerializable();
        type = in.readString();
        rank = in.readInt();
        localizedName = in.readString();
        englishName = in.readString();
        pripostalCode = in.readString();
        region = in.readParcelable(RAccuRegion.class.getClassLoader());
        country = in.readParcelable(RAccuCountry.class.getClassLoader());
        adminArea = in.readParcelable(RAccuAdminArea.class.getClassLoader());
        timeZone = in.readParcelable(RAccuTimeZone.class.getClassLoader());
        geoPosition = in.readParcelable(RAccuGeoPosition.class.getClassLoader());
        // A list written as null comes back as null, and an empty one as an empty list.
        suppAdminAreasList = in.createTypedArrayList(RAccuSuppAdminAreas.CREATOR);
        isAlias = in.readByte() != 0;
        appLang = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format readFromParcel expects; nested Parcelables may
        // be null, and isAlias goes as one byte, 1 or 0.
        dest.writeInt(version);
        dest.writeString(key);
        dest.writeSerializable(cityType);
        dest.writeString(type);
        dest.writeInt(rank);
        dest.writeString(localizedName);
        dest.writeString(englishName);
        dest.writeString(pripostalCode);
        dest.writeParcelable(region, flags);
        dest.writeParcelable(country, flags);
        dest.writeParcelable(adminArea, flags);
        dest.writeParcelable(timeZone, flags);
        dest.writeParcelable(geoPosition, flags);
        dest.writeTypedList(suppAdminAreasList);
        dest.writeByte((byte) (isAlias ? 1 : 0));
        dest.writeString(appLang);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RAccuCity) {
            // Compares keys with TextUtils.equals, so two cities with null keys are equal, and so
            // are a LOCATING and a DEFAULT city sharing one key.
            return TextUtils.equals(this.key, ((RAccuCity) o).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null key gives 0 + 31 = 31. Otherwise the key hash is added to 31; like equals, it
        // leaves cityType out.
        int result = 0;
        if (key != null) {
            result = key.hashCode();
        }
        result += 31;
        return result;
    }

    public static enum CityType {
        LOCATING, DEFAULT;

        /**
         * Scans the constants for the given ordinal: 0 gives LOCATING, 1 gives DEFAULT, and any
         * other value, negative included, falls back to DEFAULT.
         */
        public static CityType obtain(int ordinal) {
            CityType r = DEFAULT;
            for (CityType t : values()) {
                if (t.ordinal() == ordinal) {
                    r = t;
                    break;
                }
            }
            return r;
        }
    }

    @Override
    public String toString() {
        // Shows only key, names, type, postal code, time zone and app language; version, region,
        // country, admin area and geo position are left out.
        return "RAccuCity{" +
                "key='" + key + '\'' +
                ", localizedName='" + localizedName + '\'' +
                ", cityType='" + cityType + '\'' +
                ", englishName='" + englishName + '\'' +
                ", pripostalCode='" + pripostalCode + '\'' +
                ", timeZone=" + timeZone +
                ", appLang='" + appLang + '\'' +
                '}';
    }
}
