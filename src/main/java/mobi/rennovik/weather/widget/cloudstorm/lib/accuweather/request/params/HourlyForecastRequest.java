/*
 * Builds the hourly-forecast URL from an hour count and a location key. The setters store both
 * unchecked, and buildUrl validates them before filling the path template.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

import android.text.TextUtils;

public class HourlyForecastRequest extends BaseRequest {

    /**
     * Left at 0 if never set, which buildUrl rejects.
     */
    private int hourCount;

    private String locationKey;

    private void validateHourCount(int hourCount) {
        // Only 1, 12, 24, 72, 120 and 240 pass. The exception text says day count but refers to
        // hours.
        if (hourCount != 1 && hourCount != 12 && hourCount != 24 && hourCount != 72 && hourCount != 120 && hourCount
                != 240) {
            throw new UnsupportedOperationException("day count must in { 1,12,24,72,120,240 }");
        }
    }

    /**
     * Not checked here; validation waits until buildUrl.
     */
    public void setHourCount(int hourCount) {
        this.hourCount = hourCount;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setMetric(boolean metric) {
        params.put("metric", metric + "");
    }

    @Override
    public String buildUrl() {
        validateHourCount(hourCount);

        if (TextUtils.isEmpty(locationKey)) {
            throw new NullPointerException("AccuHourlyParams : locationKey can't be null !!!!");
        }

        String url = "https://api.accuweather.com/forecasts/v1/hourly/{hour_count}hour/{locationKey}" +
                ".json?";
        // With hourCount 12 and key 123 the path becomes /hourly/12hour/123.json? before the query
        // is appended.
        url = url.replace("{hour_count}", hourCount + "").replace("{locationKey}", this.locationKey);
        url += buildQuery();
        return url;
    }

    @Override
    public String getLocationKey() {
        return this.locationKey;
    }
}
