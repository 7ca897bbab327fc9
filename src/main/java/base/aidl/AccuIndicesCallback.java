/*
 * Carries weather-index results back to a remote client through AccuWeatherCallBack.onIndices.
 * AccuWeatherStub creates one per requestIndices call. onSuccess casts the raw result to a List,
 * and deliverIndices converts it with RAccuIndices.from before sending it with the status code.
 * onError sends a null list. Unlike the current, daily and hourly callbacks, nothing here writes
 * to ResponseCache.
 */
package base.aidl;

import android.os.RemoteException;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

class AccuIndicesCallback implements ResponseCallbacks.ResponseListener {
    AccuIndicesCallback(final AccuWeatherStub stub, final AccuWeatherCallBack listener, final RAccuIndicesParams params) {
        this.stub = stub;
        this.callback = listener;
        this.params = params;
    }
    final RAccuIndicesParams params;
    final AccuWeatherCallBack callback;
    final AccuWeatherStub stub;

    @Override
    public void onSuccess(Object obj, ResponseCallbacks.ExtraData extraData) {
        deliverIndices((List) obj, extraData);
    }

    public void deliverIndices(final List accuIndicesList, final ResponseCallbacks.ExtraData extraData) {
        // The conversion runs before the callback check, so it happens even when no client
        // callback was given.
        List<RAccuIndices> list = RAccuIndices.from(accuIndicesList);
        if (callback != null) {
            try {
                // A RemoteException is dropped without logging, and the method carries on
                // regardless.
                callback.onIndices(params, list, extraData.statusCode);
            } catch (RemoteException ignored) {}
        }
        if (params.requestCode == 2) {
            if (list != null && !list.isEmpty()) {
                if (extraData != null && extraData.headers != null) {
                    if (extraData.headers.containsKey("key_server_status_code")) {
                        int code = Integer.valueOf((String) extraData.headers.get("key_server_status_code"));
                        boolean isExpiredBool = Boolean.parseBoolean((String) extraData.headers.get("key_server_is_expired"));
                    }
                }
            }
        }
    }

    @Override
    public void onError(final AccuResponseError error, ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            try {
                callback.onIndices(params, null, extraData.statusCode);
            } catch (RemoteException ignored) {
            }
        }
    }
}
