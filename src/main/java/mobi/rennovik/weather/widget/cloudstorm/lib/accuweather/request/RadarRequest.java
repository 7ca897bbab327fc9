/*
 * Parses a radar body into one AccuRadar with RadarSatelliteParser and returns error code 6 when
 * the parser gives null. Unlike the forecast requests, it writes nothing to the disk cache.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuRadar;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.RadarSatelliteParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.BaseRequest;

public class RadarRequest extends BaseAccuRequest {
    private String tag = "AccuRadarRequest";

    public RadarRequest(RequestQueue queue, BaseRequest params, ResponseCallbacks.ResponseListener cb) {
        super(queue, Request.Method.GET, params, cb);
    }

    @Override
    protected Response parseData(NetworkResponse response, String bodyAsString, Cache.Entry cacheEntry) {
        // The whole body text goes to the parser.
        AccuRadar radar = new RadarSatelliteParser(bodyAsString).parse();
        if (radar != null) {
            return Response.success(radar, cacheEntry);
        }
        AccuResponseError responseError = new AccuResponseError(response);
        responseError.setErrorCode(6);
        return Response.error(responseError);
    }
}
