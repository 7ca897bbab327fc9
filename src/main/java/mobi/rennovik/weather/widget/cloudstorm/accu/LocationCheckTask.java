/*
 * Runs on the main thread after a location lookup. It accepts the reply only when its tag matches
 * the latest request and the list has a non-null first city. That first city is used only if it
 * differs from the stored locating city; then pendingCityKey is set and its weather is requested,
 * to be handled by the located-city branch of onWeatherUpdated.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.text.TextUtils;

import base.aidl.RAccuCity;
import base.aidl.RAccuLocationParams;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;

class LocationCheckTask implements Runnable {

    final AccuWeatherManager manager;

    final RAccuLocationParams params;

    final List<RAccuCity> cities;

    LocationCheckTask(AccuWeatherManager manager, RAccuLocationParams params, List<RAccuCity> cities) {
        this.manager = manager;
        this.params = params;
        this.cities = cities;
    }

    @Override
    public void run() {
        if (TextUtils.equals(manager.locationRequestTag, params.mRequestTag) &&
                cities != null && cities.size() > 0 &&
                cities.get(0) != null) {

            RAccuCity cityInfo = CityStore.getLocatingCity(manager.context);
            // An unchanged locating city starts no request, so repeated lookups at the same place
            // cause no weather traffic.
            if (!cities.get(0).equals(cityInfo)) {
                String cityKey = cities.get(0).key;
                AccuWeatherFetcher task = new AccuWeatherFetcher(cities.get(0), manager, manager.service);
                manager.pendingCityKey = cityKey;
                task.requestWeather(true);
            }
        }
    }
}
