/*
 * Builds the daily-forecast URL from a day count and a location key. Both are stored unchecked by
 * their setters and validated only when buildUrl runs.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

import android.text.TextUtils;

public class DailyForecastRequest extends BaseRequest {

    /**
     * Left at 0 if never set, which buildUrl rejects.
     */
    private int dayCount;

    private String locationKey;

    private void validateDayCount(int dayCount) {
        // Only 1, 5, 10, 15, 25 and 45 pass. Any other count throws UnsupportedOperationException.
        if (dayCount != 1 && dayCount != 5 && dayCount != 10 && dayCount != 15 && dayCount != 25 && dayCount !=
                45) {
            throw new UnsupportedOperationException("day count must in { 1,5,10,15,25,45 }");
        }
    }

    /**
     * Not checked here; an invalid value surfaces later as an exception from buildUrl or toString.
     */
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setMetric(boolean metric) {
        params.put("metric", metric + "");
    }

    @Override
    public String buildUrl() {
        // The count is validated before the key, so a request missing both reports the day count.
        validateDayCount(dayCount);

        if (TextUtils.isEmpty(locationKey)) {
            throw new NullPointerException("AccuDailyParams : locationKey can't be null !!!!");
        }

        String url = "https://api.accuweather.com/forecasts/v1/daily/{day_count}day/{locationkey}.json?";
        // With dayCount 5 and key 123 the path becomes /daily/5day/123.json? before the query is
        // appended.
        url = url.replace("{day_count}", dayCount + "").replace("{locationkey}", this.locationKey);
        url += buildQuery();
        return url;
    }

    @Override
    public String getLocationKey() {
        return this.locationKey;
    }
}
