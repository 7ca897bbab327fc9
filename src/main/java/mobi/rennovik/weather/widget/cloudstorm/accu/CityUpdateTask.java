/*
 * Main-thread task that adds one city to the city manager; CityLoadTask posts it just before
 * requesting that city's weather.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import base.aidl.RAccuCity;

class CityUpdateTask implements Runnable {
    CityUpdateTask(WeatherLoader loader, RAccuCity city) {
        this.loader = loader;
        this.city = city;
    }

    final WeatherLoader loader;
    final RAccuCity city;

    @Override
    public void run() {
        loader.cityManager.addCity(city);
    }
}
