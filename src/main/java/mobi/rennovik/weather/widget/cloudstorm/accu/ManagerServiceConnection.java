/*
 * Tracks the binding to the weather service. On connect it stores the AccuWeatherRequest interface
 * and passes it to every fetcher in cityTasks, so fetchers built while unbound can send requests,
 * then notifies action 101. On disconnect it clears service, which makes isServiceBound false and
 * makes CurrentCityListener skip requests, then notifies action 102.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import base.aidl.AccuWeatherRequest;
import base.aidl.RAccuCity;

import java.util.Iterator;
import java.util.Map;

class ManagerServiceConnection implements ServiceConnection {

    final AccuWeatherManager manager;

    ManagerServiceConnection(AccuWeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        manager.service = AccuWeatherRequest.Stub.asInterface(service);
        Iterator<Map.Entry<RAccuCity, AccuWeatherFetcher>> iter = manager.cityTasks.entrySet().iterator();

        while (iter.hasNext()) {
            AccuWeatherFetcher task = iter.next().getValue();
            task.setService(manager.service);
        }

        manager.setChanged();
        manager.notifyObservers(new AccuMessage(101, null));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.service = null;
        manager.setChanged();
        manager.notifyObservers(new AccuMessage(102, null));
    }
}
