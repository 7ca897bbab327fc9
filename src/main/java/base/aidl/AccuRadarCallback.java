/*
 * Carries a radar result back to a remote client through AccuWeatherCallBack.onRadar.
 * AccuWeatherStub creates one per requestRadar call. onSuccess casts the raw result to AccuRadar,
 * deliverRadar converts it with RAccuRadar.from and sends it with the status code, and onError
 * sends a null item. No cache entry is written.
 */
package base.aidl;

import android.os.RemoteException;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuRadar;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

class AccuRadarCallback implements ResponseCallbacks.ResponseListener {
    AccuRadarCallback(final AccuWeatherStub stub, final AccuWeatherCallBack listener, final RAccuRadarParams params) {
        this.stub = stub;
        this.callback = listener;
        this.params = params;
    }
    /**
     * Supplies the request code checked after delivery, and is sent back to the client unchanged
     * with every reply.
     */
    final RAccuRadarParams params;
    final AccuWeatherCallBack callback;
    final AccuWeatherStub stub;

    @Override
    public void onSuccess(Object obj, ResponseCallbacks.ExtraData extraData) {
        deliverRadar((AccuRadar) obj, extraData);
    }

    public void deliverRadar(final AccuRadar radar, final ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            // Conversion runs only when a callback exists, and a null radar is still passed to
            // RAccuRadar.from.
            RAccuRadar item = RAccuRadar.from(radar);
            try {
                // A RemoteException is caught and discarded without logging, on both the delivery
                // path and the error path.
                callback.onRadar(params, item, extraData.statusCode);
            } catch (RemoteException e) {
            }
        }
        if (params.requestCode == 2) {
            if (radar != null &&  extraData != null && extraData.headers != null) {
                if (extraData.headers.containsKey("key_server_status_code")) {
                    int code = Integer.valueOf((String) extraData.headers.get("key_server_status_code"));
                    boolean isExpiredBool = Boolean.parseBoolean((String) extraData.headers.get("key_server_is_expired"));
                }
            }
        }
    }

    @Override
    public void onError(final AccuResponseError error, ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            try {
                callback.onRadar(params, null, extraData.statusCode);
            } catch (RemoteException ignored) {
            }
        }
    }
}
