/*
 * Receives results from the bound weather service over Binder and passes them on to
 * AccuWeatherManager. Only location lookups are forwarded. The manager passes this stub only to
 * requestLocations, so the other callbacks have empty bodies and drop whatever arrives through
 * them.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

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

class AccuCallbackStub extends AccuWeatherCallBack.Stub {

    /**
     * Kept for the stub's whole life so that each location reply can be handed to the same manager
     * instance.
     */
    final AccuWeatherManager manager;

    AccuCallbackStub(AccuWeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLocations(RAccuLocationParams requestInfo, List result, int responseCode) throws RemoteException {
        // The manager does not process the list on this Binder thread; it posts a
        // LocationCheckTask to the main looper and ignores responseCode.
        manager.onLocationResult(requestInfo, result, responseCode);
    }

    /**
     * Left empty: weather for cities is not requested with this callback, so any call here has no
     * effect on the manager's cache or observers.
     */
    @Override
    public void onCurrentWeather(RAccuCurrParams requestInfo, RAccuCurrentWeather result, int responseCode) throws RemoteException {

    }

    @Override
    public void onSearch(RAccuSearchParams requestInfo, List result, int responseCode) throws RemoteException {

    }

    @Override
    public void onHourlyWeather(RAccuHourlyParams requestInfo, List result, int responseCode) throws RemoteException {

    }

    @Override
    public void onDailyWeather(RAccuDailyParams requestInfo, RAccuDailyWeather result, int responseCode) throws RemoteException {

    }

    @Override
    public void onTopCities(RAccuTopCityParams requestInfo, List result, int responseCode) throws RemoteException {

    }

    @Override
    public void onIndices(RAccuIndicesParams requestInfo, List result, int responseCode) throws RemoteException {

    }

    @Override
    public void onRadar(RAccuRadarParams requestInfo, RAccuRadar result, int responseCode) throws RemoteException {

    }
}
