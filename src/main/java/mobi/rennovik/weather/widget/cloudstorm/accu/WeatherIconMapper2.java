package mobi.rennovik.weather.widget.cloudstorm.accu;

import java.util.HashMap;

import mobi.rennovik.weather.widget.cloudstorm.R;

/**
 * Maps condition codes 1 to 44 to icons. Codes 9, 10, 27 and 28 have no entry, and they fall back
 * to the day sun icon like out-of-range codes.
 */
public class WeatherIconMapper2 {
    private static HashMap iconMap = new HashMap();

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

        iconMap.put("32", R.mipmap.weather_icon_40_d_wind);
        iconMap.put("30", R.mipmap.weather_icon_40_d_hot_temp);
        iconMap.put("31", R.mipmap.weather_icon_40_d_cold_temp);

        // Codes 33 to 36 and 38 always give moon icons, and 37 gives day haze, whatever isDay is.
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
     * Unmapped or out-of-range codes return the day sun icon, never 0.
     */
    public static int getIconRes(int iconFlag, boolean isDay) {
        // f: 1~44
        if (iconFlag >= 1 && iconFlag <= 44) {
            Integer resInteger = (Integer) iconMap.get(iconKey(iconFlag, isDay));
            if (resInteger == null) {
                return R.mipmap.weather_icon_40_d_sun;
            }
            int icon = resInteger.intValue();
            return icon;
        }
        return R.mipmap.weather_icon_40_d_sun;
    }

    private static String iconKey(int iconFlag, boolean isDay) {
        String iconFlagStr = String.valueOf(iconFlag);
        // Builds night keys only for 7 and 11, e.g. (11, false) gives "11_night" and (8, false)
        // gives "8". Keep this in step with the table.
        if ((iconFlag == 11 && !isDay) || (iconFlag == 7 && !isDay)) {
            iconFlagStr = iconFlag + "_night";
        }
        return iconFlagStr;
    }

}
