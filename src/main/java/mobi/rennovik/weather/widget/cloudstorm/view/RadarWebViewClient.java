package mobi.rennovik.weather.widget.cloudstorm.view;

import android.webkit.WebViewClient;

/**
 * Keeps the map page's own navigation inside the radar WebView instead of handing it to a browser.
 */
class RadarWebViewClient extends WebViewClient {
    final RadarView radarView;

    /**
     * Setting any WebViewClient keeps page links inside the WebView; the base class's defaults
     * load them in place.
     */
    RadarWebViewClient(RadarView radarView) {
        this.radarView = radarView;
    }
}
