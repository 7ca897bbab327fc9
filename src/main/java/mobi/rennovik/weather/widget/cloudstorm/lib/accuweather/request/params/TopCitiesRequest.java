/*
 * Builds the top-cities URL for a group size that must be 50, 100 or 150, checked when buildUrl
 * runs.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

public class TopCitiesRequest extends BaseRequest {

    /**
     * Left at 0 if never set, which validateGroup rejects.
     */
    private int group;

    private void validateGroup(int group) {
        if (group != 50 && group != 100 && group != 150) {
            // The exception text says alias but refers to the group value.
            throw new UnsupportedOperationException("alias must in { 50, 100, 150}");
        }
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String buildUrl() {
        validateGroup(group);
        String url = "";
        if (group < 50) {
            url = "https://api.accuweather.com/locations/v1/topcities/{group}.json?";
            url = url.replace("{group}", "50");
        } else {
            url = "https://api.accuweather.com/locations/v1/topcities/{group}.json?";
            // With group 100 the path becomes /topcities/100.json?.
            url = url.replace("{group}", group + "");
        }
        url += buildQuery();
        return url;
    }
}
