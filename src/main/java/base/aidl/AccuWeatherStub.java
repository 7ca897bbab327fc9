/*
 * Serves the AccuWeatherRequest binder interface by turning each incoming parameter object into a
 * RequestManager request. Each request method pairs the incoming params and client callback with a
 * matching Accu*Callback that holds this stub. It then fills a library request object from the
 * params and hands both to the RequestManager singleton. The result reaches the client only
 * through that callback object. canHandle asks RequestManager to cancel requests carrying the
 * given tag.
 */
package base.aidl;

import android.os.RemoteException;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.RequestManager;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.CitySearchRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.CurrentConditionsRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.DailyForecastRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.GeoPositionRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.HourlyForecastRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.IndicesRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.RadarRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.TopCitiesRequest;

class AccuWeatherStub extends AccuWeatherRequest.Stub {

    final ServiceBinder owner;
    AccuWeatherStub(ServiceBinder owner) {
        this.owner = owner;
    }

    @Override
    public void requestLocations(final RAccuLocationParams params, final AccuWeatherCallBack listener) throws RemoteException {
        // The callback keeps params, so the reply sends the caller's own request object back to
        // it.
        AccuLocationCallback callbacks = new AccuLocationCallback(this, listener, params);
        GeoPositionRequest request = new GeoPositionRequest();
        // The geoposition lookup uses latitude and longitude only, with no location key or cache
        // flag set.
        request.setLatLon(params.latitude, params.longitude);
        request.setRequestTag(params.mRequestTag);
        request.setLanguage(params.languageCode);
        request.setRequestCode(params.requestCode);

        // Nothing is returned to the binder caller; the listener receives the result.
        RequestManager.getInstance().requestGeoPosition(request, callbacks);
    }

    @Override
    public void requestDailyWeather(final RAccuDailyParams params, final AccuWeatherCallBack listener) throws RemoteException {
        AccuDailyCallback callbacks = new AccuDailyCallback(this, listener, params);

        DailyForecastRequest request = new DailyForecastRequest();
        // The day count is fixed at 10 here, and nothing in RAccuDailyParams changes it.
        request.setDayCount(10);
        request.setLocationKey(params.locationKey);
        // The disk-cache flag comes from the client, and the details and metric flags below pass
        // straight through the same way.
        request.setDiskCacheEnabled(params.mbIsDiskCache);
        request.setRequestTag(params.mRequestTag);
        request.setDetails(params.detail);
        request.setMetric(params.metric);
        // The request code goes onto the request and, through params, to AccuDailyCallback, which
        // writes ResponseCache only when it is 2.
        request.setRequestCode(params.requestCode);
        request.setLanguage(params.languageCode);

        RequestManager.getInstance().requestDailyForecast(request, callbacks);
    }

    @Override
    public void requestCurrentWeather(final RAccuCurrParams params, final AccuWeatherCallBack listener) throws RemoteException {
        AccuCurrentCallback callbacks = new AccuCurrentCallback(this, listener, params);

        CurrentConditionsRequest request = new CurrentConditionsRequest();
        // Current conditions take a location key but no metric flag or count.
        request.setLocationKey(params.locationKey);
        request.setRequestTag(params.mRequestTag);
        request.setDiskCacheEnabled(params.mbIsDiskCache);
        request.setDetails(params.detail);
        request.setRequestCode(params.requestCode);
        request.setLanguage(params.languageCode);

        RequestManager.getInstance().requestConditions(request, callbacks);
    }


    @Override
    public void requestHourlyWeather(final RAccuHourlyParams params, final AccuWeatherCallBack listener) throws RemoteException {
        AccuHourlyCallback callbacks = new AccuHourlyCallback(this, listener, params);

        HourlyForecastRequest request = new HourlyForecastRequest();
        request.setLocationKey(params.locationKey);
        request.setRequestTag(params.mRequestTag);
        request.setDetails(params.detail);
        // Unlike the daily request, the hour count comes from params.
        request.setHourCount(params.hourCount);
        request.setDiskCacheEnabled(params.mbIsDiskCache);
        request.setMetric(params.metric);
        request.setRequestCode(params.requestCode);
        request.setLanguage(params.languageCode);

        RequestManager.getInstance().requestHourlyForecast(request, callbacks);
    }


    @Override
    public void requestSearch(final RAccuSearchParams params, final AccuWeatherCallBack listener) throws RemoteException {
        AccuSearchCallback callbacks = new AccuSearchCallback(this, listener, params);

        CitySearchRequest request = new CitySearchRequest();
        // Search text, country code, alias, admin code and offset are all passed as given; none is
        // checked for null or empty here.
        request.setQuery(params.searchWord);
        request.setRequestTag(params.mRequestTag);
        request.setDetails(params.detail);
        request.setCountryCode(params.countryCode);
        request.setAlias(params.alias);
        request.setAdminCode(params.adminCode);
        request.setOffset(params.offset);
        request.setLanguage(params.languageCode);
        request.setRequestCode(params.requestCode);

        RequestManager.getInstance().requestCitySearch(request, callbacks);
    }

    @Override
    public void requestTopCities(final RAccuTopCityParams params, final AccuWeatherCallBack listener) throws RemoteException {
        AccuTopCityCallback callbacks = new AccuTopCityCallback(this, listener, params);

        TopCitiesRequest request = new TopCitiesRequest();
        // The client's cityCount is passed as the request group.
        request.setGroup(params.cityCount);
        request.setRequestTag(params.mRequestTag);
        request.setDetails(params.detail);
        request.setLanguage(params.languageCode);
        request.setRequestCode(params.requestCode);

        RequestManager.getInstance().requestTopCities(request, callbacks);
    }

    @Override
    public void requestRadar(final RAccuRadarParams params, final AccuWeatherCallBack listener) throws RemoteException {
        RadarRequest request = new RadarRequest();
        request.setLanguage(params.languageCode);
        // The image resolution comes from the client's width and height.
        request.setResolution(params.width, params.height);
        request.setLocationKey(params.locationKey);
        request.setRequestCode(params.requestCode);
        request.setRequestTag(params.mRequestTag);
        // Two cache settings are copied, mbUseVolleyCache to setShouldCache and mbIsDiskCache to
        // setDiskCacheEnabled; every other request sets at most one of them.
        request.setShouldCache(params.mbUseVolleyCache);
        request.setDiskCacheEnabled(params.mbIsDiskCache);

        AccuRadarCallback callbacks = new AccuRadarCallback(this, listener, params);

        RequestManager.getInstance().requestRadar(request, callbacks);
    }

    /**
     * Unlike the other request methods, this one sets no request tag and no request code.
     */
    @Override
    public void requestIndices(final RAccuIndicesParams params, final AccuWeatherCallBack listener) throws RemoteException {
        IndicesRequest request = new IndicesRequest();
        // Day count and index id both come from params, and only the shouldCache flag is set, with
        // no disk-cache flag.
        request.setDayCount(params.dayCount);
        request.setIndexId(params.indexId);
        request.setLocationKey(params.locationKey);
        request.setDetails(params.detail);
        request.setShouldCache(params.mbUseVolleyCache);
        request.setLanguage(params.languageCode);

        AccuIndicesCallback callbacks = new AccuIndicesCallback(this, listener, params);
        RequestManager.getInstance().requestIndices(request, callbacks);
    }

    @Override
    public boolean canHandle(String tag) throws RemoteException {
        // Returns whatever RequestManager.cancelByTag reports for the tag; no other state in the
        // stub changes.
        return RequestManager.getInstance().cancelByTag(tag);
    }

}
