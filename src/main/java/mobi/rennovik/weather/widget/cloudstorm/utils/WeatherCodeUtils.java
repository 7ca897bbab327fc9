/*
 * Classifies a numeric weather code as rainy or snowy by looking it up in one of two fixed code
 * sets.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import java.util.Arrays;

public class WeatherCodeUtils {
    private static int[] rainyWeatherCodes = new int[]{12, 13, 14, 15, 16, 17, 18, 24, 25, 26, 39, 40, 41, 42};
    private static int[] snowyWeatherCodes = new int[]{19, 20, 21, 22, 23, 29, 43, 44};

    private static boolean containsWeatherCode(int[] codes, int weatherCode) {
        // Arrays.binarySearch needs a sorted array, so the array is sorted in place before the
        // search; a non-negative result means the code was found.
        Arrays.sort(codes);
        return Arrays.binarySearch(codes, weatherCode) >= 0;
    }

    public static final boolean isSnowyWeather(int weatherCode) {
        return containsWeatherCode(snowyWeatherCodes, weatherCode);
    }

    public static final boolean isRainyWeather(int weatherCode) {
        return containsWeatherCode(rainyWeatherCodes, weatherCode);
    }
}
