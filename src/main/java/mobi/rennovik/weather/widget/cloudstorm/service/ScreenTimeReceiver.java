package mobi.rennovik.weather.widget.cloudstorm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.rennovik.weather.widget.cloudstorm.CloudWeatherLoader;

/**
 * Screen and time broadcasts for CoreService: screen on shows a due ad and screen off prepares
 * one; every minute the automatic load is checked, and a time or date change also rebuilds the
 * notification, whose day labels follow the date.
 */
class ScreenTimeReceiver extends BroadcastReceiver {
    final CoreService owner;

    ScreenTimeReceiver(CoreService service) {
        this.owner = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the constant's side means a null action throws nothing and falls to the
        // last branch.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            owner.startAdvService(context);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            owner.prepareAdv(context);
        } else {
            // The load checks the hour, the network and the cache itself, so a tick costs little.
            CloudWeatherLoader.getInstance().scheduleAutoLoad();
            // Ticks come every minute and need only the load check. Time and date changes alter
            // the day labels.
            if (!Intent.ACTION_TIME_TICK.equals(action)) {
                owner.notifier.refresh();
            }
        }
    }
}
