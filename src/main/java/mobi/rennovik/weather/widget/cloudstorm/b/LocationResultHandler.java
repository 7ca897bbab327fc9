/*
 * Turns location fixes delivered as what-0 messages into GeoPoints and broadcasts each one to the
 * point listeners in LocationUpdates, on the looper passed in.
 */
package mobi.rennovik.weather.widget.cloudstorm.b;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mobi.rennovik.weather.widget.cloudstorm.App;

final class LocationResultHandler extends Handler {

    LocationResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Location l = (Location) msg.obj;
                GeoPoint point = GeoPoint.fromLocation(App
                        .getAppContext(), l);
                // A null Location gives a null point, so nothing is broadcast for it.
                if (point != null) {
                    LocationUpdates.notifyListenersFrom(point);
                }
                break;
        }
    }

}
