/*
 * Every forecast lookup compares "yyyy-MM-dd" keys made by formatDate, so a forecast matches when
 * its epochDate and the target time fall on the same calendar day in the given zone. A null zone
 * means the device default. The get* methods turn an epoch time into that key and pass it to the
 * find* methods, which scan the list in order. The plain variants return null when nothing
 * matches, while the OrFirst and OrLast variants fall back to one end of the list. Each
 * synchronized formatter sets its shared format's zone before formatting, so code that uses a
 * public format field directly gets whatever zone the last call left on it.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.text.TextUtils;

import base.aidl.RAccuDailyWeather;
import base.aidl.RDailyForecasts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.TimeFormat;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;

/**
 * Helpers that turn epoch times into day keys and labels, and pick a daily forecast by its
 * calendar day in a given zone. The widget worker and the screen share the formats and the
 * calendar below, so the methods that use them are synchronized.
 */
public class DateUtils2 {
    // "E" rather than Android's stand-alone "c", which the JVM's SimpleDateFormat (Robolectric's
    // host) does not know; both give the same names in English.
    public static final SimpleDateFormat shortWeekdayFormat = new SimpleDateFormat("EEE");
    /**
     * Every format except isoDateTimeFormat takes the default locale when the class loads, so
     * weekday names and am/pm markers follow that locale.
     */
    public static final SimpleDateFormat fullWeekdayFormat = new SimpleDateFormat("EEEE");
    /**
     * This is the day key that every forecast lookup compares, so changing the pattern changes
     * which forecasts match.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
    public static final SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
    public static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    /**
     * The private formats below are used inside synchronized methods, which set each format's zone
     * before formatting with it.
     */
    private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd,HH:mm");
    private static SimpleDateFormat monthDayTime12Format = new SimpleDateFormat("MM-dd,hh:mmaa");
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat time12Format = new SimpleDateFormat("h:mmaa");
    /**
     * Minutes are fixed at 00, so a time of 15:40 renders as "3:00PM" in an English locale, and
     * formatHour12Lower then lowercases it.
     */
    private static SimpleDateFormat hour12Format = new SimpleDateFormat("h:00aa");
    /**
     * "H" has no leading zero, so 07:40 renders as "7:00".
     */
    private static SimpleDateFormat hour24Format = new SimpleDateFormat("H:00");
    /**
     * Only getShortWeekdayName uses this calendar, which is why that method is synchronized; each
     * call changes the calendar's zone.
     */
    private static final Calendar calendar = Calendar.getInstance();

    /**
     * Returns the first forecast whose epochDate, passed through formatDate in timeZone, equals
     * targetDate. Returns null for a null or empty list, an empty targetDate, or no match. A null
     * zone means the device default.
     */
    public static AccuDayWeather.DailyForecasts findForecastOnDate(TimeZone timeZone, List<AccuDayWeather.DailyForecasts> dailyForecasts, String targetDate) {
        if (dailyForecasts != null && !dailyForecasts.isEmpty() && !TextUtils.isEmpty(targetDate)) {
            Iterator iterator = dailyForecasts.iterator();
            AccuDayWeather.DailyForecasts forecasts;
            // Walks the list in order and stops at the first forecast whose day key in timeZone
            // equals targetDate; running out of elements returns null.
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                forecasts = (AccuDayWeather.DailyForecasts) iterator.next();
            } while (!TextUtils.equals(targetDate, formatDate(timeZone, forecasts.epochDate)));

            return forecasts;
        } else {
            return null;
        }
    }

    /**
     * Runs the same search as findForecastOnDate, but over a list of RDailyForecasts.
     */
    public static RDailyForecasts findDailyForecastOnDate(TimeZone timeZone, List<RDailyForecasts> dailyForecasts, String targetDate) {
        if (dailyForecasts != null && !dailyForecasts.isEmpty() && !TextUtils.isEmpty(targetDate)) {
            Iterator iterator = dailyForecasts.iterator();
            RDailyForecasts forecasts;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                forecasts = (RDailyForecasts) iterator.next();
            } while (!TextUtils.equals(targetDate, formatDate(timeZone, forecasts.epochDate)));

            return forecasts;
        } else {
            return null;
        }
    }

    /**
     * Converts epochTime to its day key in timeZone and then searches with it. For example, 20:00
     * UTC is 05:00 the next day in a +09:00 zone, so the next day's forecast is picked.
     */
    public static AccuDayWeather.DailyForecasts getForecastAt(TimeZone timeZone, AccuDayWeather dayWeather, long epochTime) {
        if (dayWeather != null && dayWeather.dailyForecasts != null && !dayWeather.dailyForecasts.isEmpty()) {
            String targetDate = formatDate(timeZone, epochTime);
            return findForecastOnDate(timeZone, dayWeather.dailyForecasts, targetDate);
        } else {
            return null;
        }
    }

    public static RDailyForecasts getDailyForecastAt(TimeZone timeZone, RAccuDailyWeather dayWeather, long epochTime) {
        if (dayWeather != null && dayWeather.dailyForecasts != null && !dayWeather.dailyForecasts.isEmpty()) {
            String targetDate = formatDate(timeZone, epochTime);
            return findDailyForecastOnDate(timeZone, dayWeather.dailyForecasts, targetDate);
        } else {
            return null;
        }
    }

    /**
     * Works like getDailyForecastAt, except that a time outside the listed days yields the last
     * forecast instead of null; null is returned only for missing or empty input.
     */
    public static RDailyForecasts getDailyForecastOrLast(TimeZone timeZone, RAccuDailyWeather dayWeather, long epochTime) {
        if (dayWeather != null && dayWeather.dailyForecasts != null && !dayWeather.dailyForecasts.isEmpty()) {
            String targetDate = formatDate(timeZone, epochTime);
            RDailyForecasts forecast = findDailyForecastOnDate(timeZone, dayWeather.dailyForecasts, targetDate);
            if (forecast == null) {
                forecast = dayWeather.dailyForecasts.get(dayWeather.dailyForecasts.size() - 1);
            }

            return forecast;
        } else {
            return null;
        }
    }

    /**
     * For a non-empty list this returns the forecast for the matching day, or the first forecast
     * when no day matches.
     */
    public static RDailyForecasts findDailyForecastByTime(TimeZone timeZone, List<RDailyForecasts> dailyForecasts, long epochTime) {
        String targetDate = formatDate(timeZone, epochTime);
        return dailyForecasts != null && !dailyForecasts.isEmpty() && !TextUtils.isEmpty(targetDate) ? findDailyForecastOrFirst(timeZone, dailyForecasts, targetDate) : null;
    }

    public static RDailyForecasts findDailyForecastOrFirst(TimeZone timeZone, List<RDailyForecasts> dailyForecasts, String targetDate) {
        if (dailyForecasts != null && !dailyForecasts.isEmpty() && !TextUtils.isEmpty(targetDate)) {
            // Captured before the scan, and returned when no day key matches.
            RDailyForecasts defaultForecast = dailyForecasts.get(0);
            Iterator iterator = dailyForecasts.iterator();

            RDailyForecasts forecasts;
            do {
                if (!iterator.hasNext()) {
                    return defaultForecast;
                }

                forecasts = (RDailyForecasts) iterator.next();
            } while (!TextUtils.equals(targetDate, formatDate(timeZone, forecasts.epochDate)));

            return forecasts;
        } else {
            return null;
        }
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each case shifts it down by one.
     * R.array.day_in_week_ccc must therefore hold seven names starting with Sunday. Setting the
     * zone after the instant keeps the instant and recomputes the fields.
     */
    public static final synchronized String getShortWeekdayName(long epochTime, TimeZone outputTimeZone) {
        calendar.setTimeInMillis(epochTime);
        if (outputTimeZone != null) {
            calendar.setTimeZone(outputTimeZone);
        } else {
            calendar.setTimeZone(TimeZone.getDefault());
        }

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String[] weekdayName = App.getAppContext().getResources().getStringArray(R.array.day_in_week_ccc);
        switch(dayOfWeek) {
            case Calendar.SUNDAY:
                return weekdayName[0];
            case Calendar.MONDAY:
                return weekdayName[1];
            case Calendar.TUESDAY:
                return weekdayName[2];
            case Calendar.WEDNESDAY:
                return weekdayName[3];
            case Calendar.THURSDAY:
                return weekdayName[4];
            case Calendar.FRIDAY:
                return weekdayName[5];
            case Calendar.SATURDAY:
                return weekdayName[6];
            default:
                return weekdayName[dayOfWeek];
        }
    }

    /**
     * Falls back to the device default zone when outputTimeZone is null.
     */
    public static final synchronized String formatMonthDay(long epochTime, TimeZone outputTimeZone) {
        Date date = new Date(epochTime);
        if (outputTimeZone != null) {
            monthDayFormat.setTimeZone(outputTimeZone);
        } else {
            monthDayFormat.setTimeZone(TimeZone.getDefault());
        }

        return monthDayFormat.format(date);
    }

    /**
     * Produces the day key used by every lookup above; a null zone means the device default.
     */
    public static final synchronized String formatDate(TimeZone outputTimeZone, long epochTime) {
        Date date = new Date(epochTime);
        if (outputTimeZone == null) {
            dateFormat.setTimeZone(TimeZone.getDefault());
        } else {
            dateFormat.setTimeZone(outputTimeZone);
        }

        return dateFormat.format(date);
    }

    public static int getCurrentHour(TimeZone timeZone) {
        return getHourOfDay(timeZone, System.currentTimeMillis());
    }

    /**
     * Builds its own Calendar, so unlike the shared calendar it needs no lock; the result is in
     * the range 0 to 23.
     */
    public static int getHourOfDay(TimeZone timeZone, long epochTime) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(epochTime);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Reads the 24-hour setting on every call. The time part renders as "19:05" in 24-hour mode,
     * or as "07:05pm" in 12-hour mode.
     */
    public static final String formatDateTimeLabel(TimeZone outputTimeZone, long epochTime) {
        return TimeFormat.is24HourFormat(App.getAppContext()) ? formatMonthDayTime(outputTimeZone, epochTime) : formatMonthDayTime12(outputTimeZone, epochTime);
    }

    /**
     * A time of 19:40 gives "19:00" in 24-hour mode, and "7:00pm" otherwise.
     */
    public static final String formatHourLabel(TimeZone outputTimeZone, long epochTime) {
        return TimeFormat.is24HourFormat(App.getAppContext()) ? formatHour24(outputTimeZone, epochTime) : formatHour12Lower(outputTimeZone, epochTime);
    }

    /**
     * This method and the three below pass the zone straight to the format, with no null fallback
     * to the default zone.
     */
    public static final synchronized String formatHourMinute(TimeZone outputTimeZone, long epochTime) {
        Date date = new Date(epochTime);
        hourMinuteFormat.setTimeZone(outputTimeZone);
        return hourMinuteFormat.format(date);
    }

    public static final synchronized String formatMonthDayTime(TimeZone outputTimeZone, long epochTime) {
        Date date = new Date(epochTime);
        monthDayTimeFormat.setTimeZone(outputTimeZone);
        return monthDayTimeFormat.format(date);
    }

    public static final synchronized String formatHour24(TimeZone outputTimeZone, long epochTime) {
        Date date = new Date(epochTime);
        hour24Format.setTimeZone(outputTimeZone);
        return hour24Format.format(date);
    }

    public static final synchronized String formatHour12Lower(TimeZone outputTimeZone, long epochTime) {
        Date date = new Date(epochTime);
        hour12Format.setTimeZone(outputTimeZone);
        return hour12Format.format(date).toLowerCase();
    }

    public static final synchronized String formatMonthDayTime12(TimeZone outputTimeZone, long epochTime) {
        Date date = new Date(epochTime);
        monthDayTime12Format.setTimeZone(outputTimeZone);
        return monthDayTime12Format.format(date).toLowerCase();
    }
}
