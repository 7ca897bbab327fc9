/*
 * Maps each numeric cache type to the fixed file name the disk cache reads and writes, and holds
 * the flag that decides whether cache folders also carry the request language.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api;

import java.util.HashMap;

public class CacheKeys {

    // cache type (1 city, 2 current, 3 hourly, 4 daily) -> cache file name
    private static HashMap<Integer, String> cacheNames = new HashMap<Integer, String>();

    static {
        cacheNames.put(1, "city_data");
        cacheNames.put(2, "current_data");
        cacheNames.put(3, "hour_data");
        cacheNames.put(4, "day_data");
    }

    /**
     * When true, buildPath appends the language after "_L_", so each language gets its own folder;
     * when false, all languages share one folder per location.
     */
    public static boolean useKeyedPath = false;

    public static String nameOf(int cacheType) {
        // Any type other than 1 to 4 throws here, so an unknown type never turns into a file name.
        if (!cacheNames.containsKey(cacheType)) {
            throw new UnsupportedOperationException("cache type must in { AccuDiskCacheConfig.CACHE_TYPE_CITY," +
                    "AccuDiskCacheConfig.CACHE_TYPE_CURRENT,AccuDiskCacheConfig.CACHE_TYPE_HOURLY,AccuDiskCacheConfig.CACHE_TYPE_DAILY }");
        }
        return cacheNames.get(cacheType);
    }
}
