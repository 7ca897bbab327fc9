package mobi.rennovik.weather.widget.cloudstorm.accu;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.CurrentConditionsRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.DailyForecastRequest;

public class RequestFactory {
    /**
     * One shared instance per kind, reused by every call. A request returned earlier is the same
     * object as the next one.
     */
    private static CurrentConditionsRequest sharedRequest;
    private static DailyForecastRequest sharedDailyRequest;

    public static CurrentConditionsRequest getRequest(String locationKey) {
        // Language, request code and the other settings are fixed on first creation. Later calls only
        // change the location key and the tag built from it.
        if (sharedRequest == null) {
            sharedRequest = new CurrentConditionsRequest();
            sharedRequest.setDetails(true);
            sharedRequest.setRequestCode(1);
            sharedRequest.setLanguage(LanguageHelper.getLanguageCode());
        }
        // This overwrites the key and tag on the shared object, so any earlier holder now sees
        // this location too.
        sharedRequest.setRequestTag(RequestTags.build(locationKey, 1));
        sharedRequest.setLocationKey(locationKey);
        return sharedRequest;
    }

    public static DailyForecastRequest getDailyRequest(String locationKey) {
        if (sharedDailyRequest == null) {
            sharedDailyRequest = new DailyForecastRequest();
            sharedDailyRequest.setDayCount(10);
            sharedDailyRequest.setDiskCacheEnabled(true);
            sharedDailyRequest.setDetails(true);
            sharedDailyRequest.setMetric(true);
            sharedDailyRequest.setRequestCode(1);
            sharedDailyRequest.setLanguage(LanguageHelper.getLanguageCode());
        }
        sharedDailyRequest.setLocationKey(locationKey);
        return sharedDailyRequest;
    }
}
