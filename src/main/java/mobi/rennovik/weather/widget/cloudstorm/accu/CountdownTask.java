/*
 * Main-thread step run once per delivered result; it decrements pendingCount and reports success
 * when the count reaches exactly zero.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

class CountdownTask implements Runnable {
    CountdownTask(WeatherLoader loader) {
        this.loader = loader;
    }

    final WeatherLoader loader;

    @Override
    public void run() {
        loader.pendingCount--;
        if (loader.pendingCount == 0) {
            loader.callback.onFinished(true);
        }
    }
}
