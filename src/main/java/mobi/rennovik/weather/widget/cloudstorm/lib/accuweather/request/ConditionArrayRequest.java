/*
 * Turns a current-conditions body into one AccuCurrentWeather. It first tries to read the body as
 * a JSON array and takes the first element the parser accepts; otherwise it reads the body as a
 * single JSON object. On success, and when the parameters enable disk caching, the parser's cached
 * form is written under type 2 before the result is returned.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api.DiskCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCurrentWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.CurrentConditionsParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks.ResponseListener;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.BaseRequest;

public class ConditionArrayRequest extends BaseAccuRequest {
    public ConditionArrayRequest(RequestQueue queue, BaseRequest params, ResponseListener cb) {
        super(queue, Request.Method.GET, params, cb);
    }

    @Override
    protected Response parseData(NetworkResponse response, String bodyAsString, Cache.Entry cacheEntry) {
        CurrentConditionsParser parser;
        AccuCurrentWeather current = null;
        JSONArray array = null;
        try {
            // JSONArray throws for text that is not an array, leaving array null so the object
            // branch runs.
            array = new JSONArray(bodyAsString);
        } catch (JSONException e) {}
        if (array != null) {
            int len = array.length();
            int i = 0;
            parser = null;
            // Stops at the first non-null result. E.g. with three elements where only the second
            // parses, the second is returned and the third is never parsed; parser then still
            // refers to the parser that produced it.
            while (i < len) {
                // Non-object elements yield null, which is passed to the parser as is.
                JSONObject object = array.optJSONObject(i);
                parser = new CurrentConditionsParser(object);
                current = parser.parse();
                if (current != null) {
                    break;
                }
                i++;
            }
        } else {
            JSONObject object = null;
            try {
                object = new JSONObject(bodyAsString);
            } catch (JSONException e2) {}
            if (object != null) {
                parser = new CurrentConditionsParser(object);
                current = parser.parse();
            } else {
                parser = null;
            }
        }
        if (current != null) {
            if (this.requestParams.isDiskCacheEnabled()) {
                // Stores what the successful parser reports through getCached, not the raw body.
                DiskCache.writeCache(this.requestParams, 2, parser.getCached());
            }
            return Response.success(current, cacheEntry);
        }
        // Reached when nothing parsed: an empty array, a body that is neither an array nor an
        // object, or a parser that returned null. It is reported as code 6, like an empty body.
        AccuResponseError responseError = new AccuResponseError(response);
        responseError.setErrorCode(6);
        return Response.error(responseError);
    }
}
