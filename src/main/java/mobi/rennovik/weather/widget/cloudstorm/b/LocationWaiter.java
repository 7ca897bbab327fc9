/*
 * Waits for the first location fix or a timeout, whichever comes first, and reports it once to a
 * callback. Every step is posted to a WaiterHandler made with the no-argument Handler constructor,
 * so the constructing thread must have a looper, and all steps run there in order.
 */
package mobi.rennovik.weather.widget.cloudstorm.b;

import android.os.Handler;
import android.os.Message;

public class LocationWaiter implements LocationUpdates.PointListener {
    private Handler handler = new WaiterHandler(this);
    LocationWaiter.LocationCallback callback;
    private long timeoutMillis;
    boolean timedOut;

    public LocationWaiter(LocationWaiter.LocationCallback cb, long maxTimeout) {
        this.callback = cb;
        this.timeoutMillis = maxTimeout;
        this.timedOut = false;
        // Subscribing is posted rather than done inline, so it runs on the handler's thread after
        // construction. The timeout is counted from now.
        Message.obtain(this.handler, 2).sendToTarget();
        this.handler.sendEmptyMessageDelayed(1, this.timeoutMillis);
    }

    @Override
    public void onLocation(GeoPoint point) {
        // Called by LocationUpdates on the main thread. The fix is queued as message 3 so it is
        // ordered against the timeout message.
        Message.obtain(this.handler, 3, point).sendToTarget();
    }

    public interface LocationCallback {
        void onCoordinates(double latitude, double longitude);

        void onTimeout();
    }
}
