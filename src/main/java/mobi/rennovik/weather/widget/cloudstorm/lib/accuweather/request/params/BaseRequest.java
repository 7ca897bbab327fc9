/*
 * Base for the AccuWeather URL builders. Query parameters live in an untyped map that starts with
 * the apikey entry, next to caching flags, a tag and a request code that callers read back.
 * Subclasses add parameters through setters and implement buildUrl, which in every subclass shown
 * appends buildQuery to an endpoint template. toString calls buildUrl, so it throws whatever
 * buildUrl throws for an incomplete request.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseRequest {

    protected boolean diskCacheEnabled = true;

    private String requestTag = "";

    private int requestCode = 2;

    private boolean shouldCache = false;

    /**
     * buildQuery casts every key and value to String, so only String entries may go in.
     */
    protected Map params = new HashMap();

    public BaseRequest() {
        params.put("apikey", "YOUR_ACCUWEATHER_API_KEY");
    }

    public String getLanguage() {
        String language = "en-us";
        // Falls back to en-us when language was never set or is set to an empty string.
        if (!TextUtils.isEmpty((CharSequence) params.get("language"))) {
            language = (String) params.get("language");
        }
        return language;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setLanguage(String language) {
        params.put("language", language);
    }

    public void setDetails(boolean details) {
        // Stored as the text true or false, since values must be Strings.
        params.put("details", details + "");
    }

    public String getRequestTag() {
        return this.requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setDiskCacheEnabled(boolean diskCacheEnabled) {
        this.diskCacheEnabled = diskCacheEnabled;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public boolean isDiskCacheEnabled() {
        return this.diskCacheEnabled;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public boolean shouldCache() {
        return this.shouldCache;
    }

    public abstract String buildUrl();

    /**
     * Null here; subclasses that target a single location override it to return their key.
     */
    public String getLocationKey() {
        return null;
    }

    @Override
    public String toString() {
        return "request url = " + this.buildUrl();
    }

    /**
     * Joins key=value pairs with & in HashMap iteration order, so parameter order is not fixed,
     * and values are appended as stored with no encoding at this step.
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
            // Entries with an empty key or value are left out, but i still counts them, and &
            // follows a kept entry only when it is not last in iteration order. With apikey=K and
            // language=en-us this yields apikey=K&language=en-us, or the reverse order.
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
