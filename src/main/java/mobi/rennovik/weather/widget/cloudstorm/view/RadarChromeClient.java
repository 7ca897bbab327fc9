/*
 * Keeps a reference to the RadarView whose WebView it serves; page-load progress reports are
 * received but produce no action.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RadarChromeClient extends WebChromeClient {
    final RadarView radarView;

    RadarChromeClient(RadarView radarView) {
        this.radarView = radarView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }


}
