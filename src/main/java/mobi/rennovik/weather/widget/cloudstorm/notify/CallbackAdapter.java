/*
 * Receives weather service results and forwards current and daily weather to the notifier's
 * handler as messages, with what 1 for current and 2 for daily and the result object as obj.
 * WeatherNotifier.onMessage reads these same codes. Sending through the handler moves the result
 * off the calling thread. The other result types are ignored, and the result code has no effect on
 * what is sent.
 */
package mobi.rennovik.weather.widget.cloudstorm.notify;

import android.os.IBinder;
import android.os.Message;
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

class CallbackAdapter implements AccuWeatherCallBack {
    final WeatherNotifier notifier;

    CallbackAdapter(WeatherNotifier n) {
        this.notifier = n;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onCurrentWeather(RAccuCurrParams params, RAccuCurrentWeather weather, int code) throws RemoteException {
        Message msg = notifier.handler.obtainMessage();
        msg.what = 1;
        // A null weather is still sent; onMessage then marks the request as loaded but leaves the
        // field null, which makes tryShowNotification cancel.
        msg.obj = weather;
        notifier.handler.sendMessage(msg);
    }

    @Override
    public void onDailyWeather(RAccuDailyParams params, RAccuDailyWeather weather, int code) throws RemoteException {
        Message msg = notifier.handler.obtainMessage();
        msg.what = 2;
        msg.obj = weather;
        notifier.handler.sendMessage(msg);
    }

    @Override
    public void onIndices(RAccuIndicesParams params, List list, int code) throws RemoteException {
    }

    @Override
    public void onTopCities(RAccuTopCityParams params, List list, int code) throws RemoteException {
    }

    @Override
    public void onSearch(RAccuSearchParams params, List list, int code) throws RemoteException {
    }

    @Override
    public void onLocations(RAccuLocationParams params, List list, int code) throws RemoteException {
    }

    @Override
    public void onHourlyWeather(RAccuHourlyParams params, List list, int code) throws RemoteException {
    }

    @Override
    public void onRadar(RAccuRadarParams params, RAccuRadar radar, int code) throws RemoteException {
    }
}
