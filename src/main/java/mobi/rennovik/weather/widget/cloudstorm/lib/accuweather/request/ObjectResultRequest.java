/*
 * Parses a daily-forecast body into one AccuDayWeather with DailyForecastParser; a null result
 * becomes error code 6. When disk caching is enabled, the raw body text is stored under type 4
 * before success is returned.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api.DiskCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.DailyForecastParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks.ResponseListener;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.BaseRequest;

public class ObjectResultRequest extends BaseAccuRequest {
    public ObjectResultRequest(RequestQueue queue, BaseRequest params, ResponseListener cb) {
        super(queue, Request.Method.GET, params, cb);
    }

    @Override
    protected Response parseData(NetworkResponse response, String bodyAsString, Cache.Entry cacheEntry) {
        AccuDayWeather day = new DailyForecastParser(bodyAsString).parse();
        if (day != null) {
            if (this.requestParams.isDiskCacheEnabled()) {
                // Written only after a successful parse, so a body the parser rejects never
                // reaches the disk cache.
                DiskCache.writeCache(this.requestParams, 4, bodyAsString);
            }
            return Response.success(day, cacheEntry);
        }
        AccuResponseError responseError = new AccuResponseError(response);
        responseError.setErrorCode(6);
        return Response.error(responseError);
    }
}
