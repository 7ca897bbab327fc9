/*
 * Stores a Context and exposes one AccuWeatherStub, built with this instance, as the
 * AccuWeatherRequest binder that getBinder returns.
 */
package base.aidl;

import android.content.Context;

public class ServiceBinder {

    private Context context;

    public ServiceBinder(Context ctx) {
        context = ctx;
    }

    AccuWeatherRequest.Stub binder = new AccuWeatherStub(this);

    public AccuWeatherRequest.Stub getBinder() {
        return binder;
    }
}
