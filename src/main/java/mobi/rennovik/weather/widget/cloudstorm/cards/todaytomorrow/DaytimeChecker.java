/*
 * Treats a city as in daytime when its local hour, from DateUtils2 in the city's time zone, is 0
 * through 17.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.todaytomorrow;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.TimeZoneUtils;

public class DaytimeChecker {
    public static boolean isDaytime(RAccuCity city){
        int hour = DateUtils2.getCurrentHour(TimeZoneUtils.getTimeZoneForCity(city));
        return hour >= 0 && hour < 18;
    }
}
