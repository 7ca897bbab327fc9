/*
 * Tests that create home-screen widgets through Robolectric's AppWidgetManager shadow, wait until
 * the app's service has pushed views naming the expected city, and compare each field with values
 * computed from the WeatherServer JSON through the app's own formatters and icon mapper. setUp
 * moves the default time zone so the local hour is 03:00 and makes the shadow build a new view per
 * update, so a push can be detected by object identity; tearDown restores the zone. The nested
 * shadow sends an update addressed to a provider to each widget ID of that provider.
 */
package mobi.rennovik.weather.widget.cloudstorm.beautywidget;

import static mobi.rennovik.weather.widget.cloudstorm.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import mobi.rennovik.weather.widget.cloudstorm.AppEnterActivity;
import mobi.rennovik.weather.widget.cloudstorm.AppHost;
import mobi.rennovik.weather.widget.cloudstorm.MainActivity;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationFormatter;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindUnitFormatter;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;

/**
 * The three 4x2 home-screen widgets as the launcher places them, filled by BeautyWidgetService
 * from the current city and the weather the app has cached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.WidgetHost.class)
public class WidgetsTest {

    /**
     * The widget host's part that Robolectric's ShadowAppWidgetManager leaves out: an update by
     * provider goes to every widget of that provider, as AppWidgetService does.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Delegates to the overload taking widget IDs, using every ID the shadow has for the
            // provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private AppHost host;
    private ShadowAppWidgetManager widgets;

    /**
     * Captured when the test object is built, before setUp changes the default zone, so tearDown
     * can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // 03:00 on the device: the service's automatic load (06:00-23:00) stays out of the way.
        int offset = Math.floorMod(3 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 11, 24) - 11;
        // The offset lies in -11..+12 hours: at 20:00 UTC, floorMod(3 - 20 + 11, 24) - 11 = 7,
        // giving "GMT+07:00", and 20 + 7 = 27 wraps to 03:00. Only the hour moves; minutes stay as
        // they are.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        host = new AppHost();
        widgets = shadowOf(AppWidgetManager.getInstance(host.app));
        // The app pushes views from a worker thread: a new view per push is handed out complete.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @After
    public void tearDown() {
        host.stop();
        TimeZone.setDefault(zone);
    }

    /** Lets the app fetch the city's weather, as a launch does, so it is in the cache. */
    private void cacheWeatherOf(String key) throws Exception {
        // Starting the main screen with the key both saves the city and has the app fetch its
        // weather; the activity stays open until host.stop().
        host.startMain(key);
    }

    private static int icon(View root, int id) {
        // The resource ID the drawable was inflated from, comparable with the ID the icon mapper
        // returns.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Places the widget as the launcher does and waits until the service has filled it for the city. */
    private View place(Class<? extends AppWidgetProvider> provider, int layout, String city) {
        int id = widgets.createWidget(provider, layout);
        // The location text is the signal that the service has pushed a filled view for this
        // widget; the view is read again afterwards because each push replaces it.
        assertTrue(host.runUntil(() -> city.equals(text(widgets.getViewFor(id), R.id.curr_location_tv))));
        return widgets.getViewFor(id);
    }

    private static float metric(JSONObject value) throws Exception {
        // The formatters take floats, so the JSON double is narrowed the same way the expected
        // strings need.
        return (float) value.getJSONObject("Metric").getDouble("Value");
    }

    /** The server's forecast for the day of the given time, in the device's zone. */
    private static JSONObject dayOf(JSONArray days, long time) throws Exception {
        // Formats in the default zone set in setUp, so forecasts are matched by the device's local
        // date; EpochDate is in seconds, hence the factor 1000.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < days.length(); i++) {
            if (day.format(new Date(days.getJSONObject(i).getLong("EpochDate") * 1000)).equals(day.format(new Date(time)))) {
                return days.getJSONObject(i);
            }
        }
        // Reached only when no forecast day matches the local date of the given time.
        throw new AssertionError("no forecast for " + new Date(time));
    }

    private String weekday(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the array is indexed from
        // Sunday at 0.
        return host.app.getResources().getStringArray(R.array.day_in_week_ccc)[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    @Test
    public void placedWidgetsShowTheCurrentCitysCachedWeather() throws Exception {
        // Key 1003 is the city the widgets must name, Paris.
        cacheWeatherOf("1003");
        JSONObject now = host.current("1003");
        JSONArray days = new JSONObject(host.get("/forecasts/v1/daily/10day/1003.json?details=true&metric=true")).getJSONArray("DailyForecasts");
        float rain = metric(now.getJSONObject("Precip1hr"));
        // Rain in the last hour is shown when above zero; with 0.0 the field shows the wind gust
        // speed instead.
        String rainOrGust = rain > 0 ? PrecipitationFormatter.formatAmount(rain)
                : WindUnitFormatter.formatSpeed(metric(now.getJSONObject("WindGust").getJSONObject("Speed")));
        Class<?>[] providers = {BeautyWidget4x2ProviderA.class, BeautyWidget4x2ProviderB.class, BeautyWidget4x2ProviderC.class};
        int[] layouts = {R.layout.beauty_widget_4x2a, R.layout.beauty_widget_4x2b, R.layout.beauty_widget_4x2c};
        for (int i = 0; i < 3; i++) {
            // Each of the three providers gets its own new widget and must show the same values.
            View widget = place((Class<? extends AppWidgetProvider>) providers[i], layouts[i], "Paris");
            long time = System.currentTimeMillis();
            SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
            String shownTime = text(widget, R.id.curr_time_tv);
            // The time is read after the push, so a minute that turned over in between is allowed:
            // a push at 03:14 checked at 03:15 still passes.
            assertTrue(shownTime, shownTime.equals(hhmm.format(new Date(time))) || shownTime.equals(hhmm.format(new Date(time - 60000))));
            assertEquals(weekday(time) + " " + new SimpleDateFormat("MM/dd").format(new Date(time)), text(widget, R.id.curr_date_tv));
            assertEquals(TemperatureUtils.formatTemperature(metric(now.getJSONObject("Temperature"))), text(widget, R.id.curr_weather_temp_tv));
            assertEquals(now.getString("WeatherText"), text(widget, R.id.curr_weather_desc));
            assertEquals(WeatherIconMapper.getIcon48(now.getInt("WeatherIcon"), now.getBoolean("IsDayTime")), icon(widget, R.id.curr_weather_desc_img));
            assertEquals(rainOrGust, text(widget, R.id.curr_weather_tv));
            // The second day is tomorrow by local date, shown as "min/max" through the temperature
            // formatter.
            JSONObject second = dayOf(days, time + 86400000L).getJSONObject("Temperature");
            assertEquals(TemperatureUtils.formatTemperature((float) second.getJSONObject("Minimum").getDouble("Value")) + "/"
                    + TemperatureUtils.formatTemperature((float) second.getJSONObject("Maximum").getDouble("Value")), text(widget, R.id.second_day_temp));
            assertEquals(weekday(time + 2 * 86400000L), text(widget, R.id.third_day_title));
            // The third day's icon uses the daytime icon of that day's forecast.
            assertEquals(WeatherIconMapper.getIcon48(dayOf(days, time + 2 * 86400000L).getJSONObject("Day").getInt("Icon"), true),
                    icon(widget, R.id.third_day_icon));
        }
    }

    @Test
    public void withoutASavedCityEveryFieldShowsDashes() {
        // No city is saved here, so the service fills the widget with "--" placeholders.
        int id = widgets.createWidget(BeautyWidget4x2ProviderB.class, R.layout.beauty_widget_4x2b);
        assertTrue(host.runUntil(() -> "--".equals(text(widgets.getViewFor(id), R.id.curr_location_tv))));
        View widget = widgets.getViewFor(id);
        for (int field : new int[]{R.id.curr_time_tv, R.id.curr_date_tv, R.id.curr_weather_temp_tv, R.id.curr_weather_desc,
                R.id.curr_weather_tv, R.id.second_day_title, R.id.second_day_temp, R.id.third_day_title, R.id.third_day_temp}) {
            assertEquals("--", text(widget, field));
        }
    }

    @Test
    public void refreshClickReloadsAndContainerClickOpensTheApp() throws Exception {
        cacheWeatherOf("1004");
        int id = widgets.createWidget(BeautyWidget4x2ProviderC.class, R.layout.beauty_widget_4x2c);
        assertTrue(host.runUntil(() -> "Berlin".equals(text(widgets.getViewFor(id), R.id.curr_location_tv))));
        // Half a second lets pending pushes finish, so the view replaced after the click comes
        // from the refresh.
        host.runFor(500);
        View shown = widgets.getViewFor(id);
        shown.findViewById(R.id.update_view).performClick();
        // Views are recreated on each push, so a different object proves a new push after the
        // refresh click.
        assertTrue(host.runUntil(() -> widgets.getViewFor(id) != shown));
        JSONObject now = host.current("1004");
        assertEquals("Berlin", text(widgets.getViewFor(id), R.id.curr_location_tv));
        assertEquals(now.getString("WeatherText"), text(widgets.getViewFor(id), R.id.curr_weather_desc));

        // Activities opened by the container click start at this index: AppEnterActivity first,
        // with MainActivity ending on top.
        int before = host.opened.size();
        widgets.getViewFor(id).findViewById(R.id.widget_container).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof MainActivity && host.opened.size() > before));
        assertTrue(host.opened.get(before) instanceof AppEnterActivity);
    }
}
