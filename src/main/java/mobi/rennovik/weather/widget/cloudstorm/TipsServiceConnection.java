/*
 * Connects TipsActivity to the weather service: on connect it wraps the binder as an
 * AccuWeatherRequest, stores it on the activity and requests tips at once; disconnect changes
 * nothing.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import base.aidl.AccuWeatherRequest;

class TipsServiceConnection implements ServiceConnection {
    final TipsActivity activity;

    TipsServiceConnection(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.weatherRequest = AccuWeatherRequest.Stub.asInterface(service);
        activity.requestTips();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
