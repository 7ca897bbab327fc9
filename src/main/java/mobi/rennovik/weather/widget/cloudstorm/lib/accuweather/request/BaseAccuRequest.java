/*
 * Base Volley request for the weather API. The constructor builds the URL from the parameter
 * object, allows a single attempt and notes whether Volley's cache entry for the request has
 * expired. On Volley's network thread, parseNetworkResponse copies the headers and HTTP status
 * into a shared extras map. It rejects statuses other than 200 and 304, rejects empty bodies, and
 * passes the decoded body to the subclass's parseData. deliverResponse or deliverError then hands
 * the outcome and that map to the listener, with code 0 on success or the error code.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks.ExtraData;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks.ResponseListener;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.BaseRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

public abstract class BaseAccuRequest extends Request {
    /**
     * The weather API's host. The system property weather.api.host, when set, sends the requests
     * to another server instead.
     */
    private static final String API_HOST = "https://api.accuweather.com";
    /**
     * When null, results and errors are dropped without any callback.
     */
    private final ResponseListener listener;
    protected RequestQueue queue = null;
    private DefaultRetryPolicy retryPolicy;
    protected final BaseRequest requestParams;
    /**
     * Holds the header values plus key_server_status_code and key_server_is_expired; this same map
     * instance is handed to the listener on success and on error.
     */
    private Map extras = null;

    protected abstract Response parseData(NetworkResponse response, String bodyAsString, Cache.Entry cacheEntry);

    public BaseAccuRequest(RequestQueue queue, int method, BaseRequest params, ResponseListener cb) {
        // Volley's own error listener is null, so errors reach the callback only through the
        // deliverError override. A URL without the host string stays unchanged.
        super(method, params.buildUrl().replace(API_HOST, System.getProperty("weather.api.host", API_HOST)), null);
        this.listener = cb;
        this.requestParams = params;
        // 2500 ms timeout, zero retries, backoff multiplier 1: each request is tried exactly once.
        this.retryPolicy = new DefaultRetryPolicy(2500, 0, 1.0f);
        setRetryPolicy(this.retryPolicy);
        // The map must exist before setCache runs, since setCache writes into it.
        this.extras = new HashMap();
        setCache(queue);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;
        int statusCode = response.statusCode;
        Map headers = response.headers;
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        this.extras.putAll(headers);
        // Stored as text, e.g. status 200 becomes "200".
        this.extras.put("key_server_status_code", statusCode + "");
        byte[] data = response.data;
        if (statusCode == 200 || statusCode == 304) {
            String bodyAsString;
            try {
                // An unknown charset name falls back to the platform default in the catch below.
                bodyAsString = new String(data, HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                bodyAsString = new String(data);
            }
            if (TextUtils.isEmpty(bodyAsString)) {
                AccuResponseError error = new AccuResponseError(response);
                error.setErrorCode(6);
                result = Response.error(error);
            } else {
                result = parseData(response, bodyAsString, cacheEntry);
            }
        } else {
            AccuResponseError error = new AccuResponseError(response);
            error.setErrorCode(1);
            result = Response.error(error);
        }
        return result;
    }

    @Override
    public void deliverError(VolleyError error) {
        if (this.listener != null) {
            AccuResponseError itemError;
            // Errors built in parseNetworkResponse or parseData already carry code 1 or 6 and are
            // kept as they are; other Volley errors are wrapped and mapped.
            if (error instanceof AccuResponseError) {
                itemError = (AccuResponseError) error;
            } else {
                itemError = new AccuResponseError(error);
                itemError.setErrorCode(VolleyErrorMapper.errorCodeOf(error));
            }
            if (this.extras != null) {
                NetworkResponse networkResponse = itemError.mNetResponse;
                if (networkResponse != null) {
                    this.extras.putAll(networkResponse.headers);
                }
            }
            // The code passed here is the error code; the HTTP status, when a response was parsed,
            // is in extras.
            this.listener.onError(itemError, ExtraData.create(itemError.getErrorCode(), this.extras));
        }
    }

    @Override
    protected void deliverResponse(Object data) {
        if (this.listener != null) {
            this.listener.onSuccess(data, ExtraData.create(0, this.extras));
        }
    }

    public void setCache(RequestQueue queue) {
        this.queue = queue;
        // The flag stays "true" when there is no queue, no cache or no entry; only a found,
        // unexpired entry stores "false".
        this.extras.put("key_server_is_expired", Boolean.toString(true));
        if (this.queue != null) {
            boolean expired;
            Cache cache = this.queue.getCache();
            if (cache != null) {
                Cache.Entry cacheEntry = cache.get(getCacheKey());
                if (cacheEntry != null) {
                    expired = cacheEntry.isExpired();
                    this.extras.put("key_server_is_expired", Boolean.toString(expired));
                }
            }
        }
    }
}
