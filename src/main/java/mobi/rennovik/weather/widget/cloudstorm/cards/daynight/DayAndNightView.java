/*
 * Fills a card with today's sunrise and sunset and tomorrow's sunrise from an AccuWeather daily
 * forecast. After inflation, onFinishInflate looks up the arc view and two text views. setData
 * then picks forecasts by the device's default time zone and formats their rise and set epochs in
 * the city's time zone. It passes the pair of times to DayNightTimeView, which turns them into an
 * arc.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.daynight;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.widget.TextView;

import base.aidl.RDailyForecasts;

import java.util.Calendar;
import java.util.TimeZone;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.TimeZoneUtils;

public class DayAndNightView extends CardView {

    private DayNightTimeView timeView;
    private TextView sunTimeText;
    private TextView tomorrowSunriseText;

    public DayAndNightView(Context context) {
        super(context);
    }

    public DayAndNightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only once inflation finishes, so setData must not run before this point
        // or these three fields are still null.
        timeView = findViewById(R.id.day_night_time_view);
        sunTimeText = findViewById(R.id.sun_time_desc_textView);
        tomorrowSunriseText = findViewById(R.id.tomorrow_sun_rise_desc_textView);
    }

    public void setData(AccuWeather weather) {
        if (weather.mRAccuDailyWeather.dailyForecasts == null || weather.mRAccuDailyWeather.dailyForecasts.size() <= 0)
            return;

        // The forecast is chosen by the device zone, while the times shown below use the city zone
        // taken from weather.mRAccuCity.
        RDailyForecasts todayForecast = DateUtils2.getDailyForecastOrLast(TimeZone.getDefault(),
                weather.mRAccuDailyWeather, System.currentTimeMillis());
        if (todayForecast == null)
            return;

        TimeZone timeZone = TimeZoneUtils.getTimeZoneForCity(weather.mRAccuCity);
        String sunriseTime = DateUtils2.formatHourMinute(timeZone, todayForecast.sun.epochRise);
        String sunsetTime = DateUtils2.formatHourMinute(timeZone, todayForecast.sun.epochSet);
        timeView.setTimeRange(sunriseTime, sunsetTime);

        sunTimeText.setText(getResources().getString(R.string.sunrise) + ": " + sunriseTime
                + "\n" + getResources().getString(R.string.sunset) + ": " + sunsetTime);

        // Adds 86400000 ms, exactly 24 hours, to the current time to select tomorrow's entry.
        RDailyForecasts tomorrowForecast = DateUtils2.getDailyForecastOrLast(TimeZone.getDefault(),
                weather.mRAccuDailyWeather, System.currentTimeMillis() + 86400000L);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        // Calendar.MONTH counts from zero, so one is added; if tomorrow is March 5 the label
        // becomes "3/5".
        int month = calendar.get(Calendar.MONTH) + 1;
        String date = month + "/" + calendar.get(Calendar.DAY_OF_MONTH);
        String sunrise = DateUtils2.formatHourMinute(timeZone, tomorrowForecast.sun.epochRise);
        tomorrowSunriseText.setText(date + " " + getResources().getString(R.string.sunrise) + ":" + " \n" + sunrise);
    }
}
