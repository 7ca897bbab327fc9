/*
 * Checks single rules of the app's helpers directly, without AppHost or a weather server. These
 * are a city's round trip through its file and a Parcel, the recent-city list in CityStore,
 * repeated settings writes, the weather manager's cache key, the request factory's tag, the
 * indices URL, ResponseCache's staleness flags, and day labels formatted from two threads at once.
 * Each test calls the helper and asserts its visible result, so each test stands alone.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import java.io.File;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.aidl.RAccuCity;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.accu.CityFileStore;
import mobi.rennovik.weather.widget.cloudstorm.accu.RequestFactory;
import mobi.rennovik.weather.widget.cloudstorm.accu.ResponseCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.LocationParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.IndicesRequest;
import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;
import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;

/**
 * The rules that the city store, the weather cache, the requests and the date labels rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aCityKeepsItsFieldsThroughItsFileAndAParcel() throws Exception {
        LocationParser parser = new LocationParser("");
        // The parser's json field is set by hand, so parse() builds the city from this object,
        // including the admin area and position checked below.
        parser.json = new JSONObject("{\"Key\":\"1003\",\"LocalizedName\":\"Paris\",\"AdministrativeArea\":"
                + "{\"ID\":\"IDF\",\"LocalizedName\":\"Ile-de-France\"},\"GeoPosition\":{\"Latitude\":48.8566,\"Longitude\":2.3522}}");
        CityFileStore.saveCity(RAccuCity.from(parser.parse()));
        RAccuCity loaded = CityFileStore.loadCity("1003");
        assertEquals("IDF", loaded.adminArea.id);
        assertEquals(48.8566, loaded.geoPosition.latitude, 0.0001);

        // appLang is set only after loading, so the Parcel alone has to carry it.
        loaded.appLang = "fr-fr";
        Parcel parcel = Parcel.obtain();
        loaded.writeToParcel(parcel, 0);
        // Rewinds the Parcel so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0);
        RAccuCity unparceled = (RAccuCity) RAccuCity.CREATOR.createFromParcel(parcel);
        assertEquals("fr-fr", unparceled.appLang);
        assertEquals("IDF", unparceled.adminArea.id);
    }

    @Test
    public void removingTheCurrentCityMakesTheNextOneCurrentAndNeedsNoCurrentCity() {
        Context app = RuntimeEnvironment.getApplication();
        CityStore.addRecentCity(app, "1001", "London");
        CityStore.addRecentCity(app, "1003", "Paris");
        // Removing the current city, 1001, has to make the next one, 1003, current.
        CityStore.removeRecentCity(app, "1001");
        assertEquals("1003", CityStore.getCurrentCity(app).key);

        // With the current city cleared, removing the last recent city must still go through and
        // leave the list empty.
        CityStore.setCurrentCity(app, "", "");
        CityStore.removeRecentCity(app, "1003");
        assertTrue(CityStore.getRecentCities(app).isEmpty());
    }

    @Test
    public void readingAndWritingSettingsLeavesNoFileOpen() {
        Context app = RuntimeEnvironment.getApplication();
        SelfSharedPrefs.setString(app, "units", "C");
        // Counts this process's open descriptors after a first write, then does 100 write-and-read
        // pairs; losing one descriptor per call would add 100 or more, well past the allowance of
        // 50.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 100; i++) {
            SelfSharedPrefs.setString(app, "units", "C");
            SelfSharedPrefs.getString(app, "units");
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }

    @Test
    public void oneCityIsOneCacheEntryWhateverItsType() {
        RAccuCity saved = new RAccuCity("1004", "Berlin");
        RAccuCity located = new RAccuCity("1004", "Berlin");
        // The two cities share a key but differ in cityType: the lookup by the LOCATING copy must
        // return the object stored under the bare key, so the cache is keyed by the key alone.
        located.cityType = RAccuCity.CityType.LOCATING;
        AccuWeather weather = new AccuWeather();
        weather.mRAccuCity = saved;
        AccuWeatherManager.getInstance().putWeather("1004", weather);
        assertSame(weather, AccuWeatherManager.getInstance().getWeather(located));
    }

    @Test
    public void theSharedCurrentRequestIsTaggedWithItsLatestCity() {
        // The first call creates the shared request; the second must tag it with 1002 rather than
        // keep 1001.
        RequestFactory.getRequest("1001");
        assertTrue(RequestFactory.getRequest("1002").getRequestTag().startsWith("1002:current:"));
    }

    @Test
    public void indicesUrlsKeepTheirJsonEnding() {
        IndicesRequest request = new IndicesRequest();
        request.setLocationKey("1007");
        request.setDayCount(5);
        assertTrue(request.buildUrl().contains("/indices/v1/daily/5day/1007.json?"));
        // With an index id, 25 goes in as its own path segment before .json; without one, the key
        // is followed straight by .json.
        request.setIndexId(25);
        assertTrue(request.buildUrl().contains("/indices/v1/daily/5day/1007/25.json?"));
    }

    @Test
    public void cachedWeatherGoesStaleAfterAnHourForCurrentAndFourForTheForecasts() {
        long now = System.currentTimeMillis();
        // The ages are set against one and four hours: type 1 at 61 minutes is stale, type 2 at
        // three hours is fresh, and type 3 at five hours is stale.
        ResponseCache.putValue("1008", 1, now - 61 * 60000L);
        ResponseCache.putValue("1008", 2, now - 3 * 3600000L);
        ResponseCache.putValue("1008", 3, now - 5 * 3600000L);
        int flags = ResponseCache.getStaleFlags("1008");
        assertTrue(ResponseCache.hasFlag(flags, 1));
        assertFalse(ResponseCache.hasFlag(flags, 2));
        assertTrue(ResponseCache.hasFlag(flags, 3));
    }

    /**
     * The widget worker and the screen name the days at the same time, for cities in other zones.
     * 2026-12-13 20:00 UTC is Sunday in London and Monday in Tokyo.
     */
    @Test
    public void dayNamesStayRightWhenTwoThreadsNameThemAtOnce() throws Exception {
        long instant = 1797192000000L;
        ExecutorService threads = Executors.newFixedThreadPool(2);
        Future<String> london = threads.submit(() -> nameDays(instant, "Europe/London", "Sun", "2026-12-13"));
        Future<String> tokyo = threads.submit(() -> nameDays(instant, "Asia/Tokyo", "Mon", "2026-12-14"));
        // Both results are joined, so one failure message shows any mismatch from either zone.
        assertEquals("", london.get() + tokyo.get());
        threads.shutdown();
    }

    private static String nameDays(long instant, String zoneId, String day, String date) {
        TimeZone zone = TimeZone.getTimeZone(zoneId);
        // 20000 rounds per thread give the two threads many chances to overlap; the first wrong
        // label stops the loop and names the zone, the text seen and the round.
        for (int i = 0; i < 20000; i++) {
            String seen = DateUtils2.getShortWeekdayName(instant, zone) + " " + DateUtils2.formatDate(zone, instant);
            if (!seen.equals(day + " " + date)) {
                return zoneId + " gave " + seen + " at " + i + "; ";
            }
        }
        return "";
    }
}
