/*
 * Dispatches city messages on its looper to DefaultCityProvider. what 1 adds a city, 2 removes one
 * and 3 changes the locating city, and each carries an RAccuCity in obj.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.os.Handler;
import android.os.Message;

import base.aidl.RAccuCity;

class CityHandler extends Handler {

    final DefaultCityProvider manager;

    CityHandler(DefaultCityProvider provider) {
        // The no-argument Handler constructor binds to the calling thread's looper, so the handler
        // must be built on a thread that has one.
        super();
        this.manager = provider;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.onCityAdded((RAccuCity) msg.obj);
                break;

            case 2:
                manager.onCityRemoved((RAccuCity) msg.obj);
                break;

            case 3:
                manager.onLocatingCityChanged((RAccuCity) msg.obj);
                break;

            // Unknown codes are ignored.
            default:
                break;
        }
    }

}
