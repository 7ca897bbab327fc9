/*
 * Runs CoreService under Robolectric with ActivityManager reporting the ":daemon" process, then
 * checks the ongoing notification with ID 257 by inflating its RemoteViews and comparing the texts
 * with WeatherServer values. atHour moves the default time zone to choose whether the service's
 * automatic load runs, setWifi fixes what ConnectivityManager reports, and ResponseCache stamps
 * show whether a fetch happened. The process list must be set before AppHost is built, and
 * tearDown restores the zone changed by atHour.
 */
package mobi.rennovik.weather.widget.cloudstorm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import base.aidl.RAccuCity;
import mobi.rennovik.weather.widget.cloudstorm.AppEnterActivity;
import mobi.rennovik.weather.widget.cloudstorm.AppEnv;
import mobi.rennovik.weather.widget.cloudstorm.AppHost;
import mobi.rennovik.weather.widget.cloudstorm.MainActivity;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.WeatherPageActivity;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.accu.RequestFactory;
import mobi.rennovik.weather.widget.cloudstorm.accu.ResponseCache;
import mobi.rennovik.weather.widget.cloudstorm.beautywidget.BeautyWidget4x2ProviderA;
import mobi.rennovik.weather.widget.cloudstorm.beautywidget.WidgetsTest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api.DiskCache;
import mobi.rennovik.weather.widget.cloudstorm.notify.NotificationActivity;
import mobi.rennovik.weather.widget.cloudstorm.utils.DegreeType;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;

/**
 * CoreService as Android runs it, in its own ":daemon" process: the ongoing weather notification,
 * the automatic load of the display city and the screens the notification opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.WidgetHost.class)
public class CoreServiceTest {

    /**
     * Captured before any test calls atHour, so tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // The process Android starts for CoreService (android:process=":daemon"); AppEnv reads it.
        Context app = RuntimeEnvironment.getApplication();
        // Set before AppHost is constructed, so anything the host starts already sees this process
        // list.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":daemon", Process.myPid(), null)));
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
        TimeZone.setDefault(zone);
    }

    /**
     * Sets the device's zone so that the local time now is at the given hour. At 12:00 the start of
     * the service loads the weather that the notification shows; at 03:00 it loads nothing.
     */
    private static void atHour(int hour) {
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 11, 24) - 11;
        // At 15:00 UTC and hour 12, floorMod(12 - 15 + 11, 24) - 11 = -3, giving "GMT-03:00", and
        // 15 - 3 = 12. Offsets stay in -11..+12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private Notification notification() {
        // Returns null until the service has posted notification 257, or after it removed it.
        return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(257);
    }

    private String shown(int id) {
        // Inflates the current notification's content view into a throwaway parent on each call,
        // so it always reads the latest posted texts.
        View view = notification().contentView.apply(host.app, new FrameLayout(host.app));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Mobile data off, and Wi-Fi connected or not. */
    private void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is always reported as disconnected, so whether a network exists depends on
        // Wi-Fi alone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The server's forecast for today in the device's zone. */
    private static JSONObject today(JSONArray days) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Today by the default zone that atHour set.
        String now = day.format(new Date());
        for (int i = 0; i < days.length(); i++) {
            if (day.format(new Date(days.getJSONObject(i).getLong("EpochDate") * 1000)).equals(now)) {
                return days.getJSONObject(i);
            }
        }
        throw new AssertionError("no forecast for today");
    }

    private void assertShowsWeatherOf(String key, String name, boolean fahrenheit) throws Exception {
        JSONObject now = host.current(key);
        JSONObject range = today(new JSONObject(host.get("/forecasts/v1/daily/10day/" + key + ".json?metric=true")).getJSONArray("DailyForecasts")).getJSONObject("Temperature");
        assertEquals(name, shown(R.id.notify_subtitle));
        // Title: current temperature, "°", a space and the weather text; the right title is
        // "min～max°" with a full-width tilde.
        assertEquals(degrees(now.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value"), fahrenheit) + "° " + now.getString("WeatherText"),
                shown(R.id.notify_title));
        assertEquals(degrees(range.getJSONObject("Minimum").getDouble("Value"), fahrenheit) + "～"
                + degrees(range.getJSONObject("Maximum").getDouble("Value"), fahrenheit) + "°", shown(R.id.notify_title_right));
    }

    private static long degrees(double celsius, boolean fahrenheit) {
        // Rounds in float: 21.4 °C gives 21, or 32 + 1.8 × 21.4 = 70.52, rounded to 71 °F. The int
        // from Math.round(float) widens to long.
        return fahrenheit ? Math.round(32 + 1.8f * (float) celsius) : Math.round((float) celsius);
    }

    @Test
    public void coreServiceShowsTheOngoingNotificationAndKeepsItCurrent() throws Exception {
        atHour(12);
        host.saveCities("1003");
        // At 12:00, saving the city lets the service's start load its weather and post the
        // notification.
        assertTrue(host.runUntil(() -> notification() != null));
        assertTrue((notification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertShowsWeatherOf("1003", "Paris", false);

        RAccuCity tokyo = new RAccuCity("1006", "Tokyo");
        // Tokyo is fetched first and only then made the current city, so the notification can
        // switch to it with its weather in place.
        AccuWeatherManager.getInstance().requestCityWeather(tokyo);
        assertTrue(host.runUntil(() -> AccuWeatherManager.getInstance().getWeather(tokyo) != null));
        AccuWeatherManager.getInstance().setCurrentCity(tokyo);
        assertTrue(host.runUntil(() -> "Tokyo".equals(shown(R.id.notify_subtitle))));
        assertShowsWeatherOf("1006", "Tokyo", false);

        // The unit is both saved and announced; a new Notification object shows the service
        // rebuilt it.
        TemperatureUtils.saveTemperatureUnit(DegreeType.Fahrenheit);
        TemperatureUtils.notifyTemperatureUnitChanged(DegreeType.Fahrenheit);
        Notification before = notification();
        assertTrue(host.runUntil(() -> notification() != before));
        assertShowsWeatherOf("1006", "Tokyo", true);

        // The automatic load tells of new weather with this broadcast.
        Notification beforeChange = notification();
        host.app.sendBroadcast(new Intent("action_current_city_data_changed"));
        assertTrue(host.runUntil(() -> notification() != beforeChange));
    }

    @Test
    public void aDailyForecastWithoutDaysRemovesTheNotification() throws Exception {
        atHour(12);
        host.saveCities("1003");
        assertTrue(host.runUntil(() -> notification() != null));
        // The notification reads the stored answers; the daily one now lists no day.
        String noDays = "{\"Headline\":{\"Text\":\"Fair\"},\"DailyForecasts\":[]}";
        // The cache key is the same request the app builds for the city's daily forecast; the wait
        // confirms the written text is what will be read.
        DiskCache.writeCache(RequestFactory.getDailyRequest("1003"), 4, noDays);
        assertTrue(host.runUntil(() -> noDays.equals(DiskCache.readCache(RequestFactory.getDailyRequest("1003"), 4))));
        host.app.sendBroadcast(new Intent("action_current_city_data_changed"));
        // Once the stored daily answer has no days, the rebuild removes the notification rather
        // than posting one.
        assertTrue(host.runUntil(() -> notification() == null));
    }

    @Test
    public void aServiceOnlyBoundForWeatherDataStopsWithoutError() {
        // Created with the weather-data action, bound and destroyed with nothing else in between;
        // the test passes if no step throws.
        Robolectric.buildService(CoreService.class, new Intent(AppEnv.WEATHER_DATA_ACTION)).create().bind().destroy();
    }

    @Test
    public void notificationClickAndEachNotificationActionOpenTheirScreens() throws Exception {
        atHour(12);
        host.saveCities("1003", "1006");
        assertTrue(host.runUntil(() -> notification() != null));
        // The click goes through NotificationActivity and AppEnterActivity before MainActivity
        // ends on top.
        notification().contentIntent.send();
        assertTrue(host.runUntil(() -> host.top() instanceof MainActivity));
        assertTrue(host.opened.get(0) instanceof NotificationActivity);
        assertTrue(host.opened.get(1) instanceof AppEnterActivity);

        // The hourly and daily actions differ from the MAIN action of the click in their last part.
        // Hourly opens the weather page of the current city (Paris, saved first), daily that of the
        // city it is given.
        String main = shadowOf(notification().contentIntent).getSavedIntent().getAction();
        // Each route gives an action and the city title the resulting main screen must show.
        for (String[] route : new String[][]{{"hourly_weather", "Paris"}, {"daily_weather", "Tokyo"}}) {
            int before = host.opened.size();
            // Both routes carry Tokyo as the "city" extra; the hourly route still shows Paris, the
            // current city.
            host.app.startActivity(new Intent(main.replace("MAIN", route[0])).setClass(host.app, NotificationActivity.class)
                    .putExtra("city", new RAccuCity("1006", "Tokyo")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // More than two new activities: NotificationActivity, then WeatherPageActivity, with
            // MainActivity on top showing the expected city.
            assertTrue(host.runUntil(() -> host.opened.size() > before + 2 && host.top() instanceof MainActivity
                    && route[1].equals(AppHost.text(host.top(), R.id.city_title))));
            assertTrue(host.opened.get(before) instanceof NotificationActivity);
            assertTrue(host.opened.get(before + 1) instanceof WeatherPageActivity);
        }
    }

    @Test
    public void automaticLoadFetchesTheDisplayCityOnlyInTheDayHoursWithANetwork() throws Exception {
        atHour(3);
        host.saveCities("1004");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(host.app));
        // A new view per push lets the widget check below compare objects.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int widget = widgets.createWidget(BeautyWidget4x2ProviderA.class, R.layout.beauty_widget_4x2a);
        // 1.5 s lets the service start and place the widget before anything is checked.
        host.runFor(1500);
        // 03:00: the start of the service fetched nothing.
        assertEquals(-1, ResponseCache.getCachedValue("1004", 1));

        // 12:00 without a network: the minute tick fetches nothing either.
        atHour(12);
        setWifi(false);
        // The minute tick re-checks the load conditions; with no Wi-Fi and no mobile data nothing
        // is fetched.
        host.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        host.runFor(1000);
        assertEquals(-1, ResponseCache.getCachedValue("1004", 1));

        // The network comes back: current, hourly and daily weather are fetched and stamped, the
        // change is broadcast and the widget shows the new weather.

        long start = System.currentTimeMillis();
        View before = widgets.getViewFor(widget);
        setWifi(true);
        // Cleared so the scan below sees only broadcasts sent after the network returns.
        shadowOf(host.app).clearBroadcastIntents();
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Stamps at or after start prove fresh fetches, not values left from an earlier load.
        assertTrue(host.runUntil(() -> ResponseCache.getCachedValue("1004", 1) >= start
                && ResponseCache.getCachedValue("1004", 2) >= start && ResponseCache.getCachedValue("1004", 3) >= start));
        assertTrue(host.runUntil(() -> widgets.getViewFor(widget) != before));
        assertEquals(host.current("1004").getString("WeatherText"),
                ((TextView) widgets.getViewFor(widget).findViewById(R.id.curr_weather_desc)).getText().toString());
        boolean told = false;
        // Any matching action among the recorded broadcasts sets told; its position in the list
        // does not matter.
        for (Intent sent : shadowOf(host.app).getBroadcastIntents()) {
            told |= "action_current_city_data_changed".equals(sent.getAction());
        }
        assertTrue(told);
    }
}
