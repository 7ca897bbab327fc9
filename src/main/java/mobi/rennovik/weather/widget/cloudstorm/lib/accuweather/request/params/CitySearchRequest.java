/*
 * Builds the city-search URL. The path can optionally be narrowed by country and admin codes,
 * which are held as fields and spliced into the path, while the query, offset and alias go into
 * the shared parameter map.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params;

import android.text.TextUtils;

import java.net.URLEncoder;

public class CitySearchRequest extends BaseRequest {

    private String countryCode;

    // admin code string
    private String adminCode;

    public void setOffset(int offset) {
        params.put("offset", "" + offset);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAdminCode(String adminCode) {
        this.adminCode = adminCode;
    }

    /**
     * URLEncoder form-encodes the text (for example "new york" becomes new+york). An empty or null
     * query stores an empty q, which buildQuery then leaves out.
     */
    public void setQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            params.put("q", URLEncoder.encode(query));
        } else {
            params.put("q", "");
        }
    }

    public String buildUrl() {
        String url = "https://api.accuweather.com/locations/v1/cities/{countryCode}/{adminCode}/search.json?";
        // A missing code removes its path segment together with its leading slash. No codes gives
        // /cities/search.json?, and country US alone gives /cities/US/search.json?.
        if (TextUtils.isEmpty(countryCode)) {
            url = url.replace("/{countryCode}", "");
        } else {
            url = url.replace("{countryCode}", countryCode);
        }
        if (TextUtils.isEmpty(adminCode)) {
            url = url.replace("/{adminCode}", "");
        } else {
            url = url.replace("{adminCode}", adminCode);
        }
        url += buildQuery();
        return url;
    }

    public void setAlias(String alias) {
        // Accepts Never or Always in any letter case and throws before storing anything else.
        if (!"Never".equalsIgnoreCase(alias) && !"Always".equalsIgnoreCase(alias)) {
            throw new UnsupportedOperationException("alias must in { Never, Always}");
        }
        params.put("alias", alias);
    }
}
