/*
 * Builds request tags by joining a base key, a request-type word and a timestamp.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

public class RequestTags {
    public static String build(String basic, int type) {
        // Uses the current wall-clock time, so calls in different milliseconds give different tags
        // for the same key and type.
        return buildAt(basic, type, System.currentTimeMillis());
    }

    /**
     * Tag format is basic:type:mills, e.g. ("abc", 3, 1000) gives "abc:day:1000". Unknown types
     * fall back to "current".
     */
    public static String buildAt(String basic, int type, long mills) {
        String typeStr;
        switch (type) {
            case 1:
                typeStr = "current";
                break;
            // Type 2 maps to hour and 3 to day, the same type numbers ResponseCache uses to pick
            // its JSON fields.
            case 3:
                typeStr = "day";
                break;
            case 2:
                typeStr = "hour";
                break;
            case -1:
                typeStr = "all";
                break;
            default:
                typeStr = "current";
        }
        return basic + ":" + typeStr + ":" + mills;
    }
}
