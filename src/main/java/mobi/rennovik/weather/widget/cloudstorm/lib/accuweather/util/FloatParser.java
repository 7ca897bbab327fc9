/*
 * Parses text into a float and returns a default for null, empty or unparseable input, e.g. "12.5"
 * gives 12.5 and "abc" gives the default.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.util;

import android.text.TextUtils;

public class FloatParser {

    public static float parseFloat(String str) {
        // Default 0, so "" and "x" both return 0.
        return parseFloat(str, 0);
    }

    public static float parseFloat(String str, float dv) {
        float value = dv;
        if (!TextUtils.isEmpty(str)) {
            try {
                value = Float.parseFloat(str);
            } catch (Exception e) {}
        }
        return value;
    }
}
