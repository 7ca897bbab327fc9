package mobi.rennovik.weather.widget.cloudstorm.widget;

import static mobi.rennovik.weather.widget.cloudstorm.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import mobi.rennovik.weather.widget.cloudstorm.AppHost;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationFormatter;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationType;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindSettings;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindType;
import mobi.rennovik.weather.widget.cloudstorm.utils.DegreeType;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;

/**
 * The unit settings, opened from the main screen's drawer as a user would, and what the main
 * screen shows after each choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The settings row of the city drawer. */
    private SettingsActivity openSettings(Activity main) {
        main.findViewById(R.id.open_drawer).performClick();
        main.findViewById(R.id.setting_container).performClick();
        // Clicking the drawer row starts the settings screen asynchronously, so this waits until
        // it is the top activity and fails the test if it never becomes so.
        assertTrue(host.runUntil(() -> host.top() instanceof SettingsActivity));
        return (SettingsActivity) host.top();
    }

    /** The unit switch in a settings row. */
    private static View unitSwitch(Activity settings, int rowId) {
        // The switch is taken to be the first child of the row's right-hand container; a row laid
        // out otherwise gives a different view or null.
        return ((ViewGroup) settings.findViewById(rowId).findViewById(R.id.preference_child_right)).getChildAt(0);
    }

    /** A finger tap on the left (first) or right (second) half of a two-option switch. */
    private static void tap(View view, boolean right) {
        // A quarter and three quarters of the width land clearly inside one half each, away from
        // the middle where the two options meet.
        float x = view.getWidth() * (right ? 0.75f : 0.25f), y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make one tap; without the UP the switch
        // never sees a completed touch.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Does the host's part and draws the window each step, as the screen does every frame (the
     * unit switches slide and report the new unit from onDraw), until the condition holds.
     */
    private boolean drawUntil(Activity activity, BooleanSupplier condition) {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a width or height of 0, which a window not yet laid out
        // reports, so each side is at least 1 pixel.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        return host.runUntil(() -> {
            // The whole window is drawn on every step because the switch reports the chosen unit
            // only from onDraw; without drawing, the condition would never change.
            root.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    /** Back from the settings, then the second saved city picked in the drawer. */
    private void backAndPickSecondCity(Activity settings, Activity main, String city) {
        settings.finish();
        ((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        assertTrue(host.runUntil(() -> text(main, R.id.city_title).equals(city)));
    }

    /**
     * Whether a shown value, such as "45\u00b0" or "18.5km/h", has that unit and that number. Current
     * conditions follow the server's clock minute by minute, so the number the app fetched a few
     * seconds earlier may differ from the server's by a little.
     */
    private static boolean shows(String shown, double expected, double slack, String unit) {
        return shown.endsWith(unit) && Math.abs(Double.parseDouble(shown.substring(0, shown.length() - unit.length())) - expected) <= slack;
    }

    @Test
    public void fahrenheitShowsOnTheMainScreenAndCelsiusComesBack() throws Exception {
        Activity main = host.startMain("1001");
        double celsius = host.current("1001").getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value");
        SettingsActivity settings = openSettings(main);
        assertEquals("Settings", settings.getActionBar().getTitle().toString());
        View temperature = unitSwitch(settings, R.id.settings_temperature_unit);

        tap(temperature, true);
        assertTrue(drawUntil(settings, () -> TemperatureUtils.getTemperatureUnit() == DegreeType.Fahrenheit));
        assertTrue(host.runUntil(() -> shows(text(main, R.id.curr_temp_tv), 32 + 1.8 * celsius, 1, "\u00b0")));

        tap(temperature, false);
        assertTrue(drawUntil(settings, () -> TemperatureUtils.getTemperatureUnit() == DegreeType.Centigrade));
        assertTrue(host.runUntil(() -> shows(text(main, R.id.curr_temp_tv), celsius, 1, "\u00b0")));
    }

    @Test
    public void inchesShowWhereTheAppFormatsPrecipitation() throws Exception {
        Activity main = host.startMain("1001", "1003");
        SettingsActivity settings = openSettings(main);
        tap(unitSwitch(settings, R.id.settings_precipitation_unit), true);
        assertTrue(drawUntil(settings, () -> PrecipitationFormatter.getPreferredUnit() == PrecipitationType.In));

        backAndPickSecondCity(settings, main, "Paris");
        double mm = new JSONObject(host.get("/forecasts/v1/daily/10day/1003.json?details=true&metric=true"))
                .getJSONArray("DailyForecasts").getJSONObject(0).getJSONObject("Day").getJSONObject("Rain").getDouble("Value");
        // Millimetres times 0.0393701 give inches, computed in float before formatting to two
        // decimals so the last digit matches: 2.5 mm gives 0.0984, shown "0.10in".
        assertEquals(new DecimalFormat("0.00").format((float) ((float) mm * 0.0393701)) + "in", text(main, R.id.day_precipitation));
    }

    @Test
    public void windUnitChosenInTheDialogIsSavedAndTheCardsFollowIt() throws Exception {
        Activity main = host.startMain("1001", "1003");
        SettingsActivity settings = openSettings(main);
        settings.findViewById(R.id.settings_wind_unit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.wind_unit_kmh).performClick();
        dialog.findViewById(R.id.wind_select_ok).performClick();
        // Gives the dialog's choice time to be saved and broadcast before the saved unit and the
        // row text are checked.
        host.runFor(100);
        assertEquals(WindType.KmPerH, WindSettings.getWindType());
        assertEquals("km/h", ((TextView) settings.findViewById(R.id.settings_wind_unit).findViewById(R.id.preference_child_status)).getText().toString());
        // The day card shown on the daily page follows at once.
        View day = main.findViewById(R.id.today_card_view).getVisibility() == View.VISIBLE
                ? main.findViewById(R.id.today_card_view) : main.findViewById(R.id.tomorrow_card_view);
        // Only one of the two day cards is visible at a time, so the check is made on that one.
        assertTrue(((TextView) day.findViewById(R.id.windSpeed)).getText().toString().endsWith("km/h"));

        backAndPickSecondCity(settings, main, "Paris");
        double gust = host.current("1003").getJSONObject("WindGust").getJSONObject("Speed").getJSONObject("Metric").getDouble("Value");
        // The shown text is the failure message, so a mismatch reports what the screen actually
        // displayed.
        assertTrue(text(main, R.id.wind_tv), shows(text(main, R.id.wind_tv), gust, 0.5, "km/h"));
        assertTrue(text(main, R.id.speed_tv), shows(text(main, R.id.speed_tv), gust, 0.5, "km/h"));
    }

    /** The main screen's receivers of the unit broadcasts, by receiver class. */
    private Map<String, Integer> unitReceiverFlags() {
        Map<String, Integer> flags = new HashMap<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(host.app).getRegisteredReceivers()) {
            String name = wrapper.broadcastReceiver.getClass().getSimpleName();
            if (name.equals("DegreeChangeReceiver") || name.equals("WindUnitReceiver")) {
                flags.put(name, wrapper.flags);
            }
        }
        return flags;
    }

    /** Android 14 throws when an app registers for its own broadcasts without an export flag. */
    @Test
    public void unitChangeReceiversAreRegisteredNotExported() throws Exception {
        host.startMain("1001");
        // The receivers are registered while the main screen starts, so this waits until both are
        // present before their flags are read.
        assertTrue(host.runUntil(() -> unitReceiverFlags().size() == 2));
        for (int flags : unitReceiverFlags().values()) {
            // Masking keeps only the two export bits, so the check passes only when NOT_EXPORTED
            // alone is set, not when EXPORTED is set and not when neither is.
            assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED));
        }
    }
}
