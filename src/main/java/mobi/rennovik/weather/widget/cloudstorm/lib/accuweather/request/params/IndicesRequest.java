/*
 * Builds the daily-indices URL for a location. It can target one index by id, a group of indices,
 * or all indices. The day count is validated when set, and buildUrl picks the path shape from
 * whichever of indexId or groupId is not -1.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

import android.text.TextUtils;

public class IndicesRequest extends BaseRequest {

    /**
     * Starts at -1, the value buildUrl treats as no group.
     */
    private int groupId = -1;

    // default 1
    private int dayCount = 1;

    private int indexId = -1;

    private String locationKey;

    /**
     * The value is assigned before the check, so after an exception dayCount holds the rejected
     * value.
     */
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
        if (dayCount != 1 && dayCount != 5 && dayCount != 10 && dayCount != 15) {
            throw new UnsupportedOperationException("day count must in { 1,5,10,15}");
        }
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    @Override
    public String buildUrl() {
        // getLocationKey returns this class's own field.
        if (TextUtils.isEmpty(getLocationKey())) {
            throw new NullPointerException("AccuHourlyParams : locationKey can't be null !!!!");
        }

        String url = "https://api.accuweather.com/indices/v1/daily/{day_count}day/{locationKey}/{index}/{group_id}.json?";
        url = url.replace("{locationKey}", locationKey).replace("{day_count}", dayCount + "");

        // indexId wins over groupId. Index 31 gives /1day/K/31.json?, group 5 gives
        // /1day/K/groups/5.json?, and neither gives /1day/K.json?.
        if (indexId != -1) {
            url = url.replace("/{index}", "/" + indexId).replace("/{group_id}.json", ".json");
        } else if (groupId != -1) {
            url = url.replace("/{index}", "/groups").replace("/{group_id}.json", "/" +
                    groupId + ".json");
        } else {
            url = url.replace("/{index}", "").replace("/{group_id}.json" , ".json");
        }

        url += buildQuery();
        return url;
    }

    @Override
    public String getLocationKey() {
        return this.locationKey;
    }
}
