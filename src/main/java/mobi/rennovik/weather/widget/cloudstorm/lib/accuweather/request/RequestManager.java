/*
 * Single entry point that turns parameter objects into weather API calls. init must run first,
 * because it creates the Volley queue every network request is added to. Until then the queue is
 * null, so a network request, or cancelByTag with a non-empty tag, throws a NullPointerException.
 * Conditions, daily and hourly forecasts read a request code: 1 loads synchronously from the disk
 * cache, 2 goes to the network, and any other code does nothing. Indices, geoposition, radar, city
 * search and top cities always go to the network, tagged when the parameters give a tag.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api.DiskCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCurrentWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks.ExtraData;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.ResponseCallbacks.ResponseListener;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.CitySearchRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.CurrentConditionsRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.DailyForecastRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.GeoPositionRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.HourlyForecastRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.IndicesRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.TopCitiesRequest;

public class RequestManager {
    private Context context;
    private RequestQueue queue;

    /**
     * Holder idiom: the instance is created when getInstance first touches SingletonHolder, and
     * the same instance is returned after that.
     */
    private static class SingletonHolder {
        static RequestManager instance = new RequestManager();
    }
    public static RequestManager getInstance() {
        return SingletonHolder.instance;
    }

    private RequestManager() {
    }

    /**
     * A second call replaces the queue; requests already added stay on the previous one, out of
     * reach of cancelByTag.
     */
    public void init(Context context) {
        this.context = context;
        this.queue = Volley.newRequestQueue(context);
    }

    /**
     * Any request code other than 1 or 2 does nothing, and the callback is never invoked.
     */
    public void requestConditions(CurrentConditionsRequest baseRequest, ResponseListener cb) {
        BaseAccuRequest req;
        AccuCurrentWeather weather;
        // 1 loads the result stored on disk, 2 sends a network request
        if (baseRequest.getRequestCode() == 1) {
            // Runs on the caller's thread and invokes the callback before this method returns.
            try {
                weather = DiskCache.loadCurrent(baseRequest);
                if (weather == null) {
                    // Turns a null load into the same path as a load that throws; the catch below
                    // reports both with code 6 and null headers.
                    throw new Exception("本地的数据解析失败");
                }
            } catch (Exception e) {
                if (cb != null) {
                    cb.onError(new AccuResponseError(e), ExtraData.create(6, null));
                }
                return;
            }
            if (cb != null) {
                // Headers are null on the disk path, unlike the network path, which passes the
                // request's extras map.
                cb.onSuccess(weather, ExtraData.create(0, null));
            }
        } else if (baseRequest.getRequestCode() != 2) {
        } else {
            req = new ConditionArrayRequest(this.queue, baseRequest, cb);
            // A null or empty tag leaves the request untagged, so cancelByTag cannot reach it.
            if (!TextUtils.isEmpty(baseRequest.getRequestTag())) {
                req.setTag(baseRequest.getRequestTag());
            }
            // shouldCache controls whether Volley's response cache is used for this request.
            req.setShouldCache(baseRequest.shouldCache());
            // The callback runs later, when Volley delivers the response or the error.
            this.queue.add(req);
        }
    }

    public void requestDailyForecast(DailyForecastRequest baseRequest, ResponseListener cb) {
        BaseAccuRequest req;
        AccuDayWeather weather;
        // Same 1/2 scheme as requestConditions; any other code returns without a callback.
        if (baseRequest.getRequestCode() == 1) {
            try {
                weather = DiskCache.loadDaily(baseRequest);
                if (weather == null) {
                    throw new Exception("本地的数据解析失败");
                }
            } catch (Exception e) {
                if (cb != null) {
                    cb.onError(new AccuResponseError(e), ExtraData.create(6, null));
                }
                return;
            }
            if (cb != null) {
                cb.onSuccess(weather, ExtraData.create(0, null));
            }
        } else if (baseRequest.getRequestCode() != 2) {
        } else {
            req = new ObjectResultRequest(this.queue, baseRequest, cb);
            if (!TextUtils.isEmpty(baseRequest.getRequestTag())) {
                req.setTag(baseRequest.getRequestTag());
            }
            req.setShouldCache(baseRequest.shouldCache());
            this.queue.add(req);
        }
    }

    public void requestHourlyForecast(HourlyForecastRequest baseRequest, ResponseCallbacks.ResponseListener cb) {
        BaseAccuRequest req;
        List weather;
        if (baseRequest.getRequestCode() == 1) {
            try {
                weather = DiskCache.loadHourly(baseRequest);
                // An empty list counts as a failed load here, matching ListResultRequest, which
                // rejects an empty parsed list.
                if (weather == null || weather.isEmpty()) {
                    throw new Exception("本地的数据解析失败");
                }
            } catch (Exception e) {
                if (cb != null) {
                    cb.onError(new AccuResponseError(e), ExtraData.create(6, null));
                }
                return;
            }
            if (cb != null) {
                cb.onSuccess(weather, ExtraData.create(0, null));
            }
        } else if (baseRequest.getRequestCode() != 2) {
        } else {
            req = new ListResultRequest(this.queue, baseRequest, cb);
            if (!TextUtils.isEmpty(baseRequest.getRequestTag())) {
                req.setTag(baseRequest.getRequestTag());
            }
            req.setShouldCache(baseRequest.shouldCache());
            this.queue.add(req);
        }
    }

    /**
     * No request code check: indices always go to the network.
     */
    public void requestIndices(IndicesRequest baseRequest, ResponseListener cb) {
        BaseAccuRequest req = new MultiItemRequest(this.queue, baseRequest, cb);
        if (!TextUtils.isEmpty(baseRequest.getRequestTag())) {
            req.setTag(baseRequest.getRequestTag());
        }
        req.setShouldCache(baseRequest.shouldCache());
        this.queue.add(req);
    }

    /**
     * Geoposition, city search and top cities share ItemListRequest, so each delivers a list of
     * AccuCity.
     */
    public void requestGeoPosition(GeoPositionRequest baseRequest, ResponseListener cb) {
        BaseAccuRequest req = new ItemListRequest(this.queue, baseRequest, cb);
        if (!TextUtils.isEmpty(baseRequest.getRequestTag())) {
            req.setTag(baseRequest.getRequestTag());
        }
        req.setShouldCache(baseRequest.shouldCache());
        this.queue.add(req);
    }

    /**
     * The parameter type is written in full because the simple name RadarRequest in this package
     * means the Volley request class used on the next line.
     */
    public void requestRadar(mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.RadarRequest baseRequest, ResponseListener cb) {
        BaseAccuRequest req = new RadarRequest(this.queue, baseRequest, cb);
        if (!TextUtils.isEmpty(baseRequest.getRequestTag())) {
            req.setTag(baseRequest.getRequestTag());
        }
        req.setShouldCache(baseRequest.shouldCache());
        this.queue.add(req);
    }

    public void requestCitySearch(CitySearchRequest baseRequest, ResponseCallbacks.ResponseListener cb) {
        BaseAccuRequest req = new ItemListRequest(this.queue, baseRequest, cb);
        if (!TextUtils.isEmpty(baseRequest.getRequestTag())) {
            req.setTag(baseRequest.getRequestTag());
        }
        req.setShouldCache(baseRequest.shouldCache());
        this.queue.add(req);
    }

    public void requestTopCities(TopCitiesRequest baseRequest, ResponseListener cb) {
        BaseAccuRequest req = new ItemListRequest(this.queue, baseRequest, cb);
        if (!TextUtils.isEmpty(baseRequest.getRequestTag())) {
            req.setTag(baseRequest.getRequestTag());
        }
        req.setShouldCache(baseRequest.shouldCache());
        this.queue.add(req);
    }

    /**
     * Returns false without touching the queue for a null or empty tag; otherwise returns true,
     * whether or not any queued request had that tag.
     */
    public boolean cancelByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        this.queue.cancelAll(tag);
        return true;
    }
}
