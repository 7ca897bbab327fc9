/*
 * Carries the result of a daily-forecast request back to a remote client through
 * AccuWeatherCallBack.onDailyWeather. AccuWeatherStub creates one per requestDailyWeather call
 * with the caller's params and callback. A successful AccuDayWeather is converted to
 * RAccuDailyWeather and sent with the status code from extraData. An error sends a null item
 * instead.
 */
package base.aidl;

import android.os.RemoteException;
import android.text.TextUtils;

import mobi.rennovik.weather.widget.cloudstorm.accu.ResponseCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

class AccuDailyCallback implements ResponseCallbacks.ResponseListener {
    AccuDailyCallback(final AccuWeatherStub stub, final AccuWeatherCallBack listener, final RAccuDailyParams params) {
        this.stub = stub;
        this.callback = listener;
        this.params = params;
    }

    final AccuWeatherStub stub;
    final AccuWeatherCallBack callback;
    final RAccuDailyParams params;

    @Override
    public void onSuccess(Object obj, ResponseCallbacks.ExtraData extraData) {
        deliverDaily((AccuDayWeather) obj, extraData);
    }

    public void deliverDaily(final AccuDayWeather dayWeather, final ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            RAccuDailyWeather item = RAccuDailyWeather.from(dayWeather);
            // A failing remote call is printed and swallowed, so the cache step below still runs.
            try {
                callback.onDailyWeather(params, item, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (dayWeather != null && params.requestCode == 2) {
                if (!TextUtils.isEmpty(params.locationKey)) {
                    if (extraData != null && extraData.headers != null && extraData.headers.containsKey("key_server_status_code")) {
                        int code = Integer.valueOf((String) extraData.headers.get("key_server_status_code"));
                    }
                    if (params.requestCode == 2) {
                        // Tag 3 marks the daily entry in ResponseCache, alongside 1 for current
                        // conditions and 2 for hourly, and the stored value is the wall-clock time
                        // in milliseconds. It is written only when a callback exists, the result
                        // is non-null, the request code is 2 and the location key is non-empty.
                        ResponseCache.putValue(params.locationKey, 3, System.currentTimeMillis());
                    }
                }
            }
        }
    }
    @Override
    public void onError(final AccuResponseError error, ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            try {
                callback.onDailyWeather(params, null, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

}
