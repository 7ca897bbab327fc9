/*
 * Builds the widget views and pushes them to the home screen. WidgetDataLoader calls pushToWidgets
 * from a worker thread, which renders the same city, current weather and forecast into three
 * layouts, one per provider class. Each field falls back to "--" or a placeholder icon when its
 * data is missing. The two clickable areas route back into BeautyWidgetService with an action
 * code: 2 opens the app and 3 reloads. Providers start a load through the static sendUpdateIntent.
 */
package mobi.rennovik.weather.widget.cloudstorm.beautywidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import base.aidl.RAccuCity;

import java.util.TimeZone;

import mobi.rennovik.weather.widget.cloudstorm.AppEnterActivity;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationFormatter;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindUnitFormatter;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCurrentWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;

public class WidgetUpdater {
    /**
     * Used for the package name, starting services and the widget manager. The service passes in
     * its application context.
     */
    Context context;

    public WidgetUpdater(Context context) {
        this.context = context;
    }

    /**
     * Fills one layout given by its resource id. All three layouts must contain every view id set
     * here, since one method fills them all. Time and date are taken at build time in the device's
     * default time zone and only change on the next build.
     */
    private RemoteViews buildViews(int stub, RAccuCity city, AccuCurrentWeather weather,
                                   AccuDayWeather forecast) {
        RemoteViews stubView = new RemoteViews(context.getPackageName(), stub);
        if (city != null) {
            stubView.setTextViewText(R.id.curr_location_tv, city.localizedName);
            stubView.setTextViewText(R.id.curr_time_tv,
                    DateUtils2.formatHourMinute(TimeZone.getDefault(),
                            System.currentTimeMillis()));
            String date = DateUtils2.formatMonthDay(System.currentTimeMillis(),
                    TimeZone.getDefault());
            stubView.setTextViewText(
                    R.id.curr_date_tv,
                    DateUtils2.getShortWeekdayName(System.currentTimeMillis(),
                            TimeZone.getDefault()) + " " + date);
        } else {
            stubView.setTextViewText(R.id.curr_location_tv, "--");
            stubView.setTextViewText(R.id.curr_time_tv, "--");
            stubView.setTextViewText(R.id.curr_date_tv, "--");
        }

        // Day-two and day-three slots pick the forecast covering now plus 24 hours and now plus 48
        // hours. With a null or empty list, both slots show placeholders.
        if (forecast != null && forecast.dailyForecasts != null
                && forecast.dailyForecasts.size() > 0) {

            // 24 * 3600 * 1000 is 86,400,000 and the 48-hour product is 172,800,000. Both fit in
            // an int, so the int arithmetic does not overflow before the result is added to the
            // long timestamp.
            AccuDayWeather.DailyForecasts secondDay = DateUtils2.getForecastAt(
                    TimeZone.getDefault(), forecast,
                    System.currentTimeMillis() + 24 * 3600 * 1000);
            // A null result means no forecast matched that time, and each slot falls back on its
            // own.
            if (secondDay != null) {
                stubView.setImageViewResource(
                        R.id.second_day_icon,
                        WeatherIconMapper
                                .getIcon48(secondDay.day.icon, true));
                stubView.setTextViewText(
                        R.id.second_day_title,
                        DateUtils2.getShortWeekdayName(secondDay.epochDate,
                                TimeZone.getDefault()));
                // Shown as the minimum, a slash, then the maximum.
                stubView.setTextViewText(
                        R.id.second_day_temp,
                        TemperatureUtils
                                .formatTemperature(secondDay.temperature.minimum.value)
                                + "/"
                                + TemperatureUtils
                                .formatTemperature(secondDay.temperature.maximum.value));
            } else {
                // Icon code 0 with the day flag set is the image used wherever forecast or current
                // data is missing.
                stubView.setImageViewResource(R.id.second_day_icon,
                        WeatherIconMapper.getIcon48(0, true));
                stubView.setTextViewText(R.id.second_day_title, "--");
                stubView.setTextViewText(R.id.second_day_temp, "--");
            }

            AccuDayWeather.DailyForecasts thirdDay = DateUtils2.getForecastAt(
                    TimeZone.getDefault(), forecast,
                    System.currentTimeMillis() + 48 * 3600 * 1000);

            if (thirdDay != null) {
                stubView.setImageViewResource(
                        R.id.third_day_icon,
                        WeatherIconMapper
                                .getIcon48(thirdDay.day.icon, true));
                stubView.setTextViewText(
                        R.id.third_day_title,
                        DateUtils2.getShortWeekdayName(thirdDay.epochDate,
                                TimeZone.getDefault()));
                stubView.setTextViewText(
                        R.id.third_day_temp,
                        TemperatureUtils
                                .formatTemperature(thirdDay.temperature.minimum.value)
                                + "/"
                                + TemperatureUtils
                                .formatTemperature(thirdDay.temperature.maximum.value));
            } else {
                stubView.setImageViewResource(R.id.third_day_icon,
                        WeatherIconMapper.getIcon48(0, true));
                stubView.setTextViewText(R.id.third_day_title, "--");
                stubView.setTextViewText(R.id.third_day_temp, "--");
            }
        } else {
            stubView.setImageViewResource(R.id.second_day_icon,
                    WeatherIconMapper.getIcon48(0, true));
            stubView.setTextViewText(R.id.second_day_title, "--");
            stubView.setTextViewText(R.id.second_day_temp, "--");
            stubView.setImageViewResource(R.id.third_day_icon,
                    WeatherIconMapper.getIcon48(0, true));
            stubView.setTextViewText(R.id.third_day_title, "--");
            stubView.setTextViewText(R.id.third_day_temp, "--");
        }

        // Temperature uses the metric value, and the icon respects whether it is currently day.
        if (weather != null) {
            String weatherDesc = weather.weatherText;
            stubView.setTextViewText(R.id.curr_weather_temp_tv,
                    TemperatureUtils.formatTemperature(weather.temp.metric.value));
            stubView.setImageViewResource(R.id.curr_weather_desc_img,
                    WeatherIconMapper.getIcon48(weather.weatherIcon, weather.isDayTime));
            stubView.setTextViewText(R.id.curr_weather_desc, weatherDesc);

            // The extra slot shows last-hour precipitation when any fell, otherwise the wind gust
            // speed. For example, 0.0 shows the wind icon and the gust, while 0.4 shows the rain
            // icon and that amount.
            if (weather.precip1hr.metric.value > 0.0f) {
                stubView.setImageViewResource(R.id.curr_weather_img, R.mipmap.weather_icon_48_d_rain);
                stubView.setTextViewText(R.id.curr_weather_tv,
                        PrecipitationFormatter.formatAmount(weather.precip1hr.metric.value));
            } else {
                stubView.setImageViewResource(R.id.curr_weather_img, R.mipmap.weather_icon_48_d_wind);
                stubView.setTextViewText(R.id.curr_weather_tv,
                        WindUnitFormatter.formatSpeed(weather.windGustSpeed.metric.value));
            }
        } else {
            stubView.setTextViewText(R.id.curr_weather_temp_tv, "--");
            stubView.setImageViewResource(R.id.curr_weather_desc_img,
                    WeatherIconMapper.getIcon48(0, true));
            stubView.setTextViewText(R.id.curr_weather_desc, "--");
            // With no current data the rain icon is kept, paired with placeholder text.
            stubView.setImageViewResource(R.id.curr_weather_img, R.mipmap.weather_icon_48_d_rain);
            stubView.setTextViewText(R.id.curr_weather_tv, "--");
        }

        // Click handlers are set on every build, because updateAppWidget replaces the whole view
        // set for the widget.
        bindContainerClick(stubView);
        bindUpdateClick(stubView);

        return stubView;
    }

    /**
     * Static so providers can trigger the service without an instance. The type becomes the extra
     * that onStartCommand reads.
     */
    public static void sendUpdateIntent(Context context, int type) {
        Intent intent = new Intent(context, BeautyWidgetService.class);
        intent.setAction("mobi.rennovik.weather.widget.cloudstorm.ACTION_WIDGET");
        intent.putExtra("mobi.rennovik.weather.widget.cloudstorm.ACTION_WIDGET", type);
        context.startService(intent);
    }

    // 2: open the app
    private void bindContainerClick(RemoteViews views) {
        views.setOnClickPendingIntent(R.id.widget_container, buildServicePendingIntent(2));
    }

    /**
     * Every instance of each of the three provider classes is updated. The views are built once
     * per layout because a RemoteViews is tied to a single layout.
     */
    final void pushToWidgets(RAccuCity city, AccuCurrentWeather weather,
                             AccuDayWeather forecast) {

        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        RemoteViews stubView = buildViews(R.layout.beauty_widget_4x2a, city, weather, forecast);
        manager.updateAppWidget(new ComponentName(context,
                        BeautyWidget4x2ProviderA.class), stubView);

        stubView = buildViews(R.layout.beauty_widget_4x2b, city, weather, forecast);
        manager.updateAppWidget(new ComponentName(context,
                        BeautyWidget4x2ProviderB.class), stubView);

        stubView = buildViews(R.layout.beauty_widget_4x2c, city, weather, forecast);
        manager.updateAppWidget(new ComponentName(context,
                        BeautyWidget4x2ProviderC.class), stubView);

    }

    /**
     * The action type doubles as the request code. The open and reload intents differ only in
     * their extra, which PendingIntent matching ignores, so with a shared code FLAG_UPDATE_CURRENT
     * would make both clicks send the same value.
     */
    private PendingIntent buildServicePendingIntent(int actionType) {
        Intent serviceIntent = new Intent(context, BeautyWidgetService.class);
        serviceIntent.setAction("mobi.rennovik.weather.widget.cloudstorm.ACTION_WIDGET");
        serviceIntent.putExtra("mobi.rennovik.weather.widget.cloudstorm.ACTION_WIDGET", actionType);
        // FLAG_IMMUTABLE keeps the launcher from changing the extras when it fires the intent.
        return PendingIntent.getService(context, actionType,
                serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // 3: reload the weather
    private void bindUpdateClick(RemoteViews stubView) {
        stubView.setOnClickPendingIntent(R.id.update_view, buildServicePendingIntent(3));
    }

    public void openApp() {
        AppEnterActivity.launch(context);
    }

    /**
     * The action value is not read. Every call starts a new thread, so repeated taps can run
     * several loads at once, each pushing its own result.
     */
    public void loadWeather(int action) {
        Thread loadThread = new Thread(new WidgetDataLoader(this));
        loadThread.start();
    }

}
