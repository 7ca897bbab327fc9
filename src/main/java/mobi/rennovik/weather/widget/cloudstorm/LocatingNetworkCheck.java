/*
 * Checks whether any network is connected for the activity and posts the result to the activity's
 * handler as a LocatingResultRunnable.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import mobi.rennovik.weather.widget.cloudstorm.utils.NetworkUtils;

class LocatingNetworkCheck implements Runnable {
    final LocatingActivity activity;

    LocatingNetworkCheck(LocatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean hasNet = NetworkUtils.isAnyNetworkConnected(activity);

        activity.handler.post(new LocatingResultRunnable(this, hasNet));
    }
}
