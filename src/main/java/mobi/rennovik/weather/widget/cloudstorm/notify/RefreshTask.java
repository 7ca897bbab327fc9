/*
 * Posted by refresh; reloads weather for the default city by passing null to updateCity.
 */
package mobi.rennovik.weather.widget.cloudstorm.notify;

class RefreshTask implements Runnable {
    final WeatherNotifier notifier;

    RefreshTask(WeatherNotifier n) {
        this.notifier = n;
    }

    @Override
    public void run() {
        this.notifier.updateCity(null);
    }
}
