/*
 * Runs three seconds after an offline result and calls the activity's checkLocation(false).
 */
package mobi.rennovik.weather.widget.cloudstorm;

class LocatingRetryRunnable implements Runnable {
    final LocatingResultRunnable resultRunnable;

    LocatingRetryRunnable(LocatingResultRunnable resultRunnable) {
        this.resultRunnable = resultRunnable;
    }

    @Override
    public void run() {
        resultRunnable.networkCheck.activity.checkLocation(false);
    }
}
