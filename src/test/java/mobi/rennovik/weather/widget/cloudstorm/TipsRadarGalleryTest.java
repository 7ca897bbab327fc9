/*
 * Robolectric tests that start the app through AppHost with saved city keys, move the main
 * ViewPager to a page, click views as a user would, and wait with runUntil or runFor until the
 * screen settles. Expected tips rows are rebuilt from the same JSON the WeatherServer returns for
 * the city (host.get), so the tips checks compare the app's mapping of server answers with a
 * mapping in the test, not with fixed text. tearDown stops the host and, when a test has started a
 * replacement server on the old port, that server as well.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import static mobi.rennovik.weather.widget.cloudstorm.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.WidgetApp;
import weatherstub.WeatherServer;

/**
 * The daily page's tips card and the tips screen, the radar page's type dialog, and the widget
 * gallery with its help screen, driven from the main screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsRadarGalleryTest {

    /**
     * Opaque ARGB badge colours, compared with the default colour of each tips row's
     * GradientDrawable background.
     */
    private static final int RED = 0xFFF55929, ORANGE = 0xFFF6A623, GREEN = 0xFF7ED321;

    private AppHost host;
    /**
     * Set only when a test starts a second WeatherServer after stopping the host's one; tearDown
     * stops it separately from the host.
     */
    private WeatherServer restarted;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
        if (restarted != null) {
            restarted.stop();
        }
    }

    /**
     * Runs the host for 300 ms after switching so the pager has moved and laid out the page before
     * its views are searched.
     */
    private ViewGroup showPage(MainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(page);
        host.runFor(300);
        // Index 1 gives the daily page, 2 the radar page, and every other index, 3 in these tests,
        // the widget gallery.
        return page == 1 ? main.dailyPage : page == 2 ? main.radarPage : main.widgetPage;
    }

    /** Taps the tips card where a user would: its content, which fills the card. */
    private TipsActivity openTips(MainActivity main) {
        ViewGroup card = showPage(main, 1).findViewById(R.id.tips_card_view);
        card.getChildAt(0).performClick();
        // The assertion fails if TipsActivity never becomes the top activity within runUntil's
        // wait, so the cast below is not reached on failure.
        assertTrue(host.runUntil(() -> host.top() instanceof TipsActivity));
        return (TipsActivity) host.top();
    }

    /** The label and badge colour a row should show, by the bands of its kind. */
    private static Object[] expectedBadge(int id, double v) {
        // Each upper bound is inclusive: ID 12 with value 2 gives "Fair"/orange, ID 29 with value
        // 3 still gives "Fair", and ID 12 with 3 gives "Good"/green. ID 25 runs the other way, low
        // values green. The default branch covers IDs 34 and 40, the only other IDs the test
        // passes in.
        switch (id) {
            case 12: return v <= 1 ? new Object[]{"Poor", RED} : v <= 2 ? new Object[]{"Fair", ORANGE} : new Object[]{"Good", GREEN};
            case 29: return v <= 1 ? new Object[]{"Poor", RED} : v <= 3 ? new Object[]{"Fair", ORANGE} : new Object[]{"Good", GREEN};
            case 25: return v <= 2 ? new Object[]{"BENEFICIAL", GREEN} : v <= 3 ? new Object[]{"NEUTRAL", ORANGE} : new Object[]{"AT RISK", RED};
            default: return v <= 2 ? new Object[]{"POOR", RED} : v <= 3 ? new Object[]{"FAIR", ORANGE} : new Object[]{"GOOD", GREEN};
        }
    }

    @Test
    public void tipsCardOpensTheTipsOfThatCity() throws Exception {
        TipsActivity tips = openTips(host.startMain("1001"));
        RecyclerView list = tips.findViewById(R.id.tips_recycler_view);
        assertTrue(host.runUntil(() -> list.getAdapter() != null));
        assertEquals(View.GONE, tips.findViewById(R.id.tips_loading_view).getVisibility());
        assertEquals("London", tips.getTitle().toString());

        // Today is taken as the first entry of DailyForecasts, not matched by date.
        JSONObject today = new JSONObject(host.get("/forecasts/v1/daily/10day/1001.json?details=true&metric=true"))
                .getJSONArray("DailyForecasts").getJSONObject(0);
        // Rounded before banding, so a maximum of 29.6 becomes 30 and falls in the "Hot" band.
        long maxTemp = Math.round(today.getJSONObject("Temperature").getJSONObject("Maximum").getDouble("Value"));
        // Stays -1 when no UVIndex entry exists, which lands in the "Weakest"/green band; if
        // several entries match, the last one wins.
        int uv = -1;
        JSONArray air = today.getJSONArray("AirAndPollen");
        for (int i = 0; i < air.length(); i++) {
            if (air.getJSONObject(i).getString("Name").equals("UVIndex")) {
                uv = air.getJSONObject(i).getInt("Value");
            }
        }
        // Expected order: UV row, dressing row, then the kept indices in the order the server
        // lists them.
        JSONArray rows = new JSONArray();
        // UV bands: 8 and up is "Medium" in red, 3 to 7 "Fair" in orange, below 3 "Weakest" in
        // green; a UV of 5 gives "Fair"/orange.
        rows.put(new JSONObject().put("title", "UV index").put("label", uv >= 8 ? "Medium" : uv >= 3 ? "Fair" : "Weakest")
                .put("color", uv >= 8 ? RED : uv >= 3 ? ORANGE : GREEN));
        // Dressing bands: 30 and up "Hot" in red, 10 to 29 "Comfortable" in green, below 10 "Cold"
        // in orange; a rounded maximum of 9 gives "Cold"/orange.
        rows.put(new JSONObject().put("title", "Dressing").put("label", maxTemp >= 30 ? "Hot" : maxTemp >= 10 ? "Comfortable" : "Cold")
                .put("color", maxTemp >= 30 ? RED : maxTemp >= 10 ? GREEN : ORANGE));
        JSONArray indices = new JSONArray(host.get("/indices/v1/daily/1day/1001.json?details=true"));
        for (int i = 0; i < indices.length(); i++) {
            JSONObject index = indices.getJSONObject(i);
            int id = index.getInt("ID");
            // Only these five index IDs become rows; every other index in the answer is skipped.
            if (id == 12 || id == 25 || id == 29 || id == 34 || id == 40) {
                Object[] badge = expectedBadge(id, index.getDouble("CategoryValue"));
                rows.put(new JSONObject().put("title", index.getString("Name")).put("desc", index.getString("Text"))
                        .put("label", badge[0]).put("color", badge[1]));
            }
        }

        // The rows are checked at positions 0 to n-1, so the adapter's one extra item must come
        // after them and is left unchecked.
        assertEquals(rows.length() + 1, list.getAdapter().getItemCount());
        for (int i = 0; i < rows.length(); i++) {
            final int position = i;
            // A RecyclerView has holders only for laid-out positions, so each row is scrolled to
            // and waited for before its holder is read.
            list.scrollToPosition(position);
            assertTrue(host.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            JSONObject expected = rows.getJSONObject(i);
            assertEquals(expected.getString("title"), text(row, R.id.tips_item_title));
            // Only index rows carry a description; the UV and dressing rows have none to compare.
            if (expected.has("desc")) {
                assertEquals(expected.getString("desc"), text(row, R.id.tips_item_desc));
            }
            // The row title is the assertion message, naming the row that failed.
            assertEquals(expected.getString("title"), expected.getString("label"), text(row, R.id.tips_item_value));
            GradientDrawable badge = (GradientDrawable) row.findViewById(R.id.tips_item_value).getBackground();
            assertEquals(expected.getString("title"), expected.getInt("color"), badge.getColor().getDefaultColor());
        }
    }

    @Test
    public void tipsShowTheErrorViewAndRetryLoadsThemOnceTheServerIsBack() throws Exception {
        MainActivity main = host.startMain("1003");
        // The port is read before stopping so the replacement server can be started on the same
        // port.
        int port = host.server.port();
        host.server.stop();
        TipsActivity tips = openTips(main);
        View error = tips.findViewById(R.id.tips_error_view);
        // With no server, the load fails: the error view shows and the loading view is hidden.
        assertTrue(host.runUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, tips.findViewById(R.id.tips_loading_view).getVisibility());

        restarted = WeatherServer.start(port, "stubs/server/cities.csv");
        // Clicking the error view is the retry; the adapter appears only once the new server has
        // answered.
        error.performClick();
        RecyclerView list = tips.findViewById(R.id.tips_recycler_view);
        assertTrue(host.runUntil(() -> list.getAdapter() != null));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.tips_loading_view).getVisibility());
        // Position 2 is the first index row, after the UV and dressing rows.
        list.scrollToPosition(2);
        assertTrue(host.runUntil(() -> list.findViewHolderForAdapterPosition(2) != null));
        assertEquals("Stargazing Forecast", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tips_item_title));
    }

    @Test
    public void choosingARadarTypeSavesItAndReloadsTheMapWithThatOverlay() throws Exception {
        MainActivity main = host.startMain("1001", "1003");
        ListView cities = main.findViewById(R.id.list_view);
        // Position 1 picks the second saved city, 1003; the wait holds until the app's current
        // city has switched to it.
        cities.performItemClick(null, 1, 1);
        assertTrue(host.runUntil(() -> main.weather.mRAccuCity.key.equals("1003")));
        ViewGroup radar = showPage(main, 2);
        WebView map = (WebView) radar.getChildAt(0);
        // Child 0 is the map WebView and child 1 the button that opens the type dialog; before any
        // choice the page loads the 'rh' overlay.
        assertTrue(shadowOf(map).getLastLoadDataWithBaseURL().data.contains("W.setOverlay('rh')"));

        radar.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's option is found by a string resource ID, so its view ID equals that string
        // ID.
        dialog.findViewById(R.string.radar_temp).performClick();
        dialog.findViewById(R.id.radar_select_ok).performClick();
        // After OK, 100 ms lets the map reload before the saved type and the new page are read.
        host.runFor(100);
        assertEquals("temp", SelfSharedPrefs.getString(host.app, "radar_type"));
        String page = shadowOf(map).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("W.setOverlay('temp')"));
        assertTrue(page.contains("W.overlays.temp.setMetric('\u00b0C')"));
        // The reloaded page is centred on the current city chosen above, 1003.
        assertTrue(page.contains("lat: 48.8566"));
    }

    @Test
    public void widgetCardOpensItsStoreLinkAndAPreviewOpensTheHelp() throws Exception {
        MainActivity main = host.startMain("1001");
        ViewGroup gallery = showPage(main, 3);
        RecyclerView apps = gallery.findViewById(R.id.recycler_view);
        // The gallery lists WidgetApp values in declaration order, so adapter position 2 is the
        // third value; it is expected to be laid out without scrolling.
        WidgetApp app = WidgetApp.values()[2];
        View card = apps.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(host.app.getString(app.resName()), text(card, R.id.widget_tv));
        card.performClick();
        // An implicit VIEW intent: read it before the host, which starts activities by class.
        Intent store = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.url(), store.getDataString());
        // No component: the link is left for the system to resolve, as an implicit VIEW intent is.
        assertNull(store.getComponent());

        // findViewById returns the first preview image in the gallery; clicking it opens the help
        // screen.
        gallery.findViewById(R.id.widget_img).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof WidgetHelpActivity));
        assertEquals("Widget help", host.top().getActionBar().getTitle().toString());
    }

    @Test
    public void aTipRowTakesAPressBeforeItsIconIsBound() throws Exception {
        TipsActivity tips = openTips(host.startMain("1001"));
        RecyclerView list = tips.findViewById(R.id.tips_recycler_view);
        assertTrue(host.runUntil(() -> list.getAdapter() != null));
        // The holder of view type 1 is created but never bound, so the press runs on a row whose
        // icon is not set; it passes as long as setPressed neither throws nor loses the state.
        View row = list.getAdapter().createViewHolder(list, 1).itemView;
        row.setPressed(true);
        assertTrue(row.isPressed());
    }

    @Test
    public void galleryCellsLeaveRoomForTheirDividerLines() throws Exception {
        RecyclerView apps = showPage(host.startMain("1001"), 3).findViewById(R.id.recycler_view);
        View first = apps.findViewHolderForAdapterPosition(0).itemView;
        // 2 dp converted with the display density (3 px at density 1.5) must equal both the right
        // and bottom decoration of the first cell.
        int line = DisplayUtils.dpToPx(host.app, 2);
        assertEquals(line, apps.getLayoutManager().getRightDecorationWidth(first));
        assertEquals(line, apps.getLayoutManager().getBottomDecorationHeight(first));
    }
}
