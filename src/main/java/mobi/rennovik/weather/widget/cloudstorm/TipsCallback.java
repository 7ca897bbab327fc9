/*
 * Service callback for the tips screen that acts only on indices results. It extends the generated
 * binder Stub, so the weather service can call it across processes. onIndices wraps each result
 * and its code in a TipsLoadTask and passes it to AccuExecutor, which then shows either the tips
 * or the error view in TipsActivity. Every other result type is received and dropped.
 */
package mobi.rennovik.weather.widget.cloudstorm;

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

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuExecutor;

class TipsCallback extends AccuWeatherCallBack.Stub {
    final TipsActivity activity;

    TipsCallback(TipsActivity activity) {
        this.activity = activity;
    }

    /**
     * Current, hourly, daily, location, search, top-city and radar results are not used on this
     * screen and need no handling.
     */
    @Override
    public void onCurrentWeather(RAccuCurrParams curParam, RAccuCurrentWeather result, int resultCode) throws RemoteException {
    }

    @Override
    public void onHourlyWeather(RAccuHourlyParams params, List list, int resultCode) throws RemoteException {
    }

    @Override
    public void onDailyWeather(RAccuDailyParams params, RAccuDailyWeather result, int resultCode) throws RemoteException {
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
    public void onIndices(RAccuIndicesParams params, List result, int resultCode) throws RemoteException {
        // Hands the result to AccuExecutor instead of updating the activity inside the service
        // callback. TipsLoadTask treats a result code of 0 as success.
        AccuExecutor.execute(new TipsLoadTask(this, resultCode, result));
    }

    @Override
    public void onRadar(RAccuRadarParams params, RAccuRadar result, int resultCode) throws RemoteException {
    }
}
