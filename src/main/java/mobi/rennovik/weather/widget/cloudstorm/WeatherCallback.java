/*
 * Receives the current, hourly and daily results for the requests CloudWeatherLoader sends. A
 * success has result code 0 and non-null data; it records the current time in ResponseCache under
 * owner.cityKey with type 1, 2 or 3, and for current or daily it also sets the owner's changed
 * flag. Every one of the three callbacks, on success or failure, then marks its part ready and
 * calls notifyIfReady, which ends the round after the last one. It implements the interface
 * directly rather than extending the Stub, and the remaining callbacks are ignored.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.os.IBinder;
import android.os.RemoteException;

import base.aidl.AccuWeatherCallBack;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAccuHourlyParams;
import base.aidl.RAccuIndicesParams;
import base.aidl.RAccuLocationParams;
import base.aidl.RAccuRadar;
import base.aidl.RAccuRadarParams;
import base.aidl.RAccuSearchParams;
import base.aidl.RAccuTopCityParams;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.accu.ResponseCache;

class WeatherCallback implements AccuWeatherCallBack {
    final CloudWeatherLoader owner;

    WeatherCallback(CloudWeatherLoader owner) {
        this.owner = owner;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onCurrentWeather(RAccuCurrParams param, RAccuCurrentWeather weather, int resultCode) throws RemoteException {
        if (resultCode != 0 || weather == null) {
        } else {
            owner.currentChanged = true;
            // The type numbers 1, 2 and 3 match those used by checkNeedUpdate and
            // RequestTags.build in the loader.
            ResponseCache.putValue(owner.cityKey, 1, System.currentTimeMillis());
        }
        // Set on failure too, so a failed part cannot keep the round, and the loading flag, open
        // forever.
        owner.currentReady = true;
        owner.notifyIfReady();
    }

    @Override
    public void onLocations(RAccuLocationParams params, List locations, int resultCode) throws RemoteException {
    }

    @Override
    public void onSearch(RAccuSearchParams params, List locations, int resultCode) throws RemoteException {
    }

    @Override
    public void onTopCities(RAccuTopCityParams params, List locations, int resultCode) throws RemoteException {
    }

    @Override
    public void onHourlyWeather(RAccuHourlyParams params, List list, int resultCode) throws RemoteException {
        if (resultCode != 0 || list == null) {
        } else {
            // Hourly success refreshes the cache time but sets no changed flag, so it alone
            // triggers no broadcast or widget update.
            ResponseCache.putValue(owner.cityKey, 2, System.currentTimeMillis());
        }
        owner.hourlyReady = true;
        owner.notifyIfReady();
    }

    @Override
    public void onDailyWeather(RAccuDailyParams params, RAccuDailyWeather result, int resultCode) throws RemoteException {
        if (resultCode != 0 || result == null) {
        } else {
            owner.dailyChanged = true;
            ResponseCache.putValue(owner.cityKey, 3, System.currentTimeMillis());
        }
        owner.dailyReady = true;
        owner.notifyIfReady();
    }

    @Override
    public void onIndices(RAccuIndicesParams params, List list, int resultCode) throws RemoteException {
    }

    @Override
    public void onRadar(RAccuRadarParams params, RAccuRadar result, int resultCode) throws RemoteException {
    }
}
