/*
 * Wraps a Volley failure for AccuWeather requests. It keeps the raw network response in a public
 * field and adds an integer error code that starts at 0. The code is set fluently, so one
 * expression can create, tag and throw the error.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class AccuResponseError extends VolleyError {

    private int errorCode = 0;
    public NetworkResponse mNetResponse = null;

    public AccuResponseError() {
        // networkResponse is the inherited Volley field. The no-argument super constructor leaves
        // it null, so mNetResponse starts null too.
        mNetResponse = networkResponse;
    }

    public AccuResponseError(VolleyError exception) {
        super(exception);
        mNetResponse = exception.networkResponse;
    }

    public AccuResponseError(NetworkResponse networkResponse) {
        super(networkResponse);
        mNetResponse = networkResponse;
    }

    public AccuResponseError(Throwable cause) {
        super(cause);
        // The Throwable-based super constructor also leaves the inherited networkResponse null, so
        // this copy is null.
        mNetResponse = networkResponse;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns this so the code can be chained onto construction, for example new
     * AccuResponseError(e).setErrorCode(3).
     */
    public AccuResponseError setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + " errorCode = " + this.errorCode;
    }
}
