/*
 * When connected, assigns the activity a new LocationWaiter built with 8000L; when offline, posts
 * a LocatingRetryRunnable on the activity's handler to run 3000 ms later.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import mobi.rennovik.weather.widget.cloudstorm.b.LocationWaiter;

class LocatingResultRunnable implements Runnable {
    final LocatingNetworkCheck networkCheck;
    final boolean hasNet;

    LocatingResultRunnable(LocatingNetworkCheck networkCheck, boolean hasNet) {
        this.networkCheck = networkCheck;
        this.hasNet = hasNet;
    }

    @Override
    public void run() {
        if (hasNet) {
            networkCheck.activity.locationWaiter = new LocationWaiter(networkCheck.activity, 8000L);
        } else {
            networkCheck.activity.handler.postDelayed(new LocatingRetryRunnable(this), 3000L);
        }
    }
}
