package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.RemoteException;

import base.aidl.RAccuCity;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;

/**
 * Runs on a background thread. Reads all saved cities, prefers each one's stored copy, then starts
 * one fetch per city.
 */
class CityLoadTask implements Runnable {

    CityLoadTask(WeatherLoader loader) {
        this.loader = loader;
    }

    final WeatherLoader loader;

    @Override
    public void run() {
        List<RAccuCity> cities;
        cities = CityStore.getAllCities(loader.context);

        // The first saved city is the one made current when its weather arrives.
        loader.firstCity = cities.isEmpty() ? null : cities.get(0);

        List<RAccuCity> rWeathers = new ArrayList<RAccuCity>();
        for (int i = 0; i < cities.size(); i++) {
            RAccuCity lastCity = cities.get(i);

            // prefer the locally stored copy of the city
            RAccuCity applicationCity = CityFileStore.loadCity(lastCity.key);
            if (applicationCity == null) {
                applicationCity = lastCity;
            }
            // The saved list's cityType replaces the one in the stored copy.
            applicationCity.cityType = lastCity.cityType;
            rWeathers.add(applicationCity);
        }

        // Set before any fetch starts, so early results can't reach zero too soon.
        loader.pendingCount = rWeathers.size();
        // With no cities, the callback still fires once, on the main thread.
        if (loader.pendingCount == 0) {
            loader.mainHandler.post(new LoadFinishTask(this));
            return;
        }

        for (RAccuCity rWeather : rWeathers) {
            WeatherLoader.callPostCityUpdate(loader, rWeather);
            AccuWeatherFetcher fetcher = new AccuWeatherFetcher(rWeather, loader, loader.cityManager.getService());

            try {
                String tag = fetcher.requestAll();
                WeatherLoader.callIgnoreTag(loader, tag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
