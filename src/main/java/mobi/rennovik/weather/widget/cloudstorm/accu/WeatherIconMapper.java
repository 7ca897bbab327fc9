/*
 * Picks static icon resources for weather condition codes 1 to 44, in 40, 48 and 56 sizes, from
 * maps keyed by the code as a string. buildIconKey turns a code and a day flag into that key, and
 * each lookup falls back to the sun icon of its size. Codes 7 and 11 have separate night keys;
 * every other code maps to the same resource whether it is day or night. A colour map is filled
 * with the same code strings.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import java.util.HashMap;

import mobi.rennovik.weather.widget.cloudstorm.R;

/**
 * Instead of creating dynamic icon, we choose one from a group of static icons for each weather condition.
 */
public class WeatherIconMapper {
    /**
     * Keyed by strings, not ints, so that night variants such as "7_night" fit in the same map.
     */
    private static HashMap<String, Integer> iconMap48 = new HashMap<>();
    private static HashMap<String, Integer> iconMap56 = new HashMap<>();

    static {
        // Codes 9, 10, 27 and 28 have no entry, so their lookups fall back to the default icon.
        iconMap48.put("1", R.mipmap.weather_icon_48_d_sun);
        iconMap48.put("2", R.mipmap.weather_icon_48_d_sun);
        iconMap48.put("3", R.mipmap.weather_icon_48_d_sunny_cloudy);
        iconMap48.put("4", R.mipmap.weather_icon_48_d_sun);
        iconMap48.put("5", R.mipmap.weather_icon_48_d_haze);
        iconMap48.put("6", R.mipmap.weather_icon_48_d_sunny_cloudy);
        iconMap48.put("7", R.mipmap.weather_icon_48_d_sunny_cloudy);
        // One of only two night keys; buildIconKey produces this key and "11_night", and no
        // others.
        iconMap48.put("7_night", R.mipmap.weather_icon_48_n_moon_cloudy);
        iconMap48.put("8", R.mipmap.weather_icon_48_d_cloud);
        iconMap48.put("11", R.mipmap.weather_icon_48_d_fog);
        iconMap48.put("11_night", R.mipmap.weather_icon_48_n_moon_fog);
        iconMap48.put("12", R.mipmap.weather_icon_48_d_rainstorm);
        iconMap48.put("13", R.mipmap.weather_icon_48_d_moderate_rain);
        iconMap48.put("14", R.mipmap.weather_icon_48_d_moderate_rain);
        iconMap48.put("15", R.mipmap.weather_icon_48_d_thunder);
        iconMap48.put("16", R.mipmap.weather_icon_48_d_thunder);
        iconMap48.put("17", R.mipmap.weather_icon_48_d_thunder);
        iconMap48.put("18", R.mipmap.weather_icon_48_d_rain);
        iconMap48.put("19", R.mipmap.weather_icon_48_d_snow);
        iconMap48.put("20", R.mipmap.weather_icon_48_d_snow);
        iconMap48.put("21", R.mipmap.weather_icon_48_d_snow);
        iconMap48.put("22", R.mipmap.weather_icon_48_d_snow);
        iconMap48.put("23", R.mipmap.weather_icon_48_d_moderate_snow);
        iconMap48.put("24", R.mipmap.weather_icon_48_d_hail);
        iconMap48.put("25", R.mipmap.weather_icon_48_d_rain);
        iconMap48.put("26", R.mipmap.weather_icon_48_d_hail);
        iconMap48.put("29", R.mipmap.weather_icon_48_d_snow);
        iconMap48.put("30", R.mipmap.weather_icon_48_d_hot_temp);
        iconMap48.put("31", R.mipmap.weather_icon_48_d_cold_temp);
        iconMap48.put("32", R.mipmap.weather_icon_48_d_wind);
        iconMap48.put("33", R.mipmap.weather_icon_48_n_moon);
        iconMap48.put("34", R.mipmap.weather_icon_48_n_moon);
        iconMap48.put("35", R.mipmap.weather_icon_48_n_moon_cloudy);
        iconMap48.put("36", R.mipmap.weather_icon_48_n_moon);
        iconMap48.put("37", R.mipmap.weather_icon_48_d_haze);
        iconMap48.put("38", R.mipmap.weather_icon_48_n_moon_cloudy);
        iconMap48.put("39", R.mipmap.weather_icon_48_d_moderate_rain);
        iconMap48.put("40", R.mipmap.weather_icon_48_d_moderate_rain);
        iconMap48.put("41", R.mipmap.weather_icon_48_d_thunder);
        iconMap48.put("42", R.mipmap.weather_icon_48_d_thunder);
        iconMap48.put("43", R.mipmap.weather_icon_48_d_snow);
        iconMap48.put("44", R.mipmap.weather_icon_48_d_moderate_snow);

        // Holds the same keys as the 48 map, pointing to the 56-size resources.
        iconMap56.put("1", R.mipmap.weather_icon_56_d_sun);
        iconMap56.put("2", R.mipmap.weather_icon_56_d_sun);
        iconMap56.put("3", R.mipmap.weather_icon_56_d_sunny_cloudy);
        iconMap56.put("4", R.mipmap.weather_icon_56_d_sun);
        iconMap56.put("5", R.mipmap.weather_icon_56_d_haze);
        iconMap56.put("6", R.mipmap.weather_icon_56_d_sunny_cloudy);
        iconMap56.put("7", R.mipmap.weather_icon_56_d_sunny_cloudy);
        iconMap56.put("7_night", R.mipmap.weather_icon_56_n_moon_cloudy);
        iconMap56.put("8", R.mipmap.weather_icon_56_d_cloud);
        iconMap56.put("11", R.mipmap.weather_icon_56_d_fog);
        iconMap56.put("11_night", R.mipmap.weather_icon_56_n_moon_fog);
        iconMap56.put("12", R.mipmap.weather_icon_56_d_rainstorm);
        iconMap56.put("13", R.mipmap.weather_icon_56_d_moderate_rain);
        iconMap56.put("14", R.mipmap.weather_icon_56_d_moderate_rain);
        iconMap56.put("15", R.mipmap.weather_icon_56_d_thunder);
        iconMap56.put("16", R.mipmap.weather_icon_56_d_thunder);
        iconMap56.put("17", R.mipmap.weather_icon_56_d_thunder);
        iconMap56.put("18", R.mipmap.weather_icon_56_d_rain);
        iconMap56.put("19", R.mipmap.weather_icon_56_d_snow);
        iconMap56.put("20", R.mipmap.weather_icon_56_d_snow);
        iconMap56.put("21", R.mipmap.weather_icon_56_d_snow);
        iconMap56.put("22", R.mipmap.weather_icon_56_d_snow);
        iconMap56.put("23", R.mipmap.weather_icon_56_d_moderate_snow);
        iconMap56.put("24", R.mipmap.weather_icon_56_d_hail);
        iconMap56.put("25", R.mipmap.weather_icon_56_d_rain);
        iconMap56.put("26", R.mipmap.weather_icon_56_d_hail);
        iconMap56.put("29", R.mipmap.weather_icon_56_d_snow);
        iconMap56.put("30", R.mipmap.weather_icon_56_d_hot_temp);
        iconMap56.put("31", R.mipmap.weather_icon_56_d_cold_temp);
        iconMap56.put("32", R.mipmap.weather_icon_56_d_wind);
        iconMap56.put("33", R.mipmap.weather_icon_56_n_moon);
        iconMap56.put("34", R.mipmap.weather_icon_56_n_moon);
        iconMap56.put("35", R.mipmap.weather_icon_56_n_moon_cloudy);
        iconMap56.put("36", R.mipmap.weather_icon_56_n_moon);
        iconMap56.put("37", R.mipmap.weather_icon_56_d_haze);
        iconMap56.put("38", R.mipmap.weather_icon_56_n_moon_cloudy);
        iconMap56.put("39", R.mipmap.weather_icon_56_d_moderate_rain);
        iconMap56.put("40", R.mipmap.weather_icon_56_d_moderate_rain);
        iconMap56.put("41", R.mipmap.weather_icon_56_d_thunder);
        iconMap56.put("42", R.mipmap.weather_icon_56_d_thunder);
        iconMap56.put("43", R.mipmap.weather_icon_56_d_snow);
        iconMap56.put("44", R.mipmap.weather_icon_56_d_moderate_snow);
    }

    /**
     * Also used by getIcon48 for codes in range that have no entry.
     */
    public static int getDefaultIcon48() {
        return R.mipmap.weather_icon_48_d_sun;
    }

    /**
     * Example: getIcon48(7, false) builds "7_night" and returns its entry; getIcon48(9, true)
     * finds no key "9" and returns the default; getIcon48(0, true) or 45 skips the lookup and
     * returns the sun icon.
     */
    public static int getIcon48(int weatherIcon, boolean isDay) {
        int icon;
        // Codes outside 1 to 44 never reach the map.
        if (weatherIcon >= 1 && weatherIcon <= 44)
        {
            String iconId = buildIconKey(weatherIcon, isDay);

            Integer id = iconMap48.get(iconId);
            // Unboxing happens only on a non-null entry; a missing key gives the default instead.
            icon = id == null ? getDefaultIcon48() : id;
        } else
            icon = R.mipmap.weather_icon_48_d_sun;
        return icon;
    }

    public static int getDefaultIcon56() {
        return R.mipmap.weather_icon_56_d_sun;
    }

    /**
     * Works like getIcon48 against the 56 map. Its fallback names the resource directly, and it is
     * the same one getDefaultIcon56 returns.
     */
    public static int getIcon56(int weatherIcon, boolean isDay) {
        int icon;
        if (weatherIcon >= 1 && weatherIcon <= 44)
        {
            String iconId = buildIconKey(weatherIcon, isDay);

            Integer id = iconMap56.get(iconId);
            icon = id == null ? R.mipmap.weather_icon_56_d_sun : id;
        } else
            icon = R.mipmap.weather_icon_56_d_sun;
        return icon;
    }

    /**
     * Only codes 7 and 11 at night get the "_night" suffix. Example: (11, false) gives "11_night",
     * (11, true) gives "11", (33, true) gives "33".
     */
    private static String buildIconKey(int weatherIcon, boolean isDay)
    {
        String iconId = String.valueOf(weatherIcon);
        if((weatherIcon == 11 && !isDay) || (weatherIcon == 7 && !isDay))
            iconId = weatherIcon + "_night";

        return iconId;
    }

    /**
     * Raw map filled with the same code strings as the icon maps, with each int literal boxed to
     * Integer.
     */
    private static androidx.collection.ArrayMap colorMap;

    static {
        // This static block runs after the icon-map blocks above, in textual order.
        colorMap = new androidx.collection.ArrayMap();
        colorMap.put("1", 0xFF3BC8F4);
        colorMap.put("2", 0xFF3BC8F4);
        colorMap.put("3", 0xFF00C5B8);
        colorMap.put("4", 0xFF3BC8F4);
        colorMap.put("5", 0xFFADAEC2);
        colorMap.put("6", 0xFF00C5B8);
        colorMap.put("7", 0xFF00C5B8);
        colorMap.put("8", 0xFF395A7A);
        colorMap.put("11", 0xFF90B6FE);
        colorMap.put("12", 0xFF496FF4);
        colorMap.put("13", 0xFF496FF4);
        colorMap.put("14", 0xFF496FF4);
        colorMap.put("15", 0xFF627AB1);
        colorMap.put("16", 0xFF627AB1);
        colorMap.put("17", 0xFF627AB1);
        colorMap.put("18", 0xFF496FF4);
        colorMap.put("19", 0xFF00529C);
        colorMap.put("20", 0xFF00529C);
        colorMap.put("21", 0xFF00529C);
        colorMap.put("22", 0xFF00529C);
        colorMap.put("23", 0xFF00529C);
        colorMap.put("24", 0xFF496FF4);
        colorMap.put("25", 0xFF496FF4);
        colorMap.put("26", 0xFF496FF4);
        colorMap.put("29", 0xFF00529C);
        colorMap.put("30", 0xFFFFA900);
        colorMap.put("31", 0xFF061430);
        colorMap.put("32", 0xFF01B7EE);
        colorMap.put("32_night", 0xFF20243B);
        colorMap.put("33", 0xFF20243B);
        colorMap.put("34", 0xFF20243B);
        colorMap.put("35", 0xFF00C5B8);
        colorMap.put("36", 0xFF000912);
        colorMap.put("37", 0xFFADAEC2);
        colorMap.put("38", 0xFF00C5B8);
        colorMap.put("39", 0xFF496FF4);
        colorMap.put("40", 0xFF496FF4);
        colorMap.put("41", 0xFF627AB1);
        colorMap.put("42", 0xFF627AB1);
        colorMap.put("43", 0xFF00529C);
        colorMap.put("44", 0xFF00529C);
    }

    /**
     * Declared before the block that fills it, since static initialisers run top to bottom.
     */
    private static HashMap<String, Integer> iconMap = new HashMap<>();

    static {
        iconMap.put("1", R.mipmap.weather_icon_40_d_sun);
        iconMap.put("2", R.mipmap.weather_icon_40_d_sun);
        iconMap.put("3", R.mipmap.weather_icon_40_d_sunny_cloudy);
        iconMap.put("4", R.mipmap.weather_icon_40_d_sun);
        iconMap.put("5", R.mipmap.weather_icon_40_d_haze);
        iconMap.put("6", R.mipmap.weather_icon_40_d_sunny_cloudy);
        iconMap.put("7", R.mipmap.weather_icon_40_d_sunny_cloudy);

        // night variants
        iconMap.put("7_night", R.mipmap.weather_icon_40_n_moon_cloudy);

        iconMap.put("8", R.mipmap.weather_icon_40_d_cloud);
        iconMap.put("11", R.mipmap.weather_icon_40_d_fog);
        iconMap.put("11_night", R.mipmap.weather_icon_40_n_moon_fog);

        iconMap.put("12", R.mipmap.weather_icon_40_d_rainstorm);
        iconMap.put("13", R.mipmap.weather_icon_40_d_moderate_rain);
        iconMap.put("14", R.mipmap.weather_icon_40_d_moderate_rain);
        iconMap.put("15", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("16", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("17", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("18", R.mipmap.weather_icon_40_d_rain);

        iconMap.put("19", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("20", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("21", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("22", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("23", R.mipmap.weather_icon_40_d_moderate_snow);

        iconMap.put("24", R.mipmap.weather_icon_40_d_hail);
        iconMap.put("25", R.mipmap.weather_icon_40_d_rain);
        iconMap.put("26", R.mipmap.weather_icon_40_d_hail);
        iconMap.put("29", R.mipmap.weather_icon_40_d_snow);

        // Insertion order does not matter for a HashMap; "32" is put before "30" without effect.
        iconMap.put("32", R.mipmap.weather_icon_40_d_wind);
        iconMap.put("30", R.mipmap.weather_icon_40_d_hot_temp);
        iconMap.put("31", R.mipmap.weather_icon_40_d_cold_temp);

        iconMap.put("33", R.mipmap.weather_icon_40_n_moon);
        iconMap.put("34", R.mipmap.weather_icon_40_n_moon);
        iconMap.put("35", R.mipmap.weather_icon_40_n_moon_cloudy);
        iconMap.put("36", R.mipmap.weather_icon_40_n_moon);

        iconMap.put("37", R.mipmap.weather_icon_40_d_haze);
        iconMap.put("38", R.mipmap.weather_icon_40_n_moon_cloudy);
        iconMap.put("39", R.mipmap.weather_icon_40_d_moderate_rain);
        iconMap.put("40", R.mipmap.weather_icon_40_d_moderate_rain);
        iconMap.put("41", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("42", R.mipmap.weather_icon_40_d_thunder);
        iconMap.put("43", R.mipmap.weather_icon_40_d_snow);
        iconMap.put("44", R.mipmap.weather_icon_40_d_moderate_snow);
    }

    /**
     * Same lookup as getIcon48, using the 40-size map. Example: getIconRes(28, true) finds no key
     * "28" and returns the 40 sun icon.
     */
    public static int getIconRes(int iconFlag, boolean isDay) {
        // f: 1~44
        if (iconFlag >= 1 && iconFlag <= 44) {
            Integer resInteger = iconMap.get(buildIconKey(iconFlag, isDay));
            if (resInteger == null) {
                return R.mipmap.weather_icon_40_d_sun;
            }
            return resInteger;
        }
        // Codes outside 1 to 44 get the same fallback as codes with no entry.
        return R.mipmap.weather_icon_40_d_sun;
    }

}
