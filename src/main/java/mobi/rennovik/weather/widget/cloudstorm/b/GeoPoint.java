/*
 * Converts an Android Location into a plain latitude/longitude pair. A null location yields a null
 * point, and the context argument is never read.
 */
package mobi.rennovik.weather.widget.cloudstorm.b;

import android.content.Context;
import android.location.Location;

public class GeoPoint {
    public double latitude;
    public double longitude;

    public GeoPoint() {
    }

    public static GeoPoint fromLocation(Context context, Location loc) {
        GeoPoint point = null;
        if (loc != null) {
            point = new GeoPoint();
            point.latitude = loc.getLatitude();
            point.longitude = loc.getLongitude();
        }

        return point;
    }
}
