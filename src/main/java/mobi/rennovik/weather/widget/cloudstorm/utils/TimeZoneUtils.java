/*
 * Resolves a city's TimeZone from its RAccuTimeZone and caches the result under the city key.
 * getTimeZoneForCity checks the cache first, then asks getTimeZone. getTimeZone accepts the zone's
 * name when it is a known system ID, and otherwise builds a "GMT±hh:mm" ID from the numeric
 * offset. When neither works the device default is used, and whatever is chosen, including that
 * default, stays cached for the key for the life of the process.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.text.TextUtils;

import base.aidl.RAccuCity;
import base.aidl.RAccuTimeZone;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class TimeZoneUtils {

    /**
     * Filled once, on the first lookup, from TimeZone.getAvailableIDs.
     */
    private static final Set<String> timeZoneIds = Collections.synchronizedSet(new HashSet());
    // 按城市key缓存时区
    private static ConcurrentHashMap timeZoneCache = new ConcurrentHashMap<String, TimeZone>();

    /**
     * 把GMT offset转换成 GMT+08:10 这种格式
     */
    private static String buildGmtId(float gmtOffset) {
        StringBuilder gmt = new StringBuilder("GMT").append(gmtOffset >= 0 ? '+' : '-');
        float absOffset = Math.abs(gmtOffset);
        int hours = (int) absOffset;
        // Minutes come from the fractional hours. For example, 5.75 gives hours 5 and minutes 45,
        // which is "GMT+05:45", and -3.5 gives "GMT-03:30".
        gmt.append(String.format(Locale.US, "%02d:%02d", hours, (int) (60.0F * (absOffset - hours))));
        return gmt.toString();
    }

    /**
     * 直接从AccuCity中读取
     */
    public static TimeZone getTimeZoneForCity(RAccuCity accuCity) {
        // A null city or an empty key skips the cache and returns the device default.
        if (accuCity == null || TextUtils.isEmpty(accuCity.key)) {
            return TimeZone.getDefault();
        }

        if (timeZoneCache.containsKey(accuCity.key)) {
            return (TimeZone) timeZoneCache.get(accuCity.key);
        } else {
            TimeZone timeZone = getTimeZone(accuCity);
            if (timeZone == null) {
                timeZone = getCurrentTimeZone();
            }
            timeZoneCache.put(accuCity.key, timeZone);
            return timeZone;
        }
    }

    private static TimeZone getCurrentTimeZone() {
        return TimeZone.getDefault();
    }

    private static TimeZone getTimeZone(RAccuCity accuCity) {
        TimeZone result = null;
        if (accuCity != null) {
            if (timeZoneIds.isEmpty()) {
                String[] availableIDs = TimeZone.getAvailableIDs();
                if (availableIDs != null && availableIDs.length > 0) {
                    timeZoneIds.addAll(Arrays.asList(availableIDs));
                }
            }

            RAccuTimeZone accuTimeZone = accuCity.timeZone;
            if (accuTimeZone != null) {
                // 1. 尝试用name查找时区对象
                if (timeZoneIds.contains(accuTimeZone.name)) {
                    // 找到了时区对象，直接返回
                    result = SimpleTimeZone.getTimeZone( accuTimeZone.name );
                } else {
                    // 2. 根据GMT Offset 查找时区对象。
                    float gmtOffset = accuTimeZone.gmtOffset;
                    TimeZone tz = SimpleTimeZone.getTimeZone(buildGmtId(gmtOffset));
                    // TimeZone.getTimeZone returns GMT, with a zero offset, for an ID it cannot
                    // parse. A zero raw offset is therefore accepted only when the requested
                    // offset really was zero; otherwise result stays null and the caller falls
                    // back to the default zone.
                    if (tz.getRawOffset() != 0 || gmtOffset == 0.0F) {
                        // 这里看起来有点奇怪，其实这里主要是在看tz是否成功返回。
                        result = tz;
                    }
                }
            }
        }
        return result;
    }
}
