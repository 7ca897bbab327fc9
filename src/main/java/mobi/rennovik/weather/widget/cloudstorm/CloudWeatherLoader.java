/*
 * Process-wide singleton that refreshes the weather of the displayed city in the background.
 * scheduleAutoLoad marks a load as running and submits AutoLoadTask, which calls
 * autoLoadDefaultCity. That method filters by hour, network and saved city, then requestWeather
 * sends up to three service requests (current, hourly, daily), all answered by one
 * WeatherCallback. Each part that needs no request, fails to send, or gets an answer sets its
 * ready flag and calls notifyIfReady, which ends the round once all three are set. The ready
 * flags, changed flags and cityKey are shared with WeatherCallback, so cityKey must be set before
 * the requests go out.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateUtils;

import base.aidl.AccuWeatherCallBack;
import base.aidl.RAccuCity;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuHourlyParams;
import base.aidl.ServiceBinder;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.rennovik.weather.widget.cloudstorm.accu.LanguageHelper;
import mobi.rennovik.weather.widget.cloudstorm.accu.RequestTags;
import mobi.rennovik.weather.widget.cloudstorm.accu.ResponseCache;
import mobi.rennovik.weather.widget.cloudstorm.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.cloudstorm.broadcast.BroadcastManager;
import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;
import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;
import mobi.rennovik.weather.widget.cloudstorm.utils.ExecutorHolder;
import mobi.rennovik.weather.widget.cloudstorm.utils.NetworkUtils;

public class CloudWeatherLoader {
    /**
     * True from scheduleAutoLoad until a round ends in notifyIfReady or autoLoadDefaultCity
     * returns early; while it is true, scheduleAutoLoad submits nothing.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private ServiceBinder accuService;
    private RAccuCurrParams currentParams;
    private RAccuHourlyParams hourlyParams;
    private RAccuDailyParams dailyParams;

    /**
     * Key of the city in the running round; WeatherCallback writes cache times under this key
     * rather than reading it from the returned params.
     */
    String cityKey = "";

    /**
     * One callback object shared by all three request types; it reports back by setting the flags
     * below.
     */
    private AccuWeatherCallBack weatherCallback;
    /**
     * Each flag is set when its part needs no request, when its request cannot be sent, or when
     * its callback arrives, whether it succeeded or not.
     */
    boolean currentReady = false;
    boolean hourlyReady = false;
    boolean dailyReady = false;

    /**
     * Set by WeatherCallback when current or daily data arrives successfully; hourly has no such
     * flag, so an hourly success alone sends no broadcast.
     */
    boolean currentChanged = false;
    boolean dailyChanged = false;

    private static class SingletonHolder {
        private static CloudWeatherLoader instance = new CloudWeatherLoader();
    }

    private CloudWeatherLoader() {
        accuService = new ServiceBinder(App.getAppContext());
        weatherCallback = new WeatherCallback(this);
    }

    public static CloudWeatherLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * All three params are built before any request is sent, so parts that are already fresh mark
     * themselves ready first. Example: with only hourly stale, the current and daily flags are set
     * while building, one hourly request goes out, and its callback completes the round. If all
     * three are fresh, the daily check completes the round itself and no request is sent.
     */
    private void requestWeather(boolean alwysReq, String cityKey) {
        RAccuCurrParams currParams = buildCurrentParams(alwysReq, cityKey);
        RAccuHourlyParams hourlyParams = buildHourlyParams(alwysReq, cityKey);
        RAccuDailyParams dailyParams = buildDailyParams(alwysReq, cityKey);
        if (currParams != null) {
            try {
                accuService.getBinder().requestCurrentWeather(currParams, weatherCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
                currentReady = true;
                notifyIfReady();
            }
        }
        if (hourlyParams != null) {
            try {
                accuService.getBinder().requestHourlyWeather(hourlyParams, weatherCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
                hourlyReady = true;
                notifyIfReady();
            }
        }
        if (dailyParams != null) {
            try {
                accuService.getBinder().requestDailyWeather(dailyParams, weatherCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
                dailyReady = true;
                notifyIfReady();
            }
        }
    }

    // type: 1 current, 2 hourly, 3 daily
    private boolean checkNeedUpdate(String cityKey, int type) {
        if (!ResponseCache.hasFlag(ResponseCache.getStaleFlags(cityKey), type)) {
            if (type == 1) {
                currentReady = true;
            } else if (type == 3) {
                dailyReady = true;
            } else if (type == 2) {
                hourlyReady = true;
            }
            notifyIfReady();
            return false;
        }
        return true;
    }

    /**
     * The params object is created once and reused, with key, language and tag overwritten on each
     * call. With alwysReq set the staleness check is skipped by short-circuit, so no ready flag is
     * set here.
     */
    private RAccuCurrParams buildCurrentParams(boolean alwysReq, String cityKey) {
        if (alwysReq || checkNeedUpdate(cityKey, 1)) {
            if (currentParams == null) {
                currentParams = new RAccuCurrParams();
                currentParams.detail = true;
                currentParams.requestCode = 2;
            }
            currentParams.locationKey = cityKey;
            currentParams.languageCode = LanguageHelper.getLanguageCode();
            currentParams.mRequestTag = RequestTags.build(cityKey, 1);
            return currentParams;
        }
        return null;
    }

    private RAccuDailyParams buildDailyParams(boolean alwysReq, String cityKey) {
        if (alwysReq || checkNeedUpdate(cityKey, 3)) {
            if (dailyParams == null) {
                dailyParams = new RAccuDailyParams();
                dailyParams.detail = true;
                // Ten days of daily forecast are requested in metric units; the hourly params
                // below ask for 24 hours, also metric.
                dailyParams.dayCount = 10;
                dailyParams.metric = true;
                dailyParams.requestCode = 2;
            }
            dailyParams.locationKey = cityKey;
            dailyParams.languageCode = LanguageHelper.getLanguageCode();
            dailyParams.mRequestTag = RequestTags.build(cityKey, 3);
            return dailyParams;
        }
        return null;
    }

    private RAccuHourlyParams buildHourlyParams(boolean alwysReq, String cityKey) {
        if (alwysReq || checkNeedUpdate(cityKey, 2)) {
            if (hourlyParams == null) {
                hourlyParams = new RAccuHourlyParams();
                hourlyParams.detail = true;
                hourlyParams.hourCount = 24;
                hourlyParams.metric = true;
                hourlyParams.requestCode = 2;
            }
            hourlyParams.locationKey = cityKey;
            hourlyParams.languageCode = LanguageHelper.getLanguageCode();
            hourlyParams.mRequestTag = RequestTags.build(cityKey, 2);
            return hourlyParams;
        }
        return null;
    }

    /**
     * Synchronized on the loader, so the check of all three flags and their reset run under one
     * lock. Once all are set it clears loading and the flags for the next round; only if current
     * or daily data changed does it send the city-data-changed broadcast and ask WidgetUpdater to
     * refresh widgets.
     */
    final synchronized void notifyIfReady() {
        if (currentReady && hourlyReady && dailyReady) {
            loading.set(false);
            currentReady = false;
            hourlyReady = false;
            dailyReady = false;
            if (currentChanged || dailyChanged) {
                if (currentChanged) {
                    currentChanged = false;
                }
                if (dailyChanged) {
                    dailyChanged = false;
                }
                Intent intent = new Intent("action_current_city_data_changed");
                BroadcastManager.create().sendBroadcast(intent);
                WidgetUpdater.sendUpdateIntent(App.getAppContext(), 0);
            }
        }
    }

    /**
     * A second call while a round is running does nothing, so rounds never overlap through this
     * entry point.
     */
    public void scheduleAutoLoad() {
        if (!loading.get()) {
            loading.set(true);
            ExecutorHolder.getExecutor().submit(new AutoLoadTask(this));
        }
    }

    public void autoLoadDefaultCity() {
        // Runs only when the local hour is 6 through 22, so hour 5 or 23 returns here. Each early
        // return clears loading itself, since no callback will arrive to do it.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // only auto-load between 06:00 and 23:00
        if (hour < 6 || hour >= 23) {
            loading.set(false);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            loading.set(false);
            return;
        }
        RAccuCity city = CityStore.getDisplayCity(App.getAppContext());
        if (city == null || TextUtils.isEmpty(city.key)) {
            loading.set(false);
            return;
        }

        boolean alwysReq = false;
        String key = city.key;
        // With no stored value the default is 0, which is not today, so the first run also forces
        // all three requests and stores the day. A stored time from yesterday does the same.
        boolean isToday = DateUtils.isToday(SelfSharedPrefs.getLong(App.getAppContext(), "auto_load_default_city_weather_day_first_time", 0L));
        // When forced, every part is requested regardless of ResponseCache; otherwise only stale
        // parts are.
        alwysReq = !isToday;

        // Set before the requests so WeatherCallback stores cache times under this city.
        this.cityKey = key;

        if (alwysReq) {
            // Storing the time now makes later runs on the same day use the staleness check
            // instead of forcing all requests.
            SelfSharedPrefs.setLong(App.getAppContext(), "auto_load_default_city_weather_day_first_time", System.currentTimeMillis());
        }
        requestWeather(alwysReq, key);
    }
}
