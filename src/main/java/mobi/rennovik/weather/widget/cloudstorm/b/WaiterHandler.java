/*
 * Applies the waiter's three message kinds on one looper, so the timedOut flag and the callback
 * are only touched from that thread. Whichever of timeout or first fix is handled first wins, and
 * the waiter then unsubscribes.
 */
package mobi.rennovik.weather.widget.cloudstorm.b;

import android.os.Handler;
import android.os.Message;

class WaiterHandler extends Handler {
    final LocationWaiter owner;

    WaiterHandler(LocationWaiter owner) {
        this.owner = owner;
    }

    // 1: timeout, 2: start listening, 3: location received
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The flag makes any fix already queued behind this timeout be ignored.
                this.owner.timedOut = true;
                this.owner.callback.onTimeout();
                // If this waiter was the last listener, this also stops the platform location
                // updates.
                LocationUpdates.removeListener(this.owner);
                break;
            case 2:
                LocationUpdates.addListener(this.owner);
                break;
            case 3:
                // Also skips fixes that arrive after the timeout has already fired.
                if (!this.owner.timedOut) {
                    // One fix is enough: the timeout and the fixes other providers already queued
                    // are dropped.
                    removeMessages(1);
                    removeMessages(3);
                    GeoPoint point = (GeoPoint) msg.obj;
                    this.owner.callback.onCoordinates(point.latitude, point.longitude);
                    LocationUpdates.removeListener(this.owner);
                }
        }

    }
}
