/*
 * Persists the user's cities in SelfSharedPrefs as JSON. A recent-city array sits under
 * key_rcities, and single-entry arrays hold the current city and the locating city; each entry has
 * key and localized_name. Readers parse the stored string, treat a missing value as an empty
 * array, and return null or an empty list when nothing is found. Writers rebuild the JSON and
 * store it whole. The current city is set through setCurrentCityIfEmpty when the first city
 * arrives, and it moves when its own key is removed from the recent list.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.Context;
import android.text.TextUtils;

import base.aidl.RAccuCity;

import java.util.LinkedList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityStore {
    /**
     * Returns RAccuCity objects in stored order. If an entry fails to parse, the entries read
     * before it are still returned.
     */
    public static List getRecentCities(Context context) {
        List recentCities = new LinkedList();
        String citysJson = SelfSharedPrefs.getString(context, "key_rcities");
        try {
            JSONArray jsonArray;
            if (citysJson != null) {
                jsonArray = new JSONArray(citysJson);
            } else {
                jsonArray = new JSONArray();
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonCity = jsonArray.getJSONObject(i);
                RAccuCity city = new RAccuCity(jsonCity.getString("key"),
                        jsonCity.getString("localized_name"));
                recentCities.add(city);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return recentCities;
    }

    /**
     * Does nothing when no list is stored. If the removed key is the current city, the current
     * city becomes the first entry that stays. The list is rewritten even when the key was absent.
     */
    public static void removeRecentCity(Context context, String key) {
        String citysJson = SelfSharedPrefs.getString(context, "key_rcities");
        if (citysJson != null) {
            try {
                RAccuCity currentCity = getCurrentCity(context);
                // Decided before the list changes, so only removing the current city moves the
                // current city.
                boolean keyChanged = currentCity != null && currentCity.key.equals(key);
                JSONArray newArray = new JSONArray();
                JSONArray jsonArray = new JSONArray(citysJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonCity = jsonArray.getJSONObject(i);
                    if (!jsonCity.getString("key").equals(key)) {
                        // The first kept entry becomes current. Example: in [A, B, C] with A
                        // current, removing A makes B current. In [A] alone, removing A leaves A
                        // as the current city, because nothing stays.
                        if (keyChanged && newArray.length() == 0) {
                            setCurrentCity(context, jsonCity.getString("key"),
                                    jsonCity.getString("localized_name"));
                        }
                        newArray.put(jsonCity);
                    }
                }
                // Removing the only entry stores an empty array, which hasAnyCity still counts as
                // a stored list.
                SelfSharedPrefs.setString(context, "key_rcities", newArray.toString());
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Appends the city unless its key is stored already. Returns true only when no list was
     * stored before this call.
     */
    public static boolean addRecentCity(Context context, String key, String name) {
        String citysJson = SelfSharedPrefs.getString(context, "key_rcities");
        boolean changed = false;
        try {
            // Runs before this city is stored, while the check still sees the old state, so the
            // very first city becomes current.
            setCurrentCityIfEmpty(context, key, name);
            JSONArray jsonArray;
            if (citysJson != null) {
                jsonArray = new JSONArray(citysJson);
            } else {
                changed = true;
                jsonArray = new JSONArray();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // A duplicate key returns before anything is written. The key must not be null,
                // since equals is called on it.
                if (key.equals(jsonArray.getJSONObject(i).getString("key"))) {
                    return changed;
                }
            }
            JSONObject city = new JSONObject();
            city.put("key", key);
            city.put("localized_name", name);
            jsonArray.put(city);
            SelfSharedPrefs.setString(context, "key_rcities", jsonArray.toString());
        } catch (JSONException ex) {
        }
        return changed;
    }

    /**
     * Prefers the locating city and falls back to the first recent one. Returns null when neither
     * exists.
     */
    public static RAccuCity getDisplayCity(Context context) {
        RAccuCity city = getLocatingCity(context);
        if (city == null) {
            city = getFirstRecentCity(context);
        }
        return city;
    }

    public static void setCurrentCityIfEmpty(Context context, String key, String name) {
        if (getAllCities(context).size() == 0) {
            setCurrentCity(context, key, name);
        }
    }

    /**
     * True only when a non-empty locating key is stored, differs from newKey, and newKey is not
     * the pending key under key_new_locating_rcity. Example: with locating A and an empty pending
     * key, newKey B gives true; with pending B it gives false. With no locating city the result is
     * always false.
     */
    public static boolean isCityChanged(Context context, String newKey) {
        String key = null;
        RAccuCity currentCity = CityStore.getLocatingCity(context);
        if (currentCity != null) {
            key = currentCity.key;
        }
        return !TextUtils.isEmpty(key) && !TextUtils.equals(key, newKey) &&
                !TextUtils.equals(getNewLocatingKey(context), newKey);
    }

    public static RAccuCity getFirstRecentCity(Context context) {
        RAccuCity city = null;
        String citysJson = SelfSharedPrefs.getString(context, "key_rcities");
        try {
            JSONArray jsonArray;
            if (citysJson != null) {
                jsonArray = new JSONArray(citysJson);
            } else {
                jsonArray = new JSONArray();
            }

            // The bound of 1 reads only the first entry, if there is one.
            for (int i = 0; i < 1 && i < jsonArray.length(); i++) {
                JSONObject jsonCity = jsonArray.getJSONObject(i);
                city = new RAccuCity(jsonCity.getString("key"), jsonCity.getString("localized_name"));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return city;
    }

    public static void setCurrentCity(Context context, String key, String name) {
        try {
            String cityValue = "";
            // An empty key or name stores an empty string, which getCurrentCity reads back as no
            // city.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name)) {
                JSONArray jsonArray = new JSONArray();
                JSONObject city = new JSONObject();
                city.put("key", key);
                city.put("localized_name", name);
                jsonArray.put(city);
                cityValue = jsonArray.toString();
            }
            SelfSharedPrefs.setString(context, "key_current_rcity", cityValue);
            // The widget update is requested on every call, including when the city is cleared.
            WidgetUpdater.sendUpdateIntent(context, 0);
        } catch (JSONException ex) {
        }
    }

    public static RAccuCity getCurrentCity(Context context) {
        String cityJson = SelfSharedPrefs.getString(context, "key_current_rcity");
        RAccuCity city = null;
        try {
            JSONArray jsonArray;
            // isEmpty covers both a missing value and the empty string that setCurrentCity writes
            // when clearing.
            if (!TextUtils.isEmpty(cityJson)) {
                jsonArray = new JSONArray(cityJson);
            } else {
                jsonArray = new JSONArray();
            }

            for (int i = 0; i < 1 && i < jsonArray.length(); i++) {
                JSONObject jsonCity = jsonArray.getJSONObject(i);
                city = new RAccuCity(jsonCity.getString("key"), jsonCity.getString("localized_name"));
                // Marked DEFAULT, while getLocatingCity marks its copy LOCATING.
                city.cityType = RAccuCity.CityType.DEFAULT;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return city;
    }

    public static void setLocatingCity(Context context, String key, String name) {
        try {
            // Runs before the locating value is written, so when no city exists yet, this city
            // also becomes current.
            setCurrentCityIfEmpty(context, key, name);
            String cityValue = "";
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name)) {
                JSONArray jsonArray = new JSONArray();
                JSONObject city = new JSONObject();
                city.put("key", key);
                city.put("localized_name", name);
                jsonArray.put(city);
                cityValue = jsonArray.toString();
            }
            // Unlike setCurrentCity, no widget update is sent here.
            SelfSharedPrefs.setString(context, "key_locating_rcity", cityValue);
        } catch (JSONException ex) {
        }
    }

    /**
     * The recent list counts once its key exists, even when it holds an empty array after
     * removals.
     */
    public static boolean hasAnyCity(Context context) {
        return getLocatingCity(context) != null || SelfSharedPrefs.getString(context, "key_rcities") != null;
    }

    public static RAccuCity getLocatingCity(Context context) {
        String cityJson = SelfSharedPrefs.getString(context, "key_locating_rcity");
        RAccuCity city = null;
        try {
            JSONArray jsonArray;
            if (!TextUtils.isEmpty(cityJson)) {
                jsonArray = new JSONArray(cityJson);
            } else {
                jsonArray = new JSONArray();
            }

            for (int i = 0; i < 1 && i < jsonArray.length(); i++) {
                JSONObject jsonCity = jsonArray.getJSONObject(i);
                city = new RAccuCity(jsonCity.getString("key"), jsonCity.getString("localized_name"));
                city.cityType = RAccuCity.CityType.LOCATING;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return city;
    }

    /**
     * The locating city comes first, then the recent ones. A key stored in both places appears
     * twice.
     */
    public static List getAllCities(Context context) {
        List cities = new LinkedList();
        RAccuCity city = getLocatingCity(context);
        if (city != null) {
            cities.add(city);
        }
        cities.addAll(getRecentCities(context));
        return cities;
    }

    /**
     * Returns an empty string rather than null when nothing is stored.
     */
    public static String getNewLocatingKey(Context context) {
        return SelfSharedPrefs.getStringOrDefault(context, "key_new_locating_rcity", "");
    }

    /**
     * Reads the deleting_city flag, which is false when unset.
     */
    public static boolean isDeletingCity(Context context) {
        return SelfSharedPrefs.getBoolean(context, "deleting_city", false);
    }
}
