/*
 * Parses an hourly-forecast body into a list with HourlyForecastParser; a null or empty list is
 * reported as error code 6. When disk caching is enabled, the raw body text is stored under type
 * 3, not the parsed list.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api.DiskCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.HourlyForecastParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.BaseRequest;

public class ListResultRequest extends BaseAccuRequest {
    public ListResultRequest(RequestQueue queue, BaseRequest params, ResponseCallbacks.ResponseListener cb) {
        super(queue, Request.Method.GET, params, cb);
    }

    @Override
    protected Response parseData(NetworkResponse response, String bodyAsString, Cache.Entry cacheEntry) {
        // The parser receives the whole body text, so handling of arrays or objects is left to it.
        List weathers = new HourlyForecastParser(bodyAsString).parse();
        if (weathers != null && !weathers.isEmpty()) {
            if (this.requestParams.isDiskCacheEnabled()) {
                DiskCache.writeCache(this.requestParams, 3, bodyAsString);
            }
            return Response.success(weathers, cacheEntry);
        }
        AccuResponseError responseError = new AccuResponseError(response);
        responseError.setErrorCode(6);
        return Response.error(responseError);
    }
}
