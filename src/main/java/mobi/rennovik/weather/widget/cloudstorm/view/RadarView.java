/*
 * Shows a weather map page in a WebView that fills most of the screen, with a menu button in the
 * top-left corner. setData keeps the weather object and builds an HTML page whose map script is
 * centred on the city's coordinates. The overlay is the one named by the stored radar_type
 * preference, and the page is loaded as inline data. The menu button opens RadarTypeDialog. Once a
 * type is saved, onRadarTypeSaved calls setData again with the stored weather, so the page is
 * rebuilt with the new type.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Locale;

import mobi.rennovik.weather.widget.cloudstorm.AppEnv;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.dialog.RadarTypeDialog;
import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;
import mobi.rennovik.weather.widget.cloudstorm.radar.RadarType;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

public class RadarView extends FrameLayout implements RadarTypeDialog.RadarTypeSelectListener {


    private WebView webView;

    private int radarWidth;
    private int radarHeight;
    /**
     * The last object passed to setData, kept so a radar type change can rebuild the page; null
     * until setData runs.
     */
    private AccuWeather weather;


    public RadarView(Context context) {
        super(context);
        initViews(context);
    }

    private String buildRadarHtml(AccuWeather accuWeather) {
        // The map div is sized to a third of the WebView's pixel size, e.g. a radar width of 1080
        // gives a 360px div.
        int sizeDivisor = 3;
        int w = radarWidth / sizeDivisor;
        int h = radarHeight / sizeDivisor;
        String width = String.format(Locale.ENGLISH, "%d", w);
        String height = String.format(Locale.ENGLISH, "%d", h);
        // The overlay type is read from preferences on every build, so a newly saved type takes
        // effect on the next setData.
        RadarType type = RadarType.obtain(SelfSharedPrefs.getString(getContext(), "radar_type"));
        // Without a city the page uses the fixed latitude 40 and longitude -74 instead of the
        // city's position.
        if (accuWeather == null || accuWeather.mRAccuCity == null) {
            // Placeholders: %1$s is the height and %2$s the width in pixels, and %3$s and %4$s are
            // latitude and longitude. %5$s and %6$s are the type's desc(), %7$s its metric() and
            // %8$s the level "surface". "%1$spx" is the %1$s argument followed by the text px.
            return String.format("<html>\n" +
                    "  <head>\n" +
                    "    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/leaflet/0.7.7/leaflet.js\"></script>\n" +
                    "    <style type=\"text/css\">\n" +
                    "      #windyty {    height: %1$spx; width: %2$spx; \n" +
                    "                    margin-left: -8px; margin-right: 8px;\n" +
                    "                    position: relative;\n" +
                    "                    margin-top: -8px; }\n" +
                    "    </style>\n" +
                    "  </head>\n" +
                    "  <body>\n" +
                    "    <div id=\"windyty\"></div>\n" +
                    "    \n" +
                    "    <script type=\"text/javascript\">\n" +
                    "          \n" +
                    "      var windytyInit = {\n" +
                    "        key: 'YOUR_WINDYTY_API_KEY',\n" +
                    "        lat: %3$s, lon: %4$s, zoom: 7,\n" +
                    "      }  \n" +
                    "\n" +
                    "      function windytyMain(map) {\n" +
                    "\t  \n" +
                    "\t\tW.setOverlay('%5$s');\n" +
                    "\t\tW.overlays.%6$s.setMetric('%7$s');\n" +
                    "\t\tW.setLevel('%8$s');\n" +
                    "        \n" +
                    "      }\n" +
                    "    </script>\n" +
                    "    \n" +
                    "\n" +
                    "    <script async defer src=\"https://api.windytv.com/v2.3/boot.js\"></script> \n" +
                    "  </body>\n" +
                    "</html>", height, width, "40", "-74",
                    type.desc(), type.desc(), type.metric(), "surface");
        }
        // Latitude and longitude are printed with %f under Locale.ENGLISH, giving six decimals and
        // a dot separator whatever the device locale, e.g. 40.7128 becomes "40.712800".
        return String.format("<html>\n" +
                "  <head>\n" +
                "    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/leaflet/0.7.7/leaflet.js\"></script>\n" +
                "    <style type=\"text/css\">\n" +
                "      #windyty {    height: %1$spx; width: %2$spx; \n" +
                "                    margin-left: -8px; margin-right: 8px;\n" +
                "                    position: relative;\n" +
                "                    margin-top: -8px; }\n" +
                "    </style>\n" +
                "  </head>\n" +
                "  <body>\n" +
                "    <div id=\"windyty\"></div>\n" +
                "    \n" +
                "    <script type=\"text/javascript\">\n" +
                "          \n" +
                "      var windytyInit = {\n" +
                "        key: 'YOUR_WINDYTY_API_KEY',\n" +
                "        lat: %3$s, lon: %4$s, zoom: 7,\n" +
                "      }  \n" +
                "\n" +
                "      function windytyMain(map) {\n" +
                "\t  \n" +
                "\t\tW.setOverlay('%5$s');\n" +
                "\t\tW.overlays.%6$s.setMetric('%7$s');\n" +
                "\t\tW.setLevel('%8$s');\n" +
                "        \n" +
                "      }\n" +
                "    </script>\n" +
                "    \n" +
                "\n" +
                "    <script async defer src=\"https://api.windytv.com/v2.3/boot.js\"></script> \n" +
                "  </body>\n" +
                "</html>", height, width,
                String.format(Locale.ENGLISH, "%f", accuWeather.mRAccuCity.geoPosition.latitude),
                String.format(Locale.ENGLISH, "%f", accuWeather.mRAccuCity.geoPosition.longitude),
                type.desc(), type.desc(), type.metric(), "surface");
    }


    private void initViews(Context context) {
        radarWidth = AppEnv.getScreenWidth();
        // The WebView gets the full screen width and the screen height minus 116dp.
        radarHeight = AppEnv.getScreenHeight() - DisplayUtils.dpToPx(context, 116);
        webView = new WebView(context);
        LayoutParams layoutParams = new LayoutParams(radarWidth, radarHeight);
        layoutParams.gravity = Gravity.CENTER;
        webView.setLayoutParams(layoutParams);
        addView(webView);

        int menuWidth = DisplayUtils.dpToPx(context, 48);
        ImageView radarType = new ImageView(context);
        LayoutParams typeLayoutParams = new LayoutParams(menuWidth, menuWidth);
        // A 48dp menu icon pinned 12dp from the top-left corner; it lies over the WebView because
        // it is added after it.
        typeLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        int typeMargin = DisplayUtils.dpToPx(context, 12);
        typeLayoutParams.leftMargin = typeMargin;
        typeLayoutParams.topMargin = typeMargin;
        radarType.setLayoutParams(typeLayoutParams);
        radarType.setImageResource(R.mipmap.menu);
        addView(radarType);

        radarType.setOnClickListener(new RadarClickListener(this));

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page's map scripts to run; the zoom settings let the user
        // zoom the map with built-in controls.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(true);
        webView.setWebChromeClient(new RadarChromeClient(this));
        webView.setWebViewClient(new RadarWebViewClient(this));
    }

    @Override
    public void onRadarTypeSaved() {
        // Rebuilds the page with the stored weather; before any setData this is null and the
        // fallback coordinates are used.
        setData(weather);
    }

    public void setData(AccuWeather accuWeather) {
        weather = accuWeather;
        String html = buildRadarHtml(accuWeather);
        // The page is loaded as inline data with an empty base URL; its scripts are fetched from
        // the absolute URLs inside it.
        webView.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");
    }
}
