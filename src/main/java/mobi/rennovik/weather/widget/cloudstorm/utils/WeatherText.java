/*
 * Maps weather icon codes, each a "d" or "n" prefix followed by three digits, to localized
 * condition text for display. A static initializer fills a single shared map once, when the class
 * is first used, and resolves every string through App.getAppContext() at that moment, so that
 * context must already be usable then. getWeatherText is the only entry point. It looks up the
 * code and falls back to the "clear" text for anything not in the table.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import java.util.HashMap;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.R;

public class WeatherText {

    /**
     * Holds each code as key with its resolved text as value. The text is read from resources only
     * once, so it keeps the language that was active when the class loaded.
     */
    private static HashMap<String, String> weatherTexts = new HashMap<>();

    static {
        // The day ("d") entries. Every code whose last digit is 1 maps to sleet, and every x40
        // code maps to thunder. Several codes share one string, for example d000 and d100 both map
        // to clear.
        weatherTexts.put("d000", App.getAppContext().getString(R.string.clear));
        weatherTexts.put("d100", App.getAppContext().getString(R.string.clear));
        weatherTexts.put("d200", App.getAppContext().getString(R.string.cloudy));
        weatherTexts.put("d210", App.getAppContext().getString(R.string.slight_rain));
        weatherTexts.put("d211", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("d212", App.getAppContext().getString(R.string.slight_snow));
        weatherTexts.put("d220", App.getAppContext().getString(R.string.showers));
        weatherTexts.put("d221", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("d222", App.getAppContext().getString(R.string.moderate_snow));
        weatherTexts.put("d240", App.getAppContext().getString(R.string.thunder));
        weatherTexts.put("d300", App.getAppContext().getString(R.string.broken));
        weatherTexts.put("d310", App.getAppContext().getString(R.string.slight_rain));
        weatherTexts.put("d311", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("d312", App.getAppContext().getString(R.string.slight_snow));
        weatherTexts.put("d320", App.getAppContext().getString(R.string.showers));
        weatherTexts.put("d321", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("d322", App.getAppContext().getString(R.string.moderate_snow));
        weatherTexts.put("d340", App.getAppContext().getString(R.string.thunder));
        weatherTexts.put("d400", App.getAppContext().getString(R.string.overcast));
        weatherTexts.put("d410", App.getAppContext().getString(R.string.slight_rain));
        weatherTexts.put("d411", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("d412", App.getAppContext().getString(R.string.slight_snow));
        weatherTexts.put("d420", App.getAppContext().getString(R.string.showers));
        weatherTexts.put("d421", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("d422", App.getAppContext().getString(R.string.moderate_snow));
        weatherTexts.put("d430", App.getAppContext().getString(R.string.heavy_rain));
        weatherTexts.put("d431", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("d432", App.getAppContext().getString(R.string.heavy_snow));
        weatherTexts.put("d440", App.getAppContext().getString(R.string.thunder));
        weatherTexts.put("d500", App.getAppContext().getString(R.string.cloudy));
        weatherTexts.put("d600", App.getAppContext().getString(R.string.fog));

        // The night ("n") entries repeat the day pattern with two exceptions: n200 gives overcast
        // where d200 gives cloudy, and n300 gives cloudy where d300 gives broken. An edit to one
        // group does not carry over to the other.
        weatherTexts.put("n000", App.getAppContext().getString(R.string.clear));
        weatherTexts.put("n100", App.getAppContext().getString(R.string.clear));
        weatherTexts.put("n200", App.getAppContext().getString(R.string.overcast));
        weatherTexts.put("n210", App.getAppContext().getString(R.string.slight_rain));
        weatherTexts.put("n211", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("n212", App.getAppContext().getString(R.string.slight_snow));
        weatherTexts.put("n220", App.getAppContext().getString(R.string.showers));
        weatherTexts.put("n221", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("n222", App.getAppContext().getString(R.string.moderate_snow));
        weatherTexts.put("n240", App.getAppContext().getString(R.string.thunder));
        weatherTexts.put("n300", App.getAppContext().getString(R.string.cloudy));
        weatherTexts.put("n310", App.getAppContext().getString(R.string.slight_rain));
        weatherTexts.put("n311", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("n312", App.getAppContext().getString(R.string.slight_snow));
        weatherTexts.put("n320", App.getAppContext().getString(R.string.showers));
        weatherTexts.put("n321", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("n322", App.getAppContext().getString(R.string.moderate_snow));
        weatherTexts.put("n340", App.getAppContext().getString(R.string.thunder));
        weatherTexts.put("n400", App.getAppContext().getString(R.string.overcast));
        weatherTexts.put("n410", App.getAppContext().getString(R.string.slight_rain));
        weatherTexts.put("n411", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("n412", App.getAppContext().getString(R.string.slight_snow));
        weatherTexts.put("n420", App.getAppContext().getString(R.string.showers));
        weatherTexts.put("n421", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("n422", App.getAppContext().getString(R.string.moderate_snow));
        weatherTexts.put("n430", App.getAppContext().getString(R.string.heavy_rain));
        weatherTexts.put("n431", App.getAppContext().getString(R.string.sleet));
        weatherTexts.put("n432", App.getAppContext().getString(R.string.heavy_snow));
        weatherTexts.put("n440", App.getAppContext().getString(R.string.thunder));
        weatherTexts.put("n500", App.getAppContext().getString(R.string.cloudy));
        weatherTexts.put("n600", App.getAppContext().getString(R.string.fog));
    }

    /**
     * The lookup is exact and case-sensitive. Codes that are close to a key but absent, such as
     * "d230" or "D200", fall through to the default just as null does.
     */
    public static String getWeatherText(String iconType) {
        String result = weatherTexts.get(iconType);
        // HashMap returns null for a missing key, including a null key, and that null is replaced
        // by the "clear" string. A caller therefore never receives null and cannot tell an unknown
        // code from a real clear-sky code.
        return result == null ? App.getAppContext().getString(R.string.clear) : result;
    }
}
