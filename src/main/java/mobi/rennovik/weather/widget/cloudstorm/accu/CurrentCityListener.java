/*
 * Listens for the action_current_city_data_changed broadcast and, when a default city exists and
 * the service is bound, requests all weather for it. The returned tag goes into
 * currentCityRequestTag, so onWeatherUpdated sends the reply to its current-city branch.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.content.Intent;
import android.os.RemoteException;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.broadcast.BroadcastManager;

class CurrentCityListener implements BroadcastManager.ActionListener {

    final AccuWeatherManager manager;

    final List<String> actions;

    CurrentCityListener(AccuWeatherManager manager, List<String> actions) {
        this.manager = manager;
        this.actions = actions;
    }

    @Override
    public List<String> getActions() {
        return actions;
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("action_current_city_data_changed".equals(intent.getAction())) {

            // A broadcast without this extra counts as being about the default city.
            boolean isDefaultCity = intent.getBooleanExtra("is_default_city", true);

            if (isDefaultCity && manager.defaultCity != null) {
                if (manager.service == null) {
                    return;
                }

                // A fresh fetcher per broadcast, not stored in cityTasks.
                AccuWeatherFetcher task = new AccuWeatherFetcher(manager.defaultCity,
                        manager, manager.service);
                try {
                    manager.currentCityRequestTag = task.requestAll();
                } catch (RemoteException e) {
                    // On failure the stack trace is printed and currentCityRequestTag keeps its
                    // previous value.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean isBusy() {
        return true;
    }
}
