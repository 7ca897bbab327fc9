/*
 * Maps a Volley error to the numeric error codes the callbacks receive, checking types in a fixed
 * order.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

public final class VolleyErrorMapper {
    public static int errorCodeOf(VolleyError error) {
        int code;
        if (error instanceof AccuResponseError) {
            code = ((AccuResponseError) error).getErrorCode();
        } else if (error instanceof AuthFailureError) {
            code = 1;
        } else if (error instanceof NetworkError) {
            code = 4;
        } else if (error instanceof ParseError) {
            code = 2;
        } else if (error instanceof ServerError) {
            code = 3;
        } else if (error instanceof TimeoutError) {
            code = 5;
        } else {
            // Any other VolleyError, including a plain one, falls back to 6, the same code used
            // for empty or unparsed bodies.
            code = 6;
        }
        return code;
    }
}
