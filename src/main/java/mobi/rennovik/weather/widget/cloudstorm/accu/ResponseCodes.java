/*
 * Holds per-city result codes for the current, hourly and daily requests plus the tag of the
 * combined request. A code of 0 means that part succeeded.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import base.aidl.RAccuCity;

import java.util.HashMap;
import java.util.Map;

public class ResponseCodes {
    public RAccuCity city;
    /**
     * Shown values are 0 for success, -1 after reset and 1 when a fetch timed out.
     */
    public int currentCode;
    public int hoursCode;
    public int daysCode;
    public String allTag;

    /**
     * The codes start at Java's default 0, which the Ok checks read as success until reset is
     * called.
     */
    public ResponseCodes(RAccuCity city) {
        this.city = city;
    }

    public void reset() {
        this.currentCode = -1;
        this.hoursCode = -1;
        this.daysCode = -1;
        this.allTag = null;
    }

    public void setCurrentCode(int code) {
        this.currentCode = code;
    }

    public void setAllTag(String tag) {
        this.allTag = tag;
    }

    public void setHoursCode(int code) {
        this.hoursCode = code;
    }

    /**
     * True when any of the three codes is 0, meaning at least one part succeeded.
     */
    public boolean hasZeroCode() {
        return isCurrentOk() || isDaysOk() || isHoursOk();
    }

    public void setDaysCode(int code) {
        this.daysCode = code;
    }

    public boolean isCurrentOk() {
        return currentCode == 0;
    }

    public boolean isDaysOk() {
        return daysCode == 0;
    }

    public boolean isHoursOk() {
        return hoursCode == 0;
    }

    @Override
    public String toString() {
        // The locationKey label prints the city object through its toString.
        return "AllResponseCode{" +
                "mCurrentCode=" + currentCode +
                ", mHoursCode=" + hoursCode +
                ", mDaysCode=" + daysCode +
                ", mAllTag='" + allTag + '\'' +
                ", locationKey='" + city + '\'' +
                '}';
    }

    /**
     * Raw-typed map from three-character digit strings to 0, 1 or 2. Keys starting with 0 map to 0
     * and keys starting with 1 map to 1.
     */
    private final static Map responseCodes = new HashMap();
    static {
        responseCodes.put("000", 0);
        responseCodes.put("001", 0);
        responseCodes.put("002", 0);

        responseCodes.put("010", 0);
        responseCodes.put("011", 0);
        responseCodes.put("012", 0);

        responseCodes.put("020", 0);
        responseCodes.put("021", 0);
        responseCodes.put("022", 0);

        responseCodes.put("100", 1);
        responseCodes.put("101", 1);
        responseCodes.put("102", 1);

        responseCodes.put("110", 1);
        responseCodes.put("111", 1);
        responseCodes.put("112", 1);

        responseCodes.put("120", 1);
        responseCodes.put("121", 1);
        responseCodes.put("122", 1);

        // With a leading 2, the value is 2 whenever the second or third digit is 1, otherwise 0.
        // For example, 210 gives 2 and 220 gives 0.
        responseCodes.put("200", 0);
        responseCodes.put("201", 2);
        responseCodes.put("202", 0);

        responseCodes.put("210", 2);
        responseCodes.put("211", 2);
        responseCodes.put("212", 2);

        responseCodes.put("220", 0);
        responseCodes.put("221", 2);
        responseCodes.put("222", 0);
    }
}
