package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseRequest {

    protected boolean enabled = true;

    private String requestTag = "";

    private int timeout = 2;

    private boolean verbose = false;

    /**
     * Every value must be a String: buildQuery casts each key and value and would throw
     * ClassCastException otherwise.
     */
    protected Map params = new HashMap();

    /**
     * Every request starts with the apikey parameter set.
     */
    public BaseRequest() {
        params.put("apikey", "YOUR_ACCUWEATHER_API_KEY");
    }

    public String getLanguage() {
        // Falls back to "en-us" when no language was set or it is empty.
        String language = "en-us";
        if (!TextUtils.isEmpty((CharSequence) params.get("language"))) {
            language = (String) params.get("language");
        }
        return language;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setLanguage(String language) {
        params.put("language", language);
    }

    public void setDetails(boolean details) {
        params.put("details", details + "");
    }

    public String getRequestTag() {
        return this.requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public boolean isVerbose() {
        return this.verbose;
    }

    public abstract String buildUrl();

    /**
     * Subclasses that use a location key override this; the base has none.
     */
    public String getLocationKey() {
        return null;
    }

    @Override
    public String toString() {
        return "request url = " + this.buildUrl();
    }

    /**
     * Joins params as key=value pairs separated by "&", skipping any entry whose key or value is
     * null or empty. Pair order follows HashMap iteration, so the result may be
     * "apikey=k&language=en-us" or the reverse.
     */
    protected String buildQuery() {
        StringBuilder sBuilder = new StringBuilder();
        Set<Map.Entry> entrySet = this.params.entrySet();
        int size = entrySet.size();
        int i = -1;
        for (Map.Entry entry : entrySet) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            ++i;
            if (!(TextUtils.isEmpty((CharSequence) key) || TextUtils.isEmpty((CharSequence) value))) {
                sBuilder.append(key).append("=").append(value);
                if (i != size - 1) {
                    sBuilder.append("&");
                }
            }
        }
        return sBuilder.toString();
    }
}
