/*
 * Listens for five app broadcast actions and, once the notifier is ready, posts a CityChangeTask
 * to the notifier's handler so the city reload runs there. Data-change broadcasts for a
 * non-default city are dropped, and so are show requests that arrive while a notification is
 * already up and lack the force flag.
 */
package mobi.rennovik.weather.widget.cloudstorm.notify;

import android.content.Intent;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.broadcast.BroadcastManager;

class BroadcastReceiverAdapter implements BroadcastManager.ActionListener {
    final WeatherNotifier notifier;
    final List actions;

    BroadcastReceiverAdapter(WeatherNotifier nf, List list) {
        notifier = nf;
        actions = list;
    }

    @Override
    public List getActions() {
        return actions;
    }

    @Override
    public void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (notifier.ready) {
            if ("action_current_city_data_changed".equals(action)) {
                // Only react to data changes of the default city
                if (!intent.getBooleanExtra("is_default_city", true)) {
                    return;
                }
            } else if ("action_weather_notify_show".equals(action)) {
                boolean forceRefresh = intent.getBooleanExtra("extras_force_refresh", false);
                if (notifier.notificationShown && !forceRefresh) {
                    return;
                }
            }
            notifier.handler.post(new CityChangeTask(this, intent));
        }
    }

    @Override
    public boolean isBusy() {
        return true;
    }
}
