/*
 * Builds the current-conditions URL for one location key, followed by the shared query parameters.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

import android.text.TextUtils;

public class CurrentConditionsRequest extends BaseRequest {

    private String locationKey;

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    @Override
    public String buildUrl() {
        // An unset or empty key throws NullPointerException only at build time, so toString also
        // throws until the key is set.
        if (TextUtils.isEmpty(locationKey)) {
            throw new NullPointerException("AccuHourlyParams : locationKey can't be null !!!!");
        }
        String url = "https://api.accuweather.com/currentconditions/v1/{locationKey}.json?";
        url = url.replace("{locationKey}", this.locationKey);
        url += buildQuery();
        return url;
    }

    @Override
    public String getLocationKey() {
        return this.locationKey;
    }
    
}
