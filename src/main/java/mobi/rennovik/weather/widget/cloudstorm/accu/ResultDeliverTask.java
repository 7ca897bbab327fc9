/*
 * Main-thread step for one finished fetch. If the result belongs to the first saved city, that
 * city becomes the manager's current city. The weather is then queued for storage and the
 * countdown toward finishing the load is scheduled.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

class ResultDeliverTask implements Runnable {
    ResultDeliverTask(WeatherLoader loader, AccuWeather weather,String locationKey, ResponseCodes codes, String tag) {
        this.loader = loader;
        this.weather = weather;
        this.locationKey = locationKey;
        this.codes = codes;
        this.tag = tag;
    }

    final WeatherLoader loader;
    final AccuWeather weather;
    final String locationKey;
    final ResponseCodes codes;
    final String tag;

    @Override
    public void run() {
        if(loader.firstCity.equals(weather.mRAccuCity)){
            loader.cityManager.setCurrentCityQuietly(weather.mRAccuCity);
        }
        loader.postWeather(locationKey, weather);
        loader.scheduleCountdown(tag);
    }
}
