/*
 * Keeps an ongoing weather notification for one city. It fetches current and daily weather from a
 * bound weather service, waits for both answers, then fills a small layout and, from API 16, an
 * expanded layout and posts them under id 257. Broadcasts and refresh post work to the handler,
 * which calls updateCity; that clears the loaded flags and fires both requests. CallbackAdapter's
 * messages come back through onMessage, and each calls tryShowNotification, so only the second
 * arrival shows or cancels. A NotifyCallback, when given, takes over posting and cancelling from
 * the base class, and broadcast registration starts in the constructor and ends with release.
 */
package mobi.rennovik.weather.widget.cloudstorm.notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import base.aidl.AccuWeatherCallBack;
import base.aidl.RAccuCity;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAirAndPollen;
import base.aidl.RDailyForecasts;
import base.aidl.ServiceBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.AppEnv;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.LanguageHelper;
import mobi.rennovik.weather.widget.cloudstorm.accu.RequestTags;
import mobi.rennovik.weather.widget.cloudstorm.accu.ResponseCache;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.cloudstorm.broadcast.BroadcastManager;
import mobi.rennovik.weather.widget.cloudstorm.cards.tips.TipsWeatherCardView;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindUnitFormatter;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.DefaultCityProvider;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TimeZoneUtils;

public class WeatherNotifier extends BaseNotification {

    /**
     * When a listener is passed, notifications are posted and cancelled through it instead of the
     * base class; both calls receive id 257.
     */
    public static interface NotifyCallback {
        void postNotification(int id, Notification notification);

        void cancelNotification(int id);
    }

    private BroadcastManager broadcastManager;
    private boolean registered = false;

    private RAccuCurrParams currentParams;
    private RAccuDailyParams dailyParams;

    private RAccuCity city;
    private RAccuCurrentWeather currentWeather;
    private RAccuDailyWeather dailyWeather;

    /**
     * Set by onMessage when the matching result arrives, even a null one, and cleared by
     * requestWeather; tryShowNotification waits until both are true.
     */
    private AtomicBoolean currentLoaded;
    private AtomicBoolean dailyLoaded;
    /**
     * Set when a city load starts and cleared when the notification is shown or cancelled.
     */
    private AtomicBoolean loading;
    private ServiceBinder weatherService;

    private AccuWeatherCallBack callback;
    private Context hostContext;
    private NotifyCallback listener;
    /**
     * Package-visible so BroadcastReceiverAdapter can skip unforced show requests while a
     * notification is up; showNotification sets it and cancelNotification clears it.
     */
    boolean notificationShown = false;
    public WeatherNotifier(Context context, NotifyCallback listener) {
        super(context);
        currentLoaded = new AtomicBoolean(false);
        dailyLoaded = new AtomicBoolean(false);
        loading = new AtomicBoolean(false);
        weatherService = new ServiceBinder(App.getAppContext());
        callback = new CallbackAdapter(this);
        this.hostContext = context;
        this.listener = listener;
        // Registering here means broadcasts start arriving as soon as the object exists;
        // BroadcastReceiverAdapter still ignores them until the base class's ready flag is set.
        registerActions();
    }

    private String getUvText(RDailyForecasts forecast) {
        if (forecast.airAndPollenList == null || forecast.airAndPollenList.isEmpty()) {
            return "--";
        }

        // Stays -1 when no entry is named "UVIndex"; only the first matching entry is used.
        int value = -1;
        for (RAirAndPollen aq : forecast.airAndPollenList) {
            if (TextUtils.equals("UVIndex", aq.name)) {
                value = aq.value;
                break;
            }
        }

        int res = TipsWeatherCardView.getUvTipRes(value);

        // A result of -1 from getUvTipRes is shown as "--"; any other result is read as a string
        // resource id.
        if (res == -1) {
            return "--";
        } else {
            return hostContext.getResources().getString(res);
        }
    }

    private String getRefreshTimeText(String currLocationKey) {
        long now = System.currentTimeMillis();
        // The cache time stored for this location key under type code 1, the same code the
        // current-weather request tag uses, serves as the last refresh time.
        long cacheT = ResponseCache.getCachedValue(currLocationKey, 1);

        // The label must hold a date part and a time part separated by a single comma; any other
        // count of parts leaves the result as an empty string.
        String[] dd = DateUtils2.formatDateTimeLabel(TimeZone.getDefault(), cacheT).split(",");

        String text = "";
        if (dd.length == 2) {
            String d = dd[0];
            String t = dd[1];
            // From here on a null result means the resource lookup threw.
            text = null;

            // Within one day show the time, otherwise the date
            try {
                // For example, a cache time three hours old is under one day, so the time part is
                // shown, while one 30 hours old shows the date part. Because of the absolute
                // value, a cache time slightly in the future also counts as recent.
                if (Math.abs(now - cacheT) < DateUtils.DAY_IN_MILLIS) {
                    text = hostContext.getResources().getString(R.string.permanent_notify_refresh_time, t);
                } else {
                    text = hostContext.getResources().getString(R.string.permanent_notify_refresh_time, d);
                }
            } catch (Exception e) {
            }
        }

        return text;
    }

    private void bindForecast(RemoteViews remoteViews, TimeZone tz, RDailyForecasts forecast, int[] ids) {
        if (forecast != null) {
            String dt = "--";
            // A non-positive epoch date is treated as unknown and shown as "--".
            if (forecast.epochDate > 0) {
                dt = DateUtils2.getShortWeekdayName(forecast.epochDate, tz);
            }
            remoteViews.setTextViewText(ids[0], dt);

            int icon = WeatherIconMapper.getIcon56(forecast.day.icon, true);
            remoteViews.setImageViewResource(ids[1], icon);

            remoteViews.setTextViewText(ids[2], TemperatureUtils.formatDailyRange(forecast.temperature, "～"));
        } else {
            bindEmptyForecast(remoteViews, ids);
        }
    }

    /**
     * Fills the weekday, icon and range slots with placeholders; ids must hold at least three view
     * ids in that order.
     */
    private void bindEmptyForecast(RemoteViews remoteViews, int[] ids) {
        remoteViews.setTextViewText(ids[0], "--");
        remoteViews.setImageViewResource(ids[1], WeatherIconMapper.getDefaultIcon56());
        remoteViews.setTextViewText(ids[2], "--");
    }

    void updateCity(RAccuCity city) {

        // RefreshTask and broadcasts without a city pass null, so the default city is used.
        if (city == null) {
            city = DefaultCityProvider.getCurrentAccuCity();
        }

        loading.set(true);
        this.city = city;
        // Without a name and a key there is nothing to request or display, so any shown
        // notification is removed.
        if (city != null && !TextUtils.isEmpty(city.localizedName) && !TextUtils.isEmpty(city.key)) {
            requestWeather();
        } else {
            cancelNotification();
        }
    }

    private void showNotification(RAccuCity city, RAccuCurrentWeather currentWeather, RAccuDailyWeather dailyWeather, List<RDailyForecasts> forecasts) {

        // Builds the inherited notification before the views are attached to it below.
        buildNotification();

        RemoteViews remoteSmallView = new RemoteViews(hostContext.getPackageName(), R.layout.notify_weather_main_layout_small);
        RemoteViews remoteBigView = null;
        // Expanded views exist only from API 16, so the big layout is inflated only there and
        // stays null otherwise.
        if (Build.VERSION.SDK_INT >= 16) {
            remoteBigView = new RemoteViews(hostContext.getPackageName(), R.layout.notify_weather_main_layout_big);
        }

        bindViews(city, currentWeather, dailyWeather, forecasts, remoteSmallView, remoteBigView);

        notification.contentView = remoteSmallView;

        if (Build.VERSION.SDK_INT >= 16) {
            if (remoteBigView != null) {
                notification.bigContentView = remoteBigView;
            }
        }

        // cancelNotification removes the same id 257, and each show replaces the previous
        // notification.
        showNotification(257, notification);
        notificationShown = true;
        loading.set(false);
    }

    private void bindViews(RAccuCity city, RAccuCurrentWeather currentWeather, RAccuDailyWeather dailyWeather, List<RDailyForecasts> forecasts, RemoteViews remoteSmallView, RemoteViews remoteBigView) {

        TimeZone tz = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // tryShowNotification has already checked that this forecast and its maximum and minimum
        // exist, so the range below can be formatted directly.
        RDailyForecasts todayForecast = DateUtils2.getDailyForecastOrLast(tz, dailyWeather, now);

        String text = currentWeather.weatherText;
        String temperature = TemperatureUtils.formatMetricTemperature(currentWeather.temp);
        String dailyRange = TemperatureUtils.formatDailyRange(todayForecast.temperature, "～");
        int logo = WeatherIconMapper.getIcon56(currentWeather.weatherIcon, currentWeather.isDayTime);
        // The refresh time comes from the response cache, not from the weather object.
        String time = getRefreshTimeText(city.key);

        remoteSmallView.setImageViewResource(R.id.notify_logo, logo);
        remoteSmallView.setTextViewText(R.id.notify_title, temperature + " " + text);
        remoteSmallView.setTextViewText(R.id.notify_title_right, dailyRange);
        remoteSmallView.setTextViewText(R.id.notify_subtitle, city.localizedName);
        remoteSmallView.setTextViewText(R.id.notify_subtitle_right, time);

        if (Build.VERSION.SDK_INT >= 16 && remoteBigView != null) {
            remoteBigView.setImageViewResource(R.id.notify_orientation_icon, R.mipmap.expand_up);

            remoteBigView.setImageViewResource(R.id.notify_logo, logo);
            remoteBigView.setTextViewText(R.id.notify_title, temperature + " " + text);
            remoteBigView.setTextViewText(R.id.notify_title_right, dailyRange);
            remoteBigView.setTextViewText(R.id.notify_subtitle, city.localizedName);
            remoteBigView.setTextViewText(R.id.notify_subtitle_right, time);

            bindCurrentDetails(currentWeather, remoteBigView, todayForecast);

            bindTomorrowForecasts(city, dailyWeather, forecasts, remoteBigView);
        } else {
            // Small layout only: put a blank image into the orientation icon slot
            Bitmap bit = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            remoteSmallView.setImageViewBitmap(R.id.notify_orientation_icon, bit);
        }
    }

    private void bindTomorrowForecasts(RAccuCity city, RAccuDailyWeather dailyWeather, List<RDailyForecasts> forecasts, RemoteViews remoteBigView) {
        // Weekday labels use the city's time zone, while the forecast lookups below use the
        // device's default time zone.
        TimeZone tz = TimeZoneUtils.getTimeZoneForCity(city);

        // Each array lists the weekday text, icon and range view ids in the order that
        // bindForecast and bindEmptyForecast index them.
        int[] ids0 = {R.id.notify_tomorrow_week, R.id.notify_tomorrow_cion, R.id.notify_tomorrow_t};
        int[] ids1 = {R.id.notify_after_tomorrow_week, R.id.notify_after_tomorrow_icon, R.id.notify_after_tomorrow_t};
        int[] ids2 = {R.id.notify_big_after_tomorrow_week, R.id.notify_big_after_tomorrow_icon, R.id.notify_big_after_tomorrow_t};

        // Looks up the forecast covering this moment plus one day; the later slots use two and
        // three days, all within the ten days requested by buildDailyParams.
        RDailyForecasts tomorrowForecast = DateUtils2.getDailyForecastAt(TimeZone.getDefault(), dailyWeather, System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        if (tomorrowForecast != null) {
            bindForecast(remoteBigView, tz, tomorrowForecast, ids0);
        } else {
            bindEmptyForecast(remoteBigView, ids0);
        }

        RDailyForecasts afterTomorrowForecast = DateUtils2.getDailyForecastAt(TimeZone.getDefault(), dailyWeather, System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 2);
        if (afterTomorrowForecast != null) {
            bindForecast(remoteBigView, tz, afterTomorrowForecast, ids1);
        } else {
            bindEmptyForecast(remoteBigView, ids1);
        }

        RDailyForecasts bigAfterTomorrowForecast = DateUtils2.getDailyForecastAt(TimeZone.getDefault(), dailyWeather, System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS * 3);
        if (bigAfterTomorrowForecast != null) {
            bindForecast(remoteBigView, tz, bigAfterTomorrowForecast, ids2);
        } else {
            bindEmptyForecast(remoteBigView, ids2);
        }
    }

    private void bindCurrentDetails(RAccuCurrentWeather currentWeather, RemoteViews remoteBigView, RDailyForecasts forecastNow) {
        //current rainfall chance
        if (forecastNow.day == null || forecastNow.day.precipitationProbability < 0) {
            remoteBigView.setTextViewText(R.id.notify_rainfall_probability_text, "--");
        } else {
            remoteBigView.setTextViewText(R.id.notify_rainfall_probability_text, forecastNow.day.precipitationProbability + "%");
        }

        remoteBigView.setTextViewText(R.id.notify_uv_text, getUvText(forecastNow));

        // Any link in the wind speed chain can be null, and the metric speed is shown as a level
        // text from WindUnitFormatter rather than as a number.
        if (currentWeather.wind != null && currentWeather.wind.speedValueWrapper != null && currentWeather.wind.speedValueWrapper.metricValue != null) {
            remoteBigView.setTextViewText(R.id.notify_wind_text, hostContext.getResources().getString(WindUnitFormatter.levelResId(currentWeather.wind.speedValueWrapper.metricValue.value)));
        } else {
            remoteBigView.setTextViewText(R.id.notify_wind_text, "--");
        }

        if (currentWeather.visibilty != null && currentWeather.visibilty.metricValue != null) {
            // The metric value gets a km suffix as it is, with no rounding here.
            remoteBigView.setTextViewText(R.id.notify_visibility_text,
                    currentWeather.visibilty.metricValue.value + "km");
        } else {
            remoteBigView.setTextViewText(R.id.notify_visibility_text, "--");
        }
    }

    private RAccuCurrParams buildCurrentParams(String key) {
        // One params object is created lazily and reused for every request. Detail and request
        // code are set once, while key, language and tag are rewritten on each call, so a change
        // of city or language is picked up.
        if (currentParams == null) {
            currentParams = new RAccuCurrParams();
            currentParams.detail = true;
            currentParams.requestCode = 0x01;
        }

        currentParams.locationKey = key;
        currentParams.languageCode = LanguageHelper.getLanguageCode();
        // Type code 1 marks the current-weather tag; buildDailyParams uses 3 for daily.
        currentParams.mRequestTag = RequestTags.build(key, 1);

        return currentParams;
    }

    private RAccuDailyParams buildDailyParams(String key) {
        if (dailyParams == null) {
            dailyParams = new RAccuDailyParams();
            dailyParams.detail = true;
            // Ten days cover the slots from tomorrow to three days ahead that the big view shows.
            dailyParams.dayCount = 10;
            dailyParams.requestCode = 0x01;
        }

        dailyParams.locationKey = key;
        dailyParams.languageCode = LanguageHelper.getLanguageCode();
        dailyParams.mRequestTag = RequestTags.build(key, 3);

        return dailyParams;
    }

    private void registerActions() {
        // The registered flag keeps refresh from registering a second receiver; release clears it
        // so registration can happen again.
        if (!registered) {
            registered = true;
            List<String> actions = new ArrayList<>();
            actions.add("action_default_city_change");
            actions.add("action_current_city_data_changed");
            actions.add("action_change_temp_unit");
            actions.add("action_change_wind_unit");
            actions.add("action_weather_notify_show");
            broadcastManager = BroadcastManager.create();
            broadcastManager.register(new BroadcastReceiverAdapter(this, actions));
        }
    }

    private void tryShowNotification() {
        // Whichever of the two results arrives second passes this check; the first one returns
        // here.
        if (!currentLoaded.get() || !dailyLoaded.get()) {
            return;
        }

        // A missing result, or current weather without text, cancels instead of showing a
        // notification with blanks.
        if (currentWeather == null || dailyWeather == null || TextUtils.isEmpty(currentWeather.weatherText)) {
            cancelNotification();
            return;
        }

        // If the forecast lists no day, or today's has no maximum or minimum temperature, the
        // notification is cancelled rather than shown with a partial range.
        if (dailyWeather != null) {
            TimeZone tz = TimeZone.getDefault();
            RDailyForecasts now = DateUtils2.getDailyForecastOrLast(tz, dailyWeather, System.currentTimeMillis());
            if (now == null || now.temperature == null || now.temperature.maximum == null || now.temperature.minimum == null) {
                cancelNotification();
                return;
            }
        }

        showNotification(city, currentWeather, dailyWeather, dailyWeather.dailyForecasts);
    }

    private void requestWeather() {
        // Clearing the previous city's results and flags first keeps an earlier answer from being
        // combined with a new one.
        currentWeather = null;
        dailyWeather = null;
        currentLoaded.set(false);
        dailyLoaded.set(false);

        try {
            // Both requests share one callback. A RemoteException on one still lets the other run,
            // but the failed one leaves its loaded flag false, so nothing is shown until the next
            // request.
            weatherService.getBinder().requestCurrentWeather(buildCurrentParams(city.key), callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            weatherService.getBinder().requestDailyWeather(buildDailyParams(city.key), callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void showNotification(int notificationId, Notification notification) {
        // Exceptions while posting are swallowed, and the caller still sets notificationShown
        // afterwards.
        try {
            if (listener != null) {
                listener.postNotification(notificationId, notification);
            } else {
                super.showNotification(notificationId, notification);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onMessage(Message msg) {
        // Codes 1 and 2 match the what values CallbackAdapter sends. A null obj marks the request
        // done without replacing the field, which requestWeather has already cleared.
        switch (msg.what) {
            case 1:
                currentLoaded.set(true);
                if (msg.obj != null) {
                    currentWeather = (RAccuCurrentWeather) msg.obj;
                }
                tryShowNotification();
                break;
            case 2:
                dailyLoaded.set(true);
                if (msg.obj != null) {
                    dailyWeather = (RAccuDailyWeather) msg.obj;
                }
                tryShowNotification();
                break;
        }
    }

    @Override
    public void cancelNotification() {
        loading.set(false);
        try {
            if (listener != null) {
                // Removing every pending callback and message drops queued weather results and
                // queued city or refresh tasks, so already queued work cannot show the
                // notification again right after cancelling.
                handler.removeCallbacksAndMessages(null);
                listener.cancelNotification(257);
                if (!AppEnv.isNotDaemonProcess()) {
                    onCancelled();
                }
            } else {
                super.cancelNotification();
            }
        } catch (Exception e) {
        }
        // Cleared even if cancelling threw, so the next show request is not skipped.
        notificationShown = false;
    }

    @Override
    protected void onCancelled() {
        // Intentionally empty: does not call release()
    }

    public void refresh() {
        // When isNotDaemonProcess returns true, or before the base class is ready, the
        // notification is removed instead of refreshed.
        if (AppEnv.isNotDaemonProcess() || !ready) {
            cancelNotification();
        } else {
            if (ready) {
                // Re-registers broadcasts if release ran earlier; the reload then runs on the
                // handler through RefreshTask.
                registerActions();
                handler.post(new RefreshTask(this));
            }
        }
    }

    public void release() {
        // The guard makes repeated calls unregister only once.
        if (registered) {
            registered = false;
            broadcastManager.unregister();
        }
    }
}
