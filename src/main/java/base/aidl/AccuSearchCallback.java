/*
 * Carries city-search results back to a remote client through AccuWeatherCallBack.onSearch.
 * AccuWeatherStub creates one per requestSearch call. onSuccess casts the raw result to a List,
 * deliverSearch converts it with the one-argument RAccuCity.from and sends it with the status
 * code, and onError sends a null list. No cache entry is written.
 */
package base.aidl;

import android.os.RemoteException;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

class AccuSearchCallback implements ResponseCallbacks.ResponseListener {
    AccuSearchCallback(final AccuWeatherStub stub, final AccuWeatherCallBack listener, final RAccuSearchParams params) {
        this.stub = stub;
        this.callback = listener;
        this.params = params;
    }
    final RAccuSearchParams params;
    final AccuWeatherCallBack callback;
    final AccuWeatherStub stub;

    @Override
    public void onSuccess(final Object obj, ResponseCallbacks.ExtraData extraData) {
        deliverSearch((List) obj, extraData);
    }

    public void deliverSearch(final List list, final ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            List<RAccuCity> cityList = RAccuCity.from(list);
            try {
                // The same params object the client sent is passed back with the result, including
                // its request tag and offset.
                callback.onSearch(params, cityList, extraData.statusCode);
            } catch (RemoteException e) {
                // A failed remote call is printed and swallowed, and the method then continues.
                e.printStackTrace();
            }
            if (params.requestCode == 2) {
                if (list != null && !list.isEmpty()) {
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
            try {
                callback.onSearch(params, null, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
