/*
 * Runs the whole app through AppHost against the weather server. It checks both the screen flow
 * and what CityStore keeps. The search helpers type a word, press search, then wait until the
 * message leaves a "?" marker and the list shows the expected rows. row() locates a row by
 * position in the server's own search answer. The locating tests use Robolectric's LocationManager
 * shadow to see the GPS listeners and inject a fix, and its application shadow to grant location
 * permissions. host.outside is checked for the permission request intent.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import static mobi.rennovik.weather.widget.cloudstorm.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.aidl.RAccuCity;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;

/**
 * Adding a city by search (first run and from the drawer) and locating the current city.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCityLocatingTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }


    private AddCityActivity1 addCityScreen() {
        // Waits for the screen and also for AccuWeatherManager's service binding, so a search is
        // never pressed before the manager is bound.
        assertTrue(host.runUntil(() -> host.top() instanceof AddCityActivity1 && AccuWeatherManager.getInstance().isServiceBound()));
        return (AddCityActivity1) host.top();
    }

    /** Types the word, presses search and waits for the message and the expected number of rows. */
    private RecyclerView search(AddCityActivity1 add, String word, int expectedRows) {
        TextView message = add.findViewById(R.id.add_city_message);
        // Resetting the message first means the wait ends only after the screen writes a new one.
        // This matters when a repeated search gives the same text as before.
        message.setText("?");
        ((EditText) add.findViewById(R.id.add_city_search_edit)).setText(word);
        add.findViewById(R.id.add_city_search_button).performClick();
        RecyclerView rows = add.findViewById(R.id.add_city_result_list);
        assertTrue(host.runUntil(() -> !"?".equals(message.getText().toString())
                && rows.getAdapter().getItemCount() == expectedRows && rows.getChildCount() == expectedRows));
        return rows;
    }

    /** The row showing the city with this key, found by the server's name for it. */
    private View row(RecyclerView rows, String word, String key) throws Exception {
        // Assumes row i shows the server's result i. The row, a TextView, must then carry that
        // result's LocalizedName.
        JSONArray found = new JSONArray(host.get("/locations/v1/cities/search.json?q=" + word));
        for (int i = 0; i < found.length(); i++) {
            if (found.getJSONObject(i).getString("Key").equals(key)) {
                View row = rows.getChildAt(i);
                assertEquals(found.getJSONObject(i).getString("LocalizedName"), ((TextView) row).getText().toString());
                return row;
            }
        }
        throw new AssertionError("server has no " + key + " for " + word);
    }

    private MainActivity mainShowing(String key) {
        // Waits until MainActivity is on top and its weather belongs to the given city key.
        assertTrue(host.runUntil(() -> host.top() instanceof MainActivity && ((MainActivity) host.top()).weather != null
                && key.equals(((MainActivity) host.top()).weather.mRAccuCity.key)));
        return (MainActivity) host.top();
    }

    /**
     * Reduces cities to their keys, so stored lists can be compared in order with List.of.
     */
    private static List<String> keys(List<?> cities) {
        List<String> keys = new ArrayList<>();
        for (Object city : cities) {
            keys.add(((RAccuCity) city).key);
        }
        return keys;
    }

    @Test
    public void firstRunAddsASearchedCityAndOpensTheMainScreen() throws Exception {
        host.launch();
        AddCityActivity1 add = addCityScreen();
        RecyclerView rows = search(add, "London", 2);
        row(rows, "London", "1002").performClick();

        MainActivity main = mainShowing("1002");
        assertEquals(host.current("1002").getString("WeatherText"), text(main.mainPage, R.id.desc_tv));
        assertEquals("London", text(main, R.id.city_title));
        // Every other activity opened during the run must be finishing, leaving only the main
        // screen alive.
        assertTrue(host.opened.stream().filter(a -> a != main).allMatch(Activity::isFinishing));
        // Polled rather than asserted at once, because the stored list may be written after the
        // main screen appears.
        assertTrue(host.runUntil(() -> keys(CityStore.getAllCities(host.app)).equals(List.of("1002"))));
    }

    @Test
    public void emptyOrUnknownSearchAddsNothingAndSaysSo() throws Exception {
        host.launch();
        AddCityActivity1 add = addCityScreen();
        // Two spaces count as an empty word. The list stays empty and the message reads
        // add_city_empty_word.
        search(add, "  ", 0);
        assertEquals(add.getString(R.string.add_city_empty_word), text(add, R.id.add_city_message));
        search(add, "Atlantis", 0);
        assertEquals(add.getString(R.string.add_city_not_found), text(add, R.id.add_city_message));

        // Gives any delayed navigation 300 ms to happen before asserting the add-city screen is
        // still on top.
        host.runFor(300);
        assertEquals(add, host.top());
        assertTrue(AccuWeatherManager.getInstance().getCityList().isEmpty());
        assertTrue(CityStore.getAllCities(host.app).isEmpty());
    }

    @Test
    public void drawerAddsASecondCityAndReturnsToTheMainScreen() throws Exception {
        // With one city saved, launch goes straight to the main screen showing 1001.
        host.saveCities("1001");
        host.launch();
        MainActivity main = mainShowing("1001");
        ListView cities = main.findViewById(R.id.list_view);
        assertEquals(1, cities.getAdapter().getCount());

        main.findViewById(R.id.add_city_container).performClick();
        AddCityActivity1 add = addCityScreen();
        // A located city is kept only while none is saved, so this screen doesn't offer locating.
        assertEquals(View.GONE, add.findViewById(R.id.add_city_locate_button).getVisibility());
        RecyclerView rows = search(add, "Paris", 1);
        row(rows, "Paris", "1003").performClick();

        assertTrue(host.runUntil(() -> add.isFinishing()));
        assertEquals(main, host.top());
        // The drawer list grows to two entries, with Paris second.
        assertEquals(2, cities.getAdapter().getCount());
        assertEquals("Paris", ((RAccuCity) cities.getAdapter().getItem(1)).localizedName);
        assertTrue(host.runUntil(() -> keys(CityStore.getAllCities(host.app)).equals(List.of("1001", "1003"))));

        // Paris picked again: the stored list stays as it was.
        main.findViewById(R.id.add_city_container).performClick();
        AddCityActivity1 again = addCityScreen();
        // The lowercase word still finds 1003. Picking it again must leave both the drawer count
        // and the stored order unchanged.
        row(search(again, "paris", 1), "paris", "1003").performClick();
        assertTrue(host.runUntil(() -> again.isFinishing()));
        assertEquals(2, cities.getAdapter().getCount());
        assertEquals(List.of("1001", "1003"), keys(CityStore.getRecentCities(host.app)));
    }

    /**
     * Fine then coarse location. The permission test expects exactly this list, in this order, to
     * be requested.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** First run: the add-city screen's locate button opens the locating screen. */
    private LocatingActivity startLocating() {
        host.launch();
        // On first run no city is saved, so the locate button must be visible.
        View locate = addCityScreen().findViewById(R.id.add_city_locate_button);
        assertEquals(View.VISIBLE, locate.getVisibility());
        locate.performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof LocatingActivity));
        return (LocatingActivity) host.top();
    }

    private LocationManager locationManager() {
        return (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Waits until the locating screen listens for fixes. */
    private void awaitListening(LocatingActivity locating) {
        // The waiting text is checked at once, before the GPS listener exists.
        assertEquals(locating.getString(R.string.locating_waiting), text(locating, R.id.locating_status_text));
        // A registered GPS listener is the sign the screen is waiting for a fix.
        assertTrue(host.runUntil(() -> !shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()));
    }

    @Test
    public void locatingStoresTheNearestCityAndShowsIt() throws Exception {
        shadowOf(host.app).grantPermissions(LOCATION);
        awaitListening(startLocating());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Potsdam: Berlin is the nearest city the server knows.
        fix.setLatitude(52.39);
        fix.setLongitude(13.06);
        // The shadow hands the fix to the registered listeners, which triggers the nearest-city
        // lookup.
        shadowOf(locationManager()).simulateLocation(fix);

        MainActivity main = mainShowing("1004");
        assertEquals(host.current("1004").getString("WeatherText"), text(main.mainPage, R.id.desc_tv));
        // The located city is kept apart from the saved list and read back with getLocatingCity.
        RAccuCity located = CityStore.getLocatingCity(host.app);
        assertNotNull(located);
        assertEquals("1004", located.key);
        assertTrue(host.opened.stream().filter(a -> a != main).allMatch(Activity::isFinishing));
    }

    @Test
    public void locatingWithoutAFixTimesOutAndSaysSo() throws Exception {
        shadowOf(host.app).grantPermissions(LOCATION);
        LocatingActivity locating = startLocating();
        awaitListening(locating);
        View retry = locating.findViewById(R.id.locating_retry_button);
        // No fix is ever simulated, so only the screen's own timeout can make the retry button
        // visible.
        assertTrue(host.runUntil(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals(locating.getString(R.string.locating_timeout), text(locating, R.id.locating_status_text));
        assertEquals(locating, host.top());
        // A timed-out search must leave no located city stored.
        assertNull(CityStore.getLocatingCity(host.app));
    }

    /** Opens the locating screen without the permission: it asks Android's permission dialog. */
    private LocatingActivity startLocatingAskingPermission() {
        LocatingActivity locating = startLocating();
        // Without the permission, the screen's first outgoing intent must be Android's permission
        // request.
        assertTrue(host.runUntil(() -> !host.outside.isEmpty()));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, host.outside.get(0).getAction());
        return locating;
    }

    @Test
    public void locatingAsksForThePermissionAndSaysSoWhenRefused() throws Exception {
        LocatingActivity locating = startLocatingAskingPermission();
        // The shadow records the last permission request, which must be the LOCATION pair in
        // order.
        String[] asked = shadowOf(locating).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(LOCATION), List.of(asked));
        // The user refuses; Android reports it to the screen.
        locating.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(locating.getString(R.string.locating_no_permission), text(locating, R.id.locating_status_text));
        View retry = locating.findViewById(R.id.locating_retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Granted later: retry goes on to wait for a fix.
        shadowOf(host.app).grantPermissions(LOCATION);
        retry.performClick();
        // Retry hides itself at once, before any listener or fix exists.
        assertEquals(View.GONE, retry.getVisibility());
        awaitListening(locating);
    }
}
