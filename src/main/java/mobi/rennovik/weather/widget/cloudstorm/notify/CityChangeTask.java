/*
 * Runnable posted by BroadcastReceiverAdapter that reads an optional "city" parcelable from the
 * broadcast intent and hands it to updateCity, where a null city means the default city.
 */
package mobi.rennovik.weather.widget.cloudstorm.notify;

import android.content.Intent;

import base.aidl.RAccuCity;

class CityChangeTask implements Runnable {
    final BroadcastReceiverAdapter listener;
    final Intent intent;

    CityChangeTask(BroadcastReceiverAdapter receiver, Intent intent) {
        this.listener = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        RAccuCity city = null;
        if(intent.hasExtra("city")) {
            city = intent.getParcelableExtra("city");
        }
        this.listener.notifier.updateCity(city);
    }
}
