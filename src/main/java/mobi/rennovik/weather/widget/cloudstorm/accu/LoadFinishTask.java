/*
 * Main-thread callback posted when no cities are saved, reporting the load as finished with true.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

class LoadFinishTask implements Runnable {
    LoadFinishTask(CityLoadTask task) {
        this.task = task;
    }

    final CityLoadTask task;

    @Override
    public void run() {
        task.loader.callback.onFinished(true);
    }
}
