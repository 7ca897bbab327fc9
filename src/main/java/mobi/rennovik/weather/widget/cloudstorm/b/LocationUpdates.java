/*
 * Keeps one static list of point listeners and ties the platform location subscriptions to it.
 * Fixes from the gps, network and passive providers go through ProviderListener as messages to a
 * handler on the main looper. That handler converts each fix and calls notifyListeners, so
 * listeners are called on the main thread. Adding a new listener requests updates from every
 * provider. Removing the last listener removes updates from all of them. The static block builds
 * everything when the class loads, so App.getAppContext() must already return a usable context
 * before the class is touched.
 */
package mobi.rennovik.weather.widget.cloudstorm.b;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.App;

public class LocationUpdates {
    private static final Handler mainHandler;
    private static LocationManager locationManager;
    /**
     * Exactly three entries, one per provider name, all posting to the same main-looper handler.
     */
    private static LocationUpdates.ProviderListener[] providers;
    private static List listeners;

    public LocationUpdates() {
    }

    /**
     * Asks each provider for updates every 1000 ms with no minimum distance. A provider the app
     * lacks permission for, or one the device does not have, is skipped silently, so the rest
     * still register.
     */
    private static void registerProviders() {
        LocationUpdates.ProviderListener[] all = providers;
        int count = all.length;

        for(int i = 0; i < count; ++i) {
            LocationUpdates.ProviderListener p = all[i];

            try {
                // The returned last-known location is discarded, so no cached fix is delivered.
                // Listeners only hear about fresh updates.
                locationManager.getLastKnownLocation(p.provider);
                locationManager.requestLocationUpdates(p.provider, 1000L, 0.0F, p);
            } catch (SecurityException e) {
                ;
            } catch (IllegalArgumentException e) {
                ;
            }
        }

    }

    private static void unregisterProviders() {
        LocationUpdates.ProviderListener[] all = providers;
        int count = all.length;

        for(int i = 0; i < count; ++i) {
            LocationUpdates.ProviderListener p = all[i];

            try {
                locationManager.removeUpdates(p);
            } catch (SecurityException e) {
                ;
            } catch (IllegalArgumentException e) {
                ;
            }
        }

    }

    /**
     * Package-level entry used by LocationResultHandler, keeping the private broadcast method
     * hidden from other packages.
     */
    static void notifyListenersFrom(GeoPoint point) {
        notifyListeners(point);
    }

    /**
     * Delivers the same point to every listener in insertion order, on the calling thread.
     */
    private static void notifyListeners(GeoPoint point) {
        Iterator it = listeners.iterator();

        while(it.hasNext()) {
            LocationUpdates.PointListener l = (LocationUpdates.PointListener)it.next();
            l.onLocation(point);
        }

    }

    /**
     * Adding the same listener twice does nothing. Each new listener re-requests updates for all
     * providers, and for the same LocationListener that replaces the earlier request rather than
     * adding a second one.
     */
    public static void addListener(LocationUpdates.PointListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);
            registerProviders();
        }

    }

    /**
     * Removing a listener that is not registered does nothing. Provider updates stop only once the
     * list becomes empty.
     */
    public static void removeListener(LocationUpdates.PointListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);
            if(listeners.isEmpty()) {
                unregisterProviders();
            }
        }

    }

    static {
        // Binding to the main looper makes every fix be handled on the main thread, whichever
        // thread the platform calls back on.
        mainHandler = new LocationResultHandler(Looper.getMainLooper());
        locationManager = (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        providers = new LocationUpdates.ProviderListener[]{new LocationUpdates.ProviderListener("gps", mainHandler), new LocationUpdates.ProviderListener("network", mainHandler), new LocationUpdates.ProviderListener("passive", mainHandler)};
        listeners = new LinkedList();
    }

    public interface PointListener {
        void onLocation(GeoPoint point);
    }

    private static class ProviderListener implements LocationListener {
        String provider;
        Handler target;

        public ProviderListener(String name, Handler target) {
            this.provider = name;
            this.target = target;
        }

        public void onLocationChanged(Location location) {
            // What-code 0 is the only case LocationResultHandler handles, and the raw Location
            // travels as the message object.
            target.obtainMessage(0, location).sendToTarget();
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle bundle) {
        }
    }
}
