/*
 * Carries the top-cities list back to a remote client through AccuWeatherCallBack.onTopCities.
 * AccuWeatherStub creates one per requestTopCities call. onSuccess casts the raw result to a List,
 * deliverTopCities converts it with the one-argument RAccuCity.from and sends it with the status
 * code, and onError sends a null list instead. No cache entry is written.
 */
package base.aidl;

import android.os.RemoteException;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

class AccuTopCityCallback implements ResponseCallbacks.ResponseListener {
    AccuTopCityCallback(final AccuWeatherStub stub, final AccuWeatherCallBack callback, final RAccuTopCityParams params) {
        this.stub = stub;
        this.callback = callback;
        this.params = params;
    }
    final RAccuTopCityParams params;
    final AccuWeatherCallBack callback;
    final AccuWeatherStub stub;

    @Override
    public void onSuccess(final Object obj, ResponseCallbacks.ExtraData extraData) {
        deliverTopCities((List) obj, extraData);
    }

    public void deliverTopCities(final List cityList, final ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            // Conversion is skipped entirely when there is no callback.
            List<RAccuCity> list = RAccuCity.from(cityList);
            try {
                // extraData is dereferenced here, so this path needs a non-null extraData.
                callback.onTopCities(params, list, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (params.requestCode == 2) {
                if (cityList != null && !cityList.isEmpty()) {
                    if (extraData != null && extraData.headers != null && extraData.headers.containsKey("key_server_status_code")) {
                        int code = Integer.valueOf((String) extraData.headers.get("key_server_status_code"));
                    }
                }
            }
        }
    }

    @Override
    public void onError(final AccuResponseError error, ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            // Sends a null list with the status code from extraData; the error object itself is
            // not forwarded.
            try {
                callback.onTopCities(this.params, null, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

}
