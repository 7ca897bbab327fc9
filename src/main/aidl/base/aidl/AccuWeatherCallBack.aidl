package base.aidl;

import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAccuHourlyParams;
import base.aidl.RAccuIndicesParams;
import base.aidl.RAccuLocationParams;
import base.aidl.RAccuRadar;
import base.aidl.RAccuRadarParams;
import base.aidl.RAccuSearchParams;
import base.aidl.RAccuTopCityParams;

// Results of the weather service's requests, each with the params it answers and a result code.
interface AccuWeatherCallBack {
    void onCurrentWeather(in RAccuCurrParams param, in RAccuCurrentWeather weather, int resultCode);
    void onHourlyWeather(in RAccuHourlyParams params, in List list, int resultCode);
    void onDailyWeather(in RAccuDailyParams params, in RAccuDailyWeather result, int resultCode);
    void onLocations(in RAccuLocationParams params, in List locations, int resultCode);
    void onSearch(in RAccuSearchParams params, in List locations, int resultCode);
    void onTopCities(in RAccuTopCityParams params, in List locations, int resultCode);
    void onIndices(in RAccuIndicesParams params, in List list, int resultCode);
    void onRadar(in RAccuRadarParams params, in RAccuRadar result, int resultCode);
}
