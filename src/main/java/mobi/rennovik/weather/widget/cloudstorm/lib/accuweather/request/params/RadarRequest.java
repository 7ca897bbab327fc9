/*
 * Builds the radar and satellite map URL from a location key and one of three fixed image sizes.
 * Both must be set before buildUrl, which throws otherwise.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

import android.text.TextUtils;

public class RadarRequest extends BaseRequest {

   private String resolution = "";

    private String locationKey;

    /**
     * 480x480, 640x480, 1024x1024
     * @param width
     * @param height
     */
    public void setResolution(int width, int height) {
        // Each clause is false only for its exact pair, so the whole test is true, and throws,
        // unless one listed size matches. For example, 640x640 throws.
        if ((width != 480 || height != 480) && (width != 640 || height != 480) && (width != 1024 || height != 1024)) {
            throw new UnsupportedOperationException("{width x height} in {480x480, 640x480, 1024x1024}");
        }
        this.resolution = width + "x" + height;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public String buildUrl() {
        // An empty resolution means setResolution was never called successfully.
        if (TextUtils.isEmpty(locationKey)) {
            throw new NullPointerException("AccuRadarParams : locationKey can't be null !!!!");
        }
        if (TextUtils.isEmpty(resolution)) {
            throw new UnsupportedOperationException("mResolution can not be null !! ");
        }
        String url = "https://api.accuweather.com/imagery/v1/maps/radsat/{resolution}/{locationkey}.json?";
        // With 480x480 and key K the path becomes /radsat/480x480/K.json?.
        url = url.replace("{resolution}", resolution).replace("{locationkey}", this.locationKey);
        url += buildQuery();
        return url;
    }
}
