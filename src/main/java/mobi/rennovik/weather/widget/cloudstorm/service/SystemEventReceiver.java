package mobi.rennovik.weather.widget.cloudstorm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import mobi.rennovik.weather.widget.cloudstorm.CloudWeatherLoader;

/**
 * Power, connectivity, package and close-dialog broadcasts for CoreService. A connectivity change
 * checks the automatic load; the others may show a due ad. Screen on and off also arrive here but
 * are left to ScreenTimeReceiver.
 */
class SystemEventReceiver extends BroadcastReceiver {
    final CoreService owner;

    SystemEventReceiver(CoreService service) {
        this.owner = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A connectivity change only checks the load and never starts the ad service.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            CloudWeatherLoader.getInstance().scheduleAutoLoad();
        } else if (!Intent.ACTION_SCREEN_ON.equals(action) && !Intent.ACTION_SCREEN_OFF.equals(action)) {
            owner.startAdvService(context);
        }
    }
}
