/*
 * Turns a summary JSON object into a map of named entries. Key 1 reads the fixed precipitation
 * names into preSumm as ValueWrapper values, and key 2 reads the fixed range names into tempSumm
 * as AccuSummValueWrapper values. Both name lists are filled once in the static block and shared
 * by every call.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AccuSummWrapper {

    private static List precipitationKeys = new ArrayList();
    private static List rangeKeys = new ArrayList();

    static {
        precipitationKeys.add("Precipitation");
        precipitationKeys.add("PastHour");
        precipitationKeys.add("Past3Hours");
        precipitationKeys.add("Past6Hours");
        precipitationKeys.add("Past9Hours");
        precipitationKeys.add("Past12Hours");
        precipitationKeys.add("Past18Hours");
        precipitationKeys.add("Past24Hours");
        rangeKeys.add("Past6HourRange");
        rangeKeys.add("Past12HourRange");
        rangeKeys.add("Past24HourRange");
    }

    public HashMap preSumm;
    public HashMap tempSumm;

    /**
     * A null json gives null, and any key other than 1 or 2 gives a wrapper with both maps null.
     * Names missing from json are left out of the map. For example, key 2 with only
     * Past24HourRange present yields a one-entry tempSumm, because AccuSummValueWrapper.parseJson
     * returns null for the absent ranges.
     */
    public static AccuSummWrapper parseJson(JSONObject json, int key) {
        if (json == null) {
            return null;
        }
        AccuSummWrapper accuSummWrapper = new AccuSummWrapper();
        if (key == 1) {
            HashMap map = new HashMap();
            for (Object k : precipitationKeys) {
                // An entry is added only when ValueWrapper.parse returns non-null, so the map
                // never holds null values.
                ValueWrapper preSumm = ValueWrapper.parse(json.optJSONObject((String) k));
                if (preSumm != null) {
                    map.put(k, preSumm);
                }
            }
            accuSummWrapper.preSumm = map;
        } else if(key == 2) {
            HashMap map = new HashMap();
            for (Object k : rangeKeys) {
                AccuSummValueWrapper tempSumm = AccuSummValueWrapper.parseJson(json.optJSONObject((String)k));
                if (tempSumm != null) {
                    map.put(k, tempSumm);
                }
            }
            accuSummWrapper.tempSumm = map;
        }
        return accuSummWrapper;
    }

    @Override
    public String toString() {
        return "AccuSummWrapper{" +
                "tempSummMap=" + tempSumm +
                ", preSummMap=" + preSumm +
                '}';
    }
}
