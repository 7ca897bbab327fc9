/*
 * Serializes city changes through a CityHandler. The request methods only post messages; the
 * handler later calls onCityAdded, onCityRemoved or onLocatingCityChanged on its looper thread.
 * Each of those updates CityStore, may save or delete the city's file through CityFileStore, and
 * may request a widget update. The singleton is created lazily, with the application context and a
 * handler bound to the thread that first calls getInstance.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import base.aidl.RAccuCity;

import java.util.Iterator;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.accu.CityFileStore;
import mobi.rennovik.weather.widget.cloudstorm.beautywidget.WidgetUpdater;

public class DefaultCityProvider {

    private Context appContext;
    private Handler handler;
    private static DefaultCityProvider instance;

    private DefaultCityProvider() {
        appContext = App.getAppContext();
        handler = new CityHandler(this);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and one handler.
     */
    public static synchronized DefaultCityProvider getInstance() {
        if (instance == null) {
            instance = new DefaultCityProvider();
        }
        return instance;
    }

    /**
     * Takes the current city's key from CityStore and returns whatever CityFileStore loads for
     * that key. Returns null when no current city is stored.
     */
    public static RAccuCity getCurrentAccuCity() {
        RAccuCity city = CityStore.getCurrentCity(App.getAppContext());
        if (city != null) {
            city = CityFileStore.loadCity(city.key);
        }
        return city;
    }

    /**
     * Ignores null. The key is compared with the locating and recent cities before the locating
     * value is overwritten, so the file is saved only for a key not stored yet. The locating city
     * is replaced either way.
     */
    final void onCityAdded(RAccuCity city) {
        if (city != null) {
            boolean cityNotExist = true;
            List cities = CityStore.getAllCities(appContext);
            for (Iterator iterator = cities.iterator(); iterator.hasNext(); ) {
                RAccuCity theCity = (RAccuCity) iterator.next();
                if (TextUtils.equals(theCity.key, city.key)) {
                    cityNotExist = false;
                }
            }
            CityStore.setLocatingCity(appContext, city.key, city.localizedName);
            if (cityNotExist) {
                CityFileStore.saveCity(city);
            }
            // setLocatingCity sends no widget update, so it is requested here.
            WidgetUpdater.sendUpdateIntent(App.getAppContext(), 0);
        }
    }

    /**
     * Unlike onCityAdded, this requires a non-null city. The file is deleted only when the removed
     * key is not also the locating city, which still uses it.
     */
    final void onCityRemoved(RAccuCity city) {
        CityStore.removeRecentCity(appContext, city.key);
        RAccuCity locatingCity = CityStore.getLocatingCity(appContext);
        boolean shouldDelete = locatingCity == null || !TextUtils.equals(locatingCity.key, city.key);
        if (shouldDelete) {
            CityFileStore.deleteCity(city.key);
        }
    }

    /**
     * Adds the city to the recent list, not to the locating slot. Its file is saved unless its key
     * is the locating city's.
     */
    final void onLocatingCityChanged(RAccuCity city) {
        boolean newCity = CityStore.addRecentCity(appContext, city.key, city.localizedName);
        RAccuCity locatingCity = CityStore.getLocatingCity(appContext);
        boolean shouldSave = locatingCity == null || !TextUtils.equals(locatingCity.key, city.key);
        if (shouldSave) {
            CityFileStore.saveCity(city);
        }
        // addRecentCity returns true only when no recent list was stored before, so only that
        // first addition triggers an update here.
        if (newCity) {
            WidgetUpdater.sendUpdateIntent(App.getAppContext(), 0);
        }
    }

    // Message 1 is handled as an added city by CityHandler, which stores it as the locating city.
    public void requestAddCity(RAccuCity city) {
        Message.obtain(handler, 1, city).sendToTarget();
    }

    // Message 2 is handled as a removal by CityHandler.
    public void requestRemoveCity(RAccuCity city) {
        Message.obtain(handler, 2, city).sendToTarget();
    }

    // Message 3 is handled as a locating city change by CityHandler.
    public void requestLocatingCity(RAccuCity city) {
        Message.obtain(handler, 3, city).sendToTarget();
    }
}
