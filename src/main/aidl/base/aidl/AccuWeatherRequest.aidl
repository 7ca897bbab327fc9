package base.aidl;

import base.aidl.AccuWeatherCallBack;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuHourlyParams;
import base.aidl.RAccuIndicesParams;
import base.aidl.RAccuLocationParams;
import base.aidl.RAccuRadarParams;
import base.aidl.RAccuSearchParams;
import base.aidl.RAccuTopCityParams;

// The weather service's requests. Each answers later through the callback it is given.
interface AccuWeatherRequest {
    void requestLocations(in RAccuLocationParams params, AccuWeatherCallBack listener);
    void requestDailyWeather(in RAccuDailyParams params, AccuWeatherCallBack listener);
    void requestCurrentWeather(in RAccuCurrParams params, AccuWeatherCallBack listener);
    void requestHourlyWeather(in RAccuHourlyParams params, AccuWeatherCallBack listener);
    void requestSearch(in RAccuSearchParams params, AccuWeatherCallBack listener);
    void requestTopCities(in RAccuTopCityParams params, AccuWeatherCallBack listener);
    void requestRadar(in RAccuRadarParams params, AccuWeatherCallBack listener);
    void requestIndices(in RAccuIndicesParams params, AccuWeatherCallBack listener);
    boolean canHandle(String tag);
}
