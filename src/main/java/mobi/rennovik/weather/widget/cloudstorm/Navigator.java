/*
 * Static helpers that each build an Intent for one screen of the app and start it. Most set or add
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a non-activity
 * Context. Methods using setFlags replace all existing flags, while those using addFlags combine
 * them.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.content.Context;
import android.content.Intent;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.widget.SettingsActivity;

public class Navigator {

    public static void startSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The keys "city" and "epoch_time" must match what WeatherPageActivity reads; setting
     * RAccuCity's class loader lets the Parcelable city be read back from the extras.
     */
    public static void startCityDetail(Context context, RAccuCity city, long epochTime) {
        Intent intent = new Intent(context, WeatherPageActivity.class);

        intent.putExtra("city", city);
        intent.putExtra("epoch_time", epochTime);
        intent.setExtrasClassLoader(RAccuCity.class.getClassLoader());

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * The extra keys, including "etras_weather_data" as spelled, must match TipsActivity exactly.
     */
    public static void startTips(Context context, AccuWeather weather, String locationKey, int uvIndex, int maxTemp) {
        Intent intent = new Intent(context, TipsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("locationKey", locationKey);
        intent.putExtra("uv_index", uvIndex);
        intent.putExtra("max_temp", maxTemp);
        intent.putExtra("etras_weather_data", weather);
        context.startActivity(intent);
    }

    /**
     * skipToMain is passed through unchanged under "skip_to_main" for AddCityActivity1 to read.
     */
    public static void startAddCity(Context context, boolean skipToMain) {
        Intent intent = new Intent(context, AddCityActivity1.class);
        intent.putExtra("skip_to_main", skipToMain);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Adds no NEW_TASK flag, so the context passed in should be an Activity.
     */
    public static void startMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void startLocating(Context context) {
        Intent intent = new Intent(context, LocatingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Intent that starts the app the way the launcher does.
     */
    public static Intent createLauncherIntent(Context context) {
        Intent intent = new Intent(context, AppEnterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /**
     * Unlike startCityDetail it passes no city or time extras.
     */
    public static void startCityWeather(Context context) {
        Intent intent = new Intent(context, WeatherPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void startWidgetHelp(Context context) {
        Intent intent = new Intent(context, WidgetHelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }
}
