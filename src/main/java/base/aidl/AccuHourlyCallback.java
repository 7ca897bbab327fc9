/*
 * Carries an hourly-forecast list back to a remote client through
 * AccuWeatherCallBack.onHourlyWeather. AccuWeatherStub builds one per requestHourlyWeather call.
 * onSuccess casts the raw result to a List, and deliverHourly converts it with
 * RAccuHourWeather.from before sending it with the status code. onError sends null in place of the
 * list.
 */
package base.aidl;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.accu.ResponseCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

class AccuHourlyCallback implements ResponseCallbacks.ResponseListener {
    AccuHourlyCallback(final AccuWeatherStub stub, final AccuWeatherCallBack listener, final RAccuHourlyParams params) {
        this.stub = stub;
        callback = listener;
        this.params = params;
    }

    final AccuWeatherStub stub;
    final AccuWeatherCallBack callback;
    final RAccuHourlyParams params;

    @Override
    public void onSuccess(Object obj, ResponseCallbacks.ExtraData extraData) {
        deliverHourly((List) obj, extraData);
    }

    public void deliverHourly(final List list, final ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            List<RAccuHourWeather> accuHourWeatherList = RAccuHourWeather.from(list);
            try {
                // The list is sent even when it is empty; only the cache step below needs at least
                // one element.
                callback.onHourlyWeather(params, accuHourWeatherList, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (list != null && !list.isEmpty()) {
                if (params.requestCode == 2) {
                    if (!TextUtils.isEmpty(params.locationKey)) {
                        if (extraData != null && extraData.headers != null && extraData.headers.containsKey("key_server_status_code")) {
                            int code = Integer.valueOf((String) extraData.headers.get("key_server_status_code"));
                        }
                        if (params.requestCode == 2) {
                            // Writes the current time under the location key with tag 2. This
                            // happens only for request code 2, a non-empty list and a non-empty
                            // location key, and only when a callback exists.
                            ResponseCache.putValue(params.locationKey, 2, System.currentTimeMillis());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(final AccuResponseError error, ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            try {
                callback.onHourlyWeather(params, null, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }
}
