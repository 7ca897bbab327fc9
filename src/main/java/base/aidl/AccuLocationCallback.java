/*
 * Carries geoposition lookup results back to a remote client through
 * AccuWeatherCallBack.onLocations. AccuWeatherStub creates one per requestLocations call.
 * onSuccess casts the raw result to a List, deliverCities converts it with the two-argument
 * RAccuCity.from and sends it with the status code, and onError sends a null list. No cache entry
 * is written on either path.
 */
package base.aidl;

import android.os.RemoteException;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

class AccuLocationCallback implements ResponseCallbacks.ResponseListener {

    AccuLocationCallback(final AccuWeatherStub stub, final AccuWeatherCallBack listener, final RAccuLocationParams params) {
        this.stub = stub;
        callback = listener;
        this.params = params;
    }
    final RAccuLocationParams params;
    final AccuWeatherCallBack callback;
    final AccuWeatherStub stub;

    @Override
    public void onSuccess(Object obj, ResponseCallbacks.ExtraData extraData) {
        deliverCities((List) obj, extraData);
    }

    public void deliverCities(final List cities, final ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            // Passes true as the second argument, where the search and top-city callbacks use the
            // one-argument form.
            List<RAccuCity> list = RAccuCity.from(cities, true);
            try {
                callback.onLocations(this.params, list, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(AccuResponseError error, ResponseCallbacks.ExtraData extraData) {
        if (callback != null) {
            try {
                callback.onLocations(this.params, null, extraData.statusCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
