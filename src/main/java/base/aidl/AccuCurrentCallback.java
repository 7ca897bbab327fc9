/*
 * Carries the result of a current-conditions request back to a remote client over the
 * AccuWeatherCallBack interface. AccuWeatherStub builds one instance per requestCurrentWeather
 * call, holding the caller's params and callback, and passes it to RequestManager. On success the
 * raw AccuCurrentWeather is converted to RAccuCurrentWeather and sent with the status code. Then,
 * for request code 2 with a non-null result and a non-empty location key, the current time is
 * stored in ResponseCache under the location key with tag 1. On error the client gets a null item
 * with the status code.
 */
package base.aidl;

import android.os.RemoteException;
import android.text.TextUtils;

import mobi.rennovik.weather.widget.cloudstorm.accu.ResponseCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCurrentWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

class AccuCurrentCallback implements ResponseCallbacks.ResponseListener {
    AccuCurrentCallback(final AccuWeatherStub stub, final AccuWeatherCallBack listener, final RAccuCurrParams params) {
        this.stub = stub;
        this.callback = listener;
        this.params = params;
    }

    /**
     * When null, neither path does anything, and that includes the cache write.
     */
    final AccuWeatherCallBack callback;
    final AccuWeatherStub stub;
    final RAccuCurrParams params;

    @Override
    public void onSuccess(Object obj, ResponseCallbacks.ExtraData extraData) {
        deliverCurrent((AccuCurrentWeather) obj, extraData);
    }

    public void deliverCurrent(final AccuCurrentWeather accuCurrentWeather, final ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            RAccuCurrentWeather item = RAccuCurrentWeather.from(accuCurrentWeather);
            try {
                callback.onCurrentWeather(this.params, item, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (accuCurrentWeather != null && this.params.requestCode == 2) {
                if (!TextUtils.isEmpty(this.params.locationKey) && this.params.requestCode == 2) {
                    ResponseCache.putValue(this.params.locationKey, 1, System.currentTimeMillis());
                }
            }
        }
    }
    @Override
    public void onError(final AccuResponseError error, ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            try {
                callback.onCurrentWeather(params, null, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

}
