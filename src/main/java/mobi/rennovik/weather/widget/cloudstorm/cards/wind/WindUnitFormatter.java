/*
 * Static helpers that turn wind data into display values. They map speed bands to string
 * resources, compass text to a title resource or a rotation angle, and km/h speeds to the unit
 * chosen in WindSettings with its label appended. The bands split at 38.52, 61.56 and 87.84 km/h,
 * the same bounds WindSpeedView uses.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import android.text.TextUtils;

import java.math.BigDecimal;

import mobi.rennovik.weather.widget.cloudstorm.R;

public final class WindUnitFormatter {

    public static int descriptionResId(float speedInKmH){
        // Each band includes its upper bound, so 38.52 gives the light text and 38.53 gives the
        // high text.
        return speedInKmH <= 38.52f ? R.string.wind_light_desc_text :
                speedInKmH > 38.52f && speedInKmH <= 61.56f ? R.string.wind_high_desc_text :
                speedInKmH > 61.56f && speedInKmH <= 87.84 ?R.string.wind_gale_desc_text
                        : R.string.wind_storm_desc_text;
    }

    public static int directionResId(String direction) {
        // East is the fallback, so empty, null or unrecognised text also gives the east title.
        int resId = R.string.main_wind_card_direction_e;
        if (!TextUtils.isEmpty(direction)) {
            if ("W".equalsIgnoreCase(direction)) {
                resId = R.string.main_wind_card_direction_w;
            } else if ("S".equalsIgnoreCase(direction)) {
                resId = R.string.main_wind_card_direction_s;
            } else if ("N".equalsIgnoreCase(direction)) {
                resId = R.string.main_wind_card_direction_n;
            } else if ("E".equalsIgnoreCase(direction)) {
                // east keeps the default
            } else if ("SE".equalsIgnoreCase(direction) || "ES".equalsIgnoreCase(direction)) {
                // Two-letter directions match in either letter order, here SE or ES, and the same
                // holds for the other diagonals.
                resId = R.string.main_wind_card_direction_se;
            } else if ("SW".equalsIgnoreCase(direction) || "WS".equalsIgnoreCase(direction)) {
                resId = R.string.main_wind_card_direction_sw;
            } else if ("WN".equalsIgnoreCase(direction) || "NW".equalsIgnoreCase(direction)) {
                resId = R.string.main_wind_card_direction_nw;
            } else if ("NE".equalsIgnoreCase(direction) || "EN".equalsIgnoreCase(direction)) {
                resId = R.string.main_wind_card_direction_ne;
            }
        }
        return resId;
    }

    /**
     * A null type falls back to the unit stored in WindSettings.
     */
    public static String unitLabel(WindType type) {
        if (type == null)
            type = WindSettings.getWindType();
        return type == WindType.MilePerH ?
                "mi/h" : type == WindType.KmPerH ? "km/h" : "m/s";
    }

    public static int levelResId(float windSpeed) {
        // Uses the same bands as descriptionResId but returns the level resources.
        int resid = R.string.main_wind_card_light_wind;
        if (windSpeed <= 38.52f)
            resid = R.string.main_wind_card_light_wind;
        else if (windSpeed > 38.52f && windSpeed <= 61.56f)
            resid = R.string.main_wind_card_high_wind;
        else if (windSpeed > 61.56f && windSpeed <= 87.84f)
            resid = R.string.main_wind_card_gale_wind;
        else
            resid = R.string.main_wind_card_storm_wind;
        return resid;
    }

    public static int directionAngle(String direction) {
        // Steps 45 degrees at a time through E, SE, S, SW, W, NW, N and NE, starting from 0. Null
        // or unknown text gives 0.
        int angle = 0;
        if ("W".equalsIgnoreCase(direction)) {
            angle = 180;
        } else if ("S".equalsIgnoreCase(direction)) {
            angle = 90;
        } else if ("N".equalsIgnoreCase(direction)) {
            angle = 270;
        } else if ("E".equalsIgnoreCase(direction)) {
            // east keeps 0
        } else if ("SE".equalsIgnoreCase(direction) || "ES".equalsIgnoreCase(direction)) {
            angle = 45;
        } else if ("SW".equalsIgnoreCase(direction) || "WS".equalsIgnoreCase(direction)) {
            angle = 135;
        } else if ("WN".equalsIgnoreCase(direction) || "NW".equalsIgnoreCase(direction)) {
            angle = 225;
        } else if ("NE".equalsIgnoreCase(direction) || "EN".equalsIgnoreCase(direction)) {
            angle = 315;
        }
        return angle;
    }

    public static float kphToMps(float kph) {
        // Divides by 3.6 and rounds half-up to one decimal. For example, 36 km/h gives 10.0, and
        // 50 km/h gives 13.888…, which becomes 13.9.
        return BigDecimal.valueOf(kph * 1000 / 3600).
                setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    // km/h to mi/h
    public static float kphToMph(float kph){
        // For example, 100 km/h gives 62.137…, which rounds to 62.1.
        return BigDecimal.valueOf(kph / 1.609344f).
                setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Number and label are joined with no space, so 36 km/h in metres per second reads "10.0m/s".
     * The km/h branch appends the float unchanged, giving "36.0km/h".
     */
    public static String formatSpeed(float speedInKmH) {
        WindType type = WindSettings.getWindType();
        StringBuilder builder = new StringBuilder();
        if(type == WindType.MilePerH){
            builder.append(kphToMph(speedInKmH));
        }else if(type == WindType.MPerS){
            builder.append(kphToMps(speedInKmH));
        }else{
            builder.append(speedInKmH);
        }
        builder.append(WindUnitFormatter.unitLabel(type));
        return builder.toString();
    }
}
