/*
 * Runnable that hands control to CloudWeatherLoader.autoLoadDefaultCity on whatever executor runs
 * it.
 */
package mobi.rennovik.weather.widget.cloudstorm;

class AutoLoadTask implements Runnable {
    final CloudWeatherLoader owner;

    AutoLoadTask(CloudWeatherLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.autoLoadDefaultCity();
    }
}
