/*
 * Process-wide singleton that binds to CoreService and keeps an ordered city list, a weather cache
 * keyed by city, and a fetcher per city. Requests go out through the bound AccuWeatherRequest.
 * Weather replies come back through onWeatherUpdated, which routes each one by its request tag,
 * its city or its city key into a single branch. Each branch updates the cache, notifies Observers
 * with an AccuMessage and may send broadcasts. startService must run before any request succeeds,
 * because service stays null until ManagerServiceConnection sets it. Location replies and list
 * refreshes run as Runnables on a main-looper handler.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import base.aidl.AccuWeatherCallBack;
import base.aidl.AccuWeatherRequest;
import base.aidl.RAccuCity;
import base.aidl.RAccuLocationParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.AppConstants;
import mobi.rennovik.weather.widget.cloudstorm.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.cloudstorm.broadcast.BroadcastManager;
import mobi.rennovik.weather.widget.cloudstorm.service.CoreService;
import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;
import mobi.rennovik.weather.widget.cloudstorm.utils.DefaultCityProvider;

public class AccuWeatherManager extends Observable implements Handler.Callback, AccuWeatherFetcher.WeatherListener {

    /**
     * Only read in the located-city branch; while false, a located city is saved only when no
     * cities are stored at all.
     */
    private boolean autoAddEnabled;
    private final BroadcastManager eventCenter;
    private static AccuWeatherManager instance;
    /**
     * Package-visible so CurrentCityListener can refresh it; getDefaultWeather looks the cache up
     * with this city.
     */
    RAccuCity defaultCity;
    private RAccuCity currentCity;
    /**
     * Compared with each reply's cityKey to decide when to broadcast a default-city change and
     * update the widget. It is set by addCity and by the located-city branch when no cities are
     * stored.
     */
    private String defaultCityKey;
    private DefaultCityProvider cityProvider = DefaultCityProvider.getInstance();
    /**
     * HashMap keyed by RAccuCity, so lookups depend on that class's equals and hashCode.
     */
    private Map<RAccuCity, AccuWeather> weatherCache = new HashMap<>();
    /**
     * Key of the city found by the last location lookup; set by LocationCheckTask and never
     * cleared, so every later reply for this key takes the located-city branch.
     */
    String pendingCityKey;
    /**
     * Holds a located city's weather, with its key in pendingTag, when the locating city has
     * changed; it is announced with action 14 but not cached.
     */
    private AccuWeather pendingWeather;
    private List<String> pendingRemoveTags = new ArrayList<>();
    /**
     * Tags of refreshes started by CityRefreshTask; each tag is removed once its reply is handled.
     */
    List<String> pendingRefreshTags = new ArrayList<>();
    /**
     * City whose first weather request came from requestCityWeather; only one at a time, so a
     * second call replaces the first.
     */
    private RAccuCity pendingCity;
    private String pendingTag;
    /**
     * Tag of the latest location request; LocationCheckTask drops replies carrying any other tag.
     */
    String locationRequestTag;
    /**
     * Set by CurrentCityListener and cleared when the matching reply arrives.
     */
    String currentCityRequestTag;
    private AccuWeatherCallBack locationCallback = new AccuCallbackStub(this);
    ServiceConnection serviceConnection = new ManagerServiceConnection(this);
    AccuWeatherRequest service;
    Context context = App.getAppContext();
    /**
     * Ordered list of cities; putCityFirst keeps a LOCATING city at index 0.
     */
    List<RAccuCity> cityList = new LinkedList<>();
    /**
     * One reusable fetcher per city, filled by CityRefreshTask and detached on removal.
     */
    Map<RAccuCity, AccuWeatherFetcher> cityTasks = new HashMap<>();
    /**
     * handleMessage returns false, so this handler does work only through posted Runnables.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    {
        // Runs before any constructor body, so the listener for current-city data changes is
        // registered as soon as the singleton exists.
        List<String> actions = new ArrayList<>();
        actions.add("action_current_city_data_changed");
        eventCenter = BroadcastManager.create();
        eventCenter.register(new CurrentCityListener(this, actions));
    }



    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public synchronized static AccuWeatherManager getInstance() {
        if (instance == null) {
            instance = new AccuWeatherManager();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    // Observable.setChanged is protected; redeclared so the helper classes of this package can call it
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }


    /**
     * Moves the result onto the main thread; the task filters out stale replies there by request
     * tag.
     */
    void onLocationResult(RAccuLocationParams requestInfo, List<RAccuCity> result, int responseCode) {
        // filter tags
        handler.post(new LocationCheckTask(this, requestInfo, result));
    }

    private static void broadcastCityRemoved(String cityId) {
        Intent intent = new Intent("action_remove_city");
        intent.putExtra("city_id", cityId);
        BroadcastManager.create()
                .sendBroadcast(intent);
    }

    /**
     * Makes the weather's city both current and default, caches the weather and puts the city at
     * the front of the list, replacing an old LOCATING head. It then asks the provider to add the
     * city, broadcasts the default change and notifies observers with msg.
     */
    private void saveWeatherAndNotify(String cityKey, AccuWeather weather, AccuMessage msg) {
        currentCity = weather.mRAccuCity;
        setDefaultCity(weather.mRAccuCity);
        weatherCache.put(weather.mRAccuCity, weather);

        //将第一个做为定位城市
        putCityFirst(weather.mRAccuCity);
        cityProvider.requestAddCity(weather.mRAccuCity);

        broadcastDefaultCityChange(weather);
        setChanged();
        notifyObservers(msg);
    }

    private void broadcastDefaultCityChange(AccuWeather weather) {
        // The broadcast needs both the city and its current weather; if either is missing, nothing
        // is sent.
        if (weather == null || weather.mRAccuCity == null || weather.mRAccuCurrentWeather == null) {
            return;
        }

        Intent intent = new Intent("action_default_city_change");
        intent.putExtra("city", weather.mRAccuCity);
        BroadcastManager.create().sendBroadcast(intent);
    }

    /**
     * Replaces an equal entry in place, keeping its position. For example, with [A, B, C] and a
     * new object equal to B, index 1 is removed and refilled, so the order is unchanged; otherwise
     * the city is appended.
     */
    private void addOrMoveCity(RAccuCity city) {
        if (city == null) {
            return;
        }

        int index = cityList.indexOf(city);
        if (index >= 0) {
            cityList.remove(index);
            cityList.add(index, city);
        } else {
            cityList.add(city);
        }
    }

    private void bindCoreService() {
        Intent intent = new Intent(context, CoreService.class);
        intent.setAction(AppConstants.WEATHER_DATA_ACTION);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void putCityFirst(RAccuCity city) {
        // The old LOCATING city's fetcher is detached with clearListener and dropped from
        // cityTasks, so it is no longer used for that city. The new city is then inserted at index
        // 0 whether or not the head was removed.
        if (cityList.size() > 0 && cityList.get(0).cityType == RAccuCity.CityType.LOCATING) {
            RAccuCity oldCity = cityList.remove(0);
            if (oldCity != null && cityTasks.containsKey(oldCity)) {
                cityTasks.get(oldCity).clearListener();
                cityTasks.remove(oldCity);
            }
        }
        cityList.add(0, city);
    }

    private static void broadcastCityAdded(RAccuCity city) {
        Intent intent = new Intent("action_add_city");
        intent.putExtra("city", city);
        BroadcastManager.create().sendBroadcast(intent);
    }

    public AccuWeather getWeather(RAccuCity city) {
        if (weatherCache.containsKey(city)) {
            return weatherCache.get(city);
        }
        return null;
    }

    /**
     * The tag is saved before the call so that LocationCheckTask accepts only this request's
     * reply. Any throwable from the service call, including one caused by an unbound service, is
     * caught and ignored.
     */
    public void requestLocation(float lat, float lon, String priorityKey) {

        String tag = RequestTags.build("", 0);

        RAccuLocationParams requestInfo = new RAccuLocationParams();
        requestInfo.mRequestTag = tag;
        requestInfo.latitude = lat;
        requestInfo.longitude = lon;
        requestInfo.languageCode = LanguageHelper.getLanguageCode();

        locationRequestTag = tag;
        try {
            service.requestLocations(requestInfo, locationCallback);
        } catch (Throwable e) {
        }

    }

    public void putWeather(String cityKey, AccuWeather weather) {
        // The cache key comes from the weather's own city, not from the cityKey argument.
        weatherCache.put(weather.mRAccuCity, weather);
    }

    @Override
    public void onWeatherUpdated(AccuWeather weather, String cityKey, String tag, ResponseCodes code) {

        AccuWeather oldWeather = getWeather(weather.mRAccuCity);
        if (oldWeather != null) {
            if (weather.mRAccuCurrentWeather == null) {
                weather.mRAccuCurrentWeather = oldWeather.mRAccuCurrentWeather;
            }
            if (weather.mRAccuHourWeathers == null) {
                weather.mRAccuHourWeathers = oldWeather.mRAccuHourWeathers;
            }
            if (weather.mRAccuDailyWeather == null) {
                weather.mRAccuDailyWeather = oldWeather.mRAccuDailyWeather;
            }
        }

        // Reply to the default-city refresh from CurrentCityListener. The tag is cleared even when
        // the data is invalid, and in that case nothing is cached or notified.
        if (TextUtils.equals(currentCityRequestTag, tag)) {
            currentCityRequestTag = null;
            if (weather.isDataValid()) {
                weatherCache.put(weather.mRAccuCity, weather);
                setChanged();
                notifyObservers(new AccuMessage(60, weather.mRAccuCity));
            }
            return;
        }

        if (pendingRemoveTags.contains(tag)) {
            pendingRemoveTags.remove(tag);
            if (weather != null && code.hasZeroCode()) {
                weatherCache.put(weather.mRAccuCity, weather);
            }

            setChanged();
            notifyObservers(new AccuMessage(51, code));

            // The widget is redrawn only when the current-weather part succeeded and the reply is
            // for the default city.
            if (code.isCurrentOk() && TextUtils.equals(cityKey, defaultCityKey)) {
                broadcastDefaultCityChange(getDefaultWeather());
                WidgetUpdater.sendUpdateIntent(App.getAppContext(), 0);
            }

            return;
        }

        //新添加的城市
        if (weather.mRAccuCity.equals(pendingCity)) {
            pendingCity = null;
            if (AccuWeather.checkValidation(weather)) {
                if (currentCity == null) {
                    setCurrentCity(weather.mRAccuCity);
                }

                RAccuCity city = weather.mRAccuCity;
                // Read before this city is added anywhere, so it reflects whether any city was
                // stored before this one.
                boolean hasNoDefault = !CityStore.hasAnyCity(context);

                DefaultCityProvider.getInstance().requestLocatingCity(city);

                addOrMoveCity(city);
                weatherCache.put(city, weather);
                setChanged();
                notifyObservers(new AccuMessage(5));

                broadcastCityAdded(city);

                // The first city ever added becomes the default.
                if (hasNoDefault) {
                    setDefaultCity(city);
                    setChanged();
                    broadcastDefaultCityChange(weather);
                }
            } else {
                setChanged();
                notifyObservers(new AccuMessage(54));
            }

            return;
        }

        //刷新城市列表时发出的请求
        if (pendingRefreshTags.contains(tag)) {
            pendingRefreshTags.remove(tag);

            if (weather != null && code.hasZeroCode()) {
                weatherCache.put(weather.mRAccuCity, weather);
            }

            setChanged();
            notifyObservers(new AccuMessage(17, weather.mRAccuCity));

            if (code.isCurrentOk() && TextUtils.equals(cityKey, defaultCityKey)) {
                broadcastDefaultCityChange(getDefaultWeather());
                WidgetUpdater.sendUpdateIntent(App.getAppContext(), 0);
            }

            return;
        }

        //定位结果引起的天气更新
        if (TextUtils.equals(pendingCityKey, cityKey)) {
            if (AccuWeather.checkValidation(weather)) {
                if (CityStore.getAllCities(context).isEmpty()) {
                    defaultCityKey = pendingCityKey;
                    saveWeatherAndNotify(cityKey, weather, new AccuMessage(4, cityKey));
                } else if (autoAddEnabled) {
                    if (CityStore.getLocatingCity(context) == null) {
                        saveWeatherAndNotify(cityKey, weather, new AccuMessage(5));
                    } else {
                        if (CityStore.isCityChanged(context, cityKey)) {
                            pendingTag = cityKey;
                            pendingWeather = weather;
                            setChanged();
                            notifyObservers(new AccuMessage(14));
                        }
                    }
                }
            }

            return;
        }

        // Other replies for the default city are cached and sent with action 2.
        if (TextUtils.equals(defaultCityKey, cityKey)) {
            weatherCache.put(weather.mRAccuCity, weather);
            setChanged();
            notifyObservers(new AccuMessage(2, cityKey));
            return;
        }

        // Any reply not claimed by an earlier branch is cached and reported with action 53.
        weatherCache.put(weather.mRAccuCity, weather);
        setChanged();
        notifyObservers(new AccuMessage(53));
    }

    public void startService() {
        bindCoreService();
    }

    /**
     * Persists the city's key and name through CityStore and asks CoreService to update its
     * notification before observers receive action 6.
     */
    public void setCurrentCity(RAccuCity accuCity) {
        currentCity = accuCity;
        CityStore.setCurrentCity(context, accuCity.key, accuCity.localizedName);
        CoreService.requestUpdateNotification(context);
        setChanged();
        notifyObservers(new AccuMessage(6));
    }

    public RAccuCity getCurrentCity() {
        return currentCity;
    }

    public void setDefaultCity(RAccuCity defaultCity) {
        this.defaultCity = defaultCity;
    }

    public AccuWeather getDefaultWeather() {
        if (defaultCity == null) {
            return null;
        }

        return weatherCache.get(defaultCity);
    }

    /**
     * Removes the city from the list, the provider and cityTasks. If it was the current city, the
     * city now at the head of the list becomes current.
     */
    public void removeCity(RAccuCity city){
        if (city != null){
            cityList.remove(city);
            cityProvider.requestRemoveCity(city);
            if (cityTasks.containsKey(city)){
                AccuWeatherFetcher task = cityTasks.remove(city);
                task.clearListener();
            }

            // Cache removal and the removal broadcast are skipped only when the removed city is the
            // locating city.
            RAccuCity locatingCity = CityStore.getLocatingCity(context);
            if (locatingCity == null || !TextUtils.equals(locatingCity.key, city.key)) {
                weatherCache.remove(city);

                //通知城市已删除
                broadcastCityRemoved(city.key);
            }

            if (city.equals(currentCity)){
                setCurrentCity(cityList.get(0));
            }

            setChanged();
            notifyObservers(new AccuMessage(5));
        }
    }

    public boolean hasCities(){
        return cityList != null && !cityList.isEmpty();
    }

    public boolean containsCity(RAccuCity city){
        for (RAccuCity oldCity : cityList) {
            if (oldCity.equals(city)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A LOCATING city always takes over defaultCityKey, and any other city does so only when it is
     * the first in the list. For example, adding A to an empty list makes A the default, adding B
     * changes nothing, and adding a locating L makes L the default.
     */
    public void addCity(RAccuCity city){
        cityList.add(city);
        if (city.cityType == RAccuCity.CityType.LOCATING){
            defaultCityKey = city.key;
        }else if (cityList.size() == 1){
            defaultCityKey = city.key;
        }
    }

    public boolean isServiceBound(){
        return service != null;
    }

    public AccuWeatherRequest getService(){
        return service;
    }

    /**
     * Marks the city as pending so the reply goes to the new-city branch; this fetcher is not
     * stored in cityTasks.
     */
    public void requestCityWeather(RAccuCity city){


        if (city != null) {
            pendingCity = city;
            AccuWeatherFetcher task = new AccuWeatherFetcher(city, this, service);
            task.requestWeather(true);
        }
    }

    public void refreshCities(){
        // Runs the refresh on the main thread after 1000 ms.
        handler.postDelayed(new CityRefreshTask(this), 1000L);
    }

    /**
     * Unlike setCurrentCity, this does not persist the city, update the notification or notify
     * observers.
     */
    public void setCurrentCityQuietly(RAccuCity city){
        currentCity = city;
        setDefaultCity(currentCity);
    }

    public List<RAccuCity> getCityList() {
        return cityList;
    }
}
