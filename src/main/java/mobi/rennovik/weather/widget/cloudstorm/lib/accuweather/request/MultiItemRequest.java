/*
 * Parses an indices body into a list of AccuIndices. Only a non-empty JSON array is accepted. Each
 * object element is serialized back to text and given to one reused parser, and the list succeeds
 * when at least one item parses. Nothing is written to the disk cache.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuIndices;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.WeatherIndexParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiItemRequest extends BaseAccuRequest {
    public MultiItemRequest(RequestQueue queue, BaseRequest params, ResponseCallbacks.ResponseListener cb) {
        super(queue, Request.Method.GET, params, cb);
    }

    @Override
    protected Response parseData(NetworkResponse response, String bodyAsString, Cache.Entry cacheEntry) {
        JSONArray array = null;
        try {
            array = new JSONArray(bodyAsString);
        } catch (JSONException e) {}
        // A single JSON object, unparseable text or an empty array goes straight to the code 6
        // error.
        if (array != null && array.length() > 0) {
            List items = new ArrayList();
            WeatherIndexParser parser = new WeatherIndexParser("");
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.optJSONObject(i);
                // Non-object elements are skipped instead of reaching the parser.
                if (object != null) {
                    // The parser reads rawJson as text, so each element is converted with toString
                    // before parse.
                    parser.rawJson = object.toString();
                    AccuIndices item = parser.parse();
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
            if (items.size() > 0) {
                return Response.success(items, cacheEntry);
            }
        }
        AccuResponseError responseError = new AccuResponseError(response);
        responseError.setErrorCode(6);
        return Response.error(responseError);
    }
}
