package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser;

import org.json.JSONObject;

/**
 * An abstract parser class to parse {@link String} to {@link JSONObject}.
 *
 */
public abstract class BaseParser {

    /**
     * Stays null until a subclass's parse succeeds. It then holds the parsed object as JSON text,
     * returned by getCached.
     */
    protected String cachedJson;
    public String rawJson = null;
    public JSONObject json;

    public BaseParser(String rawJson) {
        this.rawJson = rawJson;
    }


    public BaseParser(JSONObject json) {
        this.json = json;
    }

    public abstract Object parse();

    public String getCached() {
        return cachedJson;
    }

}
