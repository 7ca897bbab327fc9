/*
 * Drives the whole app through AppHost. Each test builds a fresh host, so the app's singletons are
 * reset and a local weather server answers its requests; the test then either starts the main
 * screen with saved cities or calls the weather manager directly. Waiting goes through host.runFor
 * and host.runUntil, which advance the main looper, start the services and activities the app
 * asked for, and poll for up to 20 seconds. Any check that follows an asynchronous step must sit
 * behind one of them.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import static mobi.rennovik.weather.widget.cloudstorm.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.nineoldandroids.animation.ValueAnimator;

import base.aidl.RAccuCity;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuMessage;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherLoader;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.DropView;
import mobi.rennovik.weather.widget.cloudstorm.service.CoreService;
import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;
import mobi.rennovik.weather.widget.cloudstorm.utils.WidgetApp;

/**
 * The app as the launcher starts it: splash, main screen with its four pages and the city drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new host is needed for each test because Robolectric keeps static state between tests;
        // the constructor drops the app's singletons, runs App.onCreate again and starts a server
        // on a free port.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void launchShowsTheCurrentCitysWeatherOnEveryPage() throws Exception {
        // Saves 1001 and then 1003, and waits until the main screen holds weather; the next line
        // requires that weather to be for 1001, the first key saved.
        MainActivity main = host.startMain("1001", "1003");
        assertEquals("1001", main.weather.mRAccuCity.key);
        assertEquals(host.current("1001").getString("WeatherText"), text(main.mainPage, R.id.desc_tv));
        assertEquals(4, main.pageTitles.length);
        ViewPager pager = main.findViewById(R.id.main_pager);
        // Pages 1 to 3 are each made current and given 300 ms of host time, so the pager's work
        // for each page runs before the daily, radar and widget checks below.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            host.runFor(300);
        }
        RecyclerView days = main.dailyPage.findViewById(R.id.days_forecast_recycler_view);
        assertEquals(10, days.getAdapter().getItemCount());
        WebView map = (WebView) main.radarPage.getChildAt(0);
        // The radar page's first child is a WebView, and its last loadDataWithBaseURL call must
        // carry the coordinate text.
        assertTrue(shadowOf(map).getLastLoadDataWithBaseURL().data.contains("51.5074"));
        RecyclerView gallery = main.widgetPage.findViewById(R.id.recycler_view);
        assertEquals(WidgetApp.values().length, gallery.getAdapter().getItemCount());
    }

    @Test
    public void pickingAnotherCityInTheDrawerShowsItsWeather() throws Exception {
        MainActivity main = host.startMain("1001", "1003");
        ListView cities = main.findViewById(R.id.list_view);
        assertEquals(2, cities.getAdapter().getCount());
        // Clicks position 1, the second row, which the test expects to be 1003; the weather
        // arrives asynchronously, so the next line waits for it.
        cities.performItemClick(null, 1, 1);
        assertTrue(host.runUntil(() -> main.weather.mRAccuCity.key.equals("1003")));
        assertEquals(host.current("1003").getString("WeatherText"), text(main.mainPage, R.id.desc_tv));
        assertEquals("Paris", ((TextView) main.findViewById(R.id.city_title)).getText().toString());
    }

    @Test
    public void deletingInEditModeKeepsTheLastCity() throws Exception {
        MainActivity main = host.startMain("1001", "1003");
        ListView cities = main.findViewById(R.id.list_view);
        main.findViewById(R.id.edit_container).performClick();
        // The row is built straight from the adapter, so the check does not depend on the ListView
        // having laid out its children.
        View row = cities.getAdapter().getView(1, null, cities);
        View delete = row.findViewById(R.id.delete_container);
        assertEquals(View.VISIBLE, delete.getVisibility());
        RAccuCity paris = new RAccuCity("1003", "Paris");
        assertNotNull(AccuWeatherManager.getInstance().getWeather(paris));
        delete.performClick();
        // Gives the delete 200 ms of host time; after that the list, the manager's city list and
        // the cache entry checked above must all have lost Paris.
        host.runFor(200);
        assertEquals(1, cities.getAdapter().getCount());
        assertEquals(1, AccuWeatherManager.getInstance().getCityList().size());
        assertNull(AccuWeatherManager.getInstance().getWeather(paris));

        // Deleting the one city left must fail: a toast shows delete_city_error and the manager
        // still holds one city.
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.delete_container).performClick();
        assertEquals(main.getString(R.string.delete_city_error), text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
        assertEquals(1, AccuWeatherManager.getInstance().getCityList().size());
    }

    @Test
    public void aLoadWaitingForTheServiceRunsOnceWhenTheServiceBindsAgain() {
        List<Boolean> finished = new ArrayList<>();
        // No bind has completed yet, so the loader started next has to wait for the service before
        // it can finish.
        assertFalse(AccuWeatherManager.getInstance().isServiceBound());
        new WeatherLoader(finished::add).start();
        assertTrue(host.runUntil(() -> finished.size() == 1));
        // The last bind is the one of this process's manager.
        List<ServiceConnection> binds = shadowOf(host.app).getBoundServiceConnections();
        // Replays a connection on that ServiceConnection with the manager's own binder, as a
        // second bind of the service would.
        binds.get(binds.size() - 1).onServiceConnected(new ComponentName(host.app, CoreService.class), AccuWeatherManager.getInstance().getService().asBinder());
        host.runFor(500);
        // After 500 ms the callback count is still one, so a reconnect does not run again a load
        // that has already finished.
        assertEquals(1, finished.size());
    }

    @Test
    public void firstRunOpensOnlyTheAddCityScreen() {
        host.launch();
        // No cities are saved, so after 1500 ms the top screen must be the add-city screen; the
        // loop below also checks that MainActivity never opened, even briefly.
        host.runFor(1500);
        assertTrue(host.top() instanceof AddCityActivity1);
        for (Object activity : host.opened) {
            assertFalse(activity instanceof MainActivity);
        }
    }

    @Test
    public void requestedCityWeatherIsCachedAndObserversAreTold() throws Exception {
        host.runFor(200);
        AccuWeatherManager manager = AccuWeatherManager.getInstance();
        List<Integer> actions = new ArrayList<>();
        manager.addObserver((o, data) -> actions.add(((AccuMessage) data).action));
        RAccuCity city = new RAccuCity("1006", "Tokyo");
        manager.requestCityWeather(city);
        assertTrue(host.runUntil(() -> manager.getWeather(city) != null));
        assertEquals(host.current("1006").getString("WeatherText"), manager.getWeather(city).mRAccuCurrentWeather.weatherText);
        assertTrue(actions.contains(5));
        // The requested city is first in the manager's list, while CityStore is written later, so
        // the last check has to wait for it.
        assertEquals("1006", manager.getCityList().get(0).key);
        assertTrue(host.runUntil(() -> ((List<RAccuCity>) CityStore.getAllCities(host.app)).contains(city)));
    }

    @Test
    public void anotherCitysWeatherLeavesOneWindFanTurning() throws Exception {
        MainActivity main = host.startMain("1001", "1003");
        host.runFor(1500);
        // The baseline is taken after 1500 ms of settling; after switching to 1003 and settling
        // again the count must be equal, so switching cities must not leave an extra animator
        // running.
        int running = ValueAnimator.getCurrentAnimationsCount();
        ((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        assertTrue(host.runUntil(() -> main.weather.mRAccuCity.key.equals("1003")));
        host.runFor(1500);
        assertEquals(running, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rainDropAndDayDialKeepToTheRoomTheyAreGiven() throws Exception {
        MainActivity main = host.startMain("1001");
        host.runFor(300);
        DropView drop = main.mainPage.findViewById(R.id.precipitation_DropView);
        drop.setPadding(16, 16, 0, 0);
        drop.setPrecent(50);
        Bitmap bitmap = Bitmap.createBitmap(drop.getWidth(), drop.getHeight(), Bitmap.Config.ARGB_8888);
        drop.draw(new Canvas(bitmap));
        // The tinted lower half starts at the middle of the padded area.
        int x = (16 + drop.getWidth()) / 2, middle = (16 + drop.getHeight()) / 2;
        // Example: for a view 200 px high, middle is 108, so the pixels at 112 and 192 must match
        // because both are in the tinted half, and the pixel at 104 must differ from the one at
        // 112.
        assertEquals(bitmap.getPixel(x, drop.getHeight() - 8), bitmap.getPixel(x, middle + 4));
        assertNotEquals(bitmap.getPixel(x, middle + 4), bitmap.getPixel(x, middle - 4));

        // A parent that offers no width gets an empty dial.
        View dial = main.dailyPage.findViewById(R.id.day_night_time_view);
        dial.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(0, dial.getMeasuredWidth());
    }
}
