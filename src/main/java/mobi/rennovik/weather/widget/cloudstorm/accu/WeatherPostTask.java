/*
 * Main-thread task that hands one location's weather to the city manager. It is queued ahead of
 * the countdown, so storage happens before the load can finish.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

class WeatherPostTask implements Runnable {
    WeatherPostTask(WeatherLoader loader, String locationKey, AccuWeather weather) {
        this.loader = loader;
        this.locationKey = locationKey;
        this.weather = weather;
    }

    final WeatherLoader loader;
    final String locationKey;
    final AccuWeather weather;

    @Override
    public void run() {
        loader.cityManager.putWeather(locationKey, weather);
    }
}
