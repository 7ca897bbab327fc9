/*
 * A card that shows a horizontally scrolling strip of daily forecasts. initView inflates the
 * layout and gives the RecyclerView a horizontal LinearLayoutManager. setData then converts the
 * first ten daily entries of an AccuWeather object into WeatherDailyData rows. Each row has a
 * month-day date, a weekday name or "today" in the city's time zone, an icon and the high and low
 * temperatures. It builds a new ForecastAdapter from the rows, the lowest low and the highest
 * high.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import base.aidl.RDailyForecasts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TimeZoneUtils;

public class DailyForecastCardView extends LinearLayout implements ForecastCallback {
    AccuWeather weather;
    Context context;
    /**
     * This is a raw List, so each element is cast to RDailyForecasts when it is read.
     */
    private List dailyForecasts;
    RecyclerView recyclerView;
    ForecastAdapter adapter;
    List forecastItems;
    /**
     * Each array holds ten display temperatures. The arrays are sorted in place after filling, so
     * their order no longer matches the rows.
     */
    int[] highs;
    int[] lows;


    public DailyForecastCardView(Context context) {
        super(context);
        initView(context);
    }

    public DailyForecastCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DailyForecastCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.daily_forecast_card_view, this);
        recyclerView= findViewById(R.id.days_forecast_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setData(final AccuWeather weather) {
        // With no weather or no city, the current adapter stays in place.
        if (weather == null || weather.mRAccuCity == null)
            return;

        this.weather = weather;
        dailyForecasts = this.weather.mRAccuDailyWeather.dailyForecasts;
        if (dailyForecasts != null) {
            forecastItems = new ArrayList();
            highs = new int[10];
            lows = new int[10];
            TimeZone cityTimeZone = TimeZoneUtils.getTimeZoneForCity(this.weather.mRAccuCity);
            // Reads indices 0 to 9, so the list must hold at least ten entries.
            for (int i = 0; i <10; i++) {
                RDailyForecasts dailyForecast = (RDailyForecasts) dailyForecasts.get(i);
                // A null entry ends setData before any adapter is built, so the rows collected up
                // to that point are never shown.
                if (dailyForecast == null)
                    return;
                WeatherDailyData item = new WeatherDailyData();
                String date = DateUtils2.formatMonthDay(dailyForecast.epochDate, cityTimeZone);
                item.setDate(date);
                // "Today" is detected by comparing formatted month-day strings in the city's zone,
                // not by comparing timestamps. A forecast whose epoch date formats to the same
                // text as the current time gets the today label.
                String now = DateUtils2.formatMonthDay(System.currentTimeMillis(), cityTimeZone);
                if (!TextUtils.isEmpty(now) && !TextUtils.isEmpty(date) && now.equals(date))
                    item.setDayInWeek(getContext().getResources().getString(R.string.today));
                else
                    item.setDayInWeek(DateUtils2.getShortWeekdayName(dailyForecast.epochDate, cityTimeZone));
                item.setWeatherIcon(WeatherIconMapper.getIcon48(dailyForecast.day.icon, true));

                int high = TemperatureUtils.getTemperatureForDisplay(dailyForecast.temperature.maximum);
                int low = TemperatureUtils.getTemperatureForDisplay(dailyForecast.temperature.minimum);
                item.setHigh(high);
                item.setLow(low);
                forecastItems.add(item);
                highs[i] =high;
                lows[i] =low;
            }
            // After sorting, lows[0] is the minimum and highs[9] is the maximum across all ten
            // days. For example, highs of 19, 25 and 21 put 25 at the last index.
            Arrays.sort(highs);
            Arrays.sort(lows);
            adapter = new ForecastAdapter(context, forecastItems, lows[0], highs[highs.length - 1]);
            recyclerView.setAdapter(adapter);

        }
    }

}
