/*
 * Parses a location body into a list of AccuCity, accepting either a JSON array of locations or a
 * single JSON object. Elements the parser rejects are skipped. The list succeeds only if at least
 * one city remains; otherwise the result is an error with code 6.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.LocationParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks.ResponseListener;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListRequest extends BaseAccuRequest {
    public ItemListRequest(RequestQueue queue, BaseRequest params, ResponseListener cb) {
        super(queue, Request.Method.GET, params, cb);
    }

    @Override
    protected Response parseData(NetworkResponse response, String bodyAsString, Cache.Entry cacheEntry) {
        JSONArray array = null;
        try {
            // Throws for non-array text, so a single object falls through to the else branch.
            array = new JSONArray(bodyAsString);
        } catch (JSONException e) {}
        List cities = new ArrayList();
        LocationParser parser = new LocationParser("");
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                // One parser is reused with json replaced per element. Non-object elements
                // reach parse as null.
                parser.json = array.optJSONObject(i);
                AccuCity city = parser.parse();
                if (city != null) {
                    // E.g. an array of three where one element parses to null yields a list of
                    // two.
                    cities.add(city);
                }
            }
        } else {
            try {
                // A body that is neither an array nor an object throws here, leaving the list
                // empty.
                JSONObject object = new JSONObject(bodyAsString);
                if (object != null) {
                    parser.json = object;
                    AccuCity city = parser.parse();
                    if (city != null) {
                        cities.add(city);
                    }
                }
            } catch (JSONException e2) {}
        }
        if (cities.size() > 0 && this.requestParams.isDiskCacheEnabled()) {
        }
        if (!cities.isEmpty()) {
            return Response.success(cities, cacheEntry);
        }
        // Reached for an empty array, an array with no accepted element, or unparseable text.
        AccuResponseError responseError = new AccuResponseError(response);
        responseError.setErrorCode(6);
        return Response.error(responseError);
    }
}
