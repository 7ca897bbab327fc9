/*
 * Worker-thread job that reads the saved city list, swaps each entry for its locally stored copy
 * when one exists, and starts a weather request for every city. It writes firstCity and
 * pendingCount on the shared loader, which the main-thread result and countdown tasks read later.
 * An empty list finishes the load at once through the main handler.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.RemoteException;

import base.aidl.RAccuCity;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;

class CityLoadTask implements Runnable {

    CityLoadTask(WeatherLoader loader) {
        this.loader = loader;
    }

    final WeatherLoader loader;

    @Override
    public void run() {
        List<RAccuCity> cities;
        cities = CityStore.getAllCities(loader.context);

        // Stays null when no cities are saved.
        loader.firstCity = cities.isEmpty() ? null : cities.get(0);

        List<RAccuCity> loadedCities = new ArrayList<RAccuCity>();
        for (int i = 0; i < cities.size(); i++) {
            RAccuCity savedCity = cities.get(i);

            // prefer the locally stored copy of the city
            RAccuCity storedCity = CityFileStore.loadCity(savedCity.key);
            if (storedCity == null) {
                storedCity = savedCity;
            }
            // The stored copy takes the saved entry's cityType, so the list order and type come
            // from CityStore.
            storedCity.cityType = savedCity.cityType;
            loadedCities.add(storedCity);
        }

        // Set before any request goes out, so every later countdown decrement starts from the full
        // count.
        loader.pendingCount = loadedCities.size();
        if (loader.pendingCount == 0) {
            loader.mainHandler.post(new LoadFinishTask(this));
            return;
        }

        for (RAccuCity city : loadedCities) {
            WeatherLoader.callPostCityUpdate(loader, city);
            AccuWeatherFetcher fetcher = new AccuWeatherFetcher(city, loader, loader.cityManager.getService());

            // A RemoteException for one city is printed and the loop moves on to the next city.
            try {
                String tag = fetcher.requestAll();
                WeatherLoader.callIgnoreTag(loader, tag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
