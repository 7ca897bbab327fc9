/*
 * Lists the radar layers, each tied to a string resource id, a lookup description and a display
 * unit, and maps a resource id or a description back to its layer.
 */
package mobi.rennovik.weather.widget.cloudstorm.radar;

import mobi.rennovik.weather.widget.cloudstorm.R;

public enum RadarType {

    RH(R.string.radar_rh, "rh", "%"),
    WIND(R.string.radar_wind, "wind", "m/s"),
    TEMP(R.string.radar_temp, "temp", "\u00b0C"),
    PRESSURE(R.string.radar_pressure, "pressure", "hPa"),
    CLOUDS(R.string.radar_clouds, "clouds", "mm"),
    WAVES(R.string.radar_waves, "waves", "m");

    private String description, unit;
    private int resourceId;

    RadarType(int resId, String desc, String metric) {
        this.resourceId = resId;
        this.description = desc;
        this.unit = metric;
    }

    /**
     * Scans values() in declaration order. An id that matches no layer falls back to RH instead of
     * null, so callers always get a layer back.
     */
    public static RadarType obtain(int resId) {
        RadarType res = RH;
        for (RadarType item : RadarType.values()) {
            if (item.resourceId == resId) {
                res = item;
                break;
            }
        }
        return res;
    }

    /**
     * Uses the same RH fallback. A null or unknown description also gives RH, because equals is
     * called on the stored description and never on the argument.
     */
    public static RadarType obtain(String description) {
        RadarType res = RH;
        for (RadarType item : RadarType.values()) {
            if (item.description.equals(description)) {
                res = item;
                break;
            }
        }
        return res;
    }

    public String desc() {
        return description;
    }

    public String metric() {
        return unit;
    }

    public int resId() {
        return this.resourceId;
    }

}
