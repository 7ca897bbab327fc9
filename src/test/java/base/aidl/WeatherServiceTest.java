/*
 * Drives the weather service through its AIDL interface, as a bound client would, against a local
 * WeatherServer loaded from a city list. A system property points the service at that server. Each
 * callback reply is queued as method name, params, result and code. reply() pumps the main looper
 * while polling that queue, so each test must wait for replies in the order it asks for them.
 * Expected values are fetched from the same server with api() and compared field by field with the
 * parsed objects.
 */
package base.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherstub.WeatherServer;

/**
 * The weather service end to end: the binder that ServiceBinder hands out, RequestManager and the
 * parsers, against the weather server replacement in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

    private WeatherServer server;
    private AccuWeatherRequest service;
    /**
     * A blocking queue lets reply() wait with a short timeout instead of spinning. The callback
     * fills it and reply() drains it.
     */
    private final LinkedBlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();

    /** Records every reply as {method, params, result, code}. */
    private final AccuWeatherCallBack callback = new AccuWeatherCallBack.Stub() {
        public void onCurrentWeather(RAccuCurrParams p, RAccuCurrentWeather w, int code) { replies.add(new Object[]{"current", p, w, code}); }
        public void onHourlyWeather(RAccuHourlyParams p, List list, int code) { replies.add(new Object[]{"hourly", p, list, code}); }
        public void onDailyWeather(RAccuDailyParams p, RAccuDailyWeather w, int code) { replies.add(new Object[]{"daily", p, w, code}); }
        public void onLocations(RAccuLocationParams p, List list, int code) { replies.add(new Object[]{"locations", p, list, code}); }
        public void onSearch(RAccuSearchParams p, List list, int code) { replies.add(new Object[]{"search", p, list, code}); }
        public void onTopCities(RAccuTopCityParams p, List list, int code) { replies.add(new Object[]{"top", p, list, code}); }
        public void onIndices(RAccuIndicesParams p, List list, int code) { replies.add(new Object[]{"indices", p, list, code}); }
        public void onRadar(RAccuRadarParams p, RAccuRadar r, int code) { replies.add(new Object[]{"radar", p, r, code}); }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, which is read back through server.port().
        server = WeatherServer.start(0, "stubs/server/cities.csv");
        // Points the service's requests at the local server. tearDown clears the property so it
        // does not carry into the next test.
        System.setProperty("weather.api.host", "http://127.0.0.1:" + server.port());
        // asInterface wraps ServiceBinder's binder, so every call goes through the same AIDL
        // methods another component would use.
        service = AccuWeatherRequest.Stub.asInterface(new ServiceBinder(RuntimeEnvironment.getApplication()).getBinder());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("weather.api.host");
    }

    /** Waits for the next reply, letting the main looper deliver Volley's results meanwhile. */
    private Object[] reply(String method) throws InterruptedException {
        // Ten-second deadline. Each round idles the main looper, then polls for 20 ms, giving
        // roughly 500 rounds before the AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] r = replies.poll(20, TimeUnit.MILLISECONDS);
            if (r != null) {
                // A reply for a different method fails at once instead of being skipped or put
                // back.
                assertEquals(method, r[0]);
                return r;
            }
        }
        throw new AssertionError("no reply to " + method);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private String api(String path) throws Exception {
        // Appends the query with "&" when the path already has one and "?" otherwise. For example,
        // "/x?q=a" becomes "/x?q=a&apikey=k&language=en-us".
        return get("http://127.0.0.1:" + server.port() + path + (path.contains("?") ? "&" : "?") + "apikey=k&language=en-us");
    }

    /**
     * The cache test passes requestCode 1 after stopping the server and expects the earlier
     * answer, while the other tests pass 2.
     */
    private static RAccuCurrParams currentParams(String key, int requestCode) {
        RAccuCurrParams p = new RAccuCurrParams();
        p.locationKey = key;
        p.requestCode = requestCode;
        p.languageCode = "en-us";
        return p;
    }

    @Test
    public void currentWeatherIsTheServersAnswerForThatCity() throws Exception {
        service.requestCurrentWeather(currentParams("1003", 2), callback);
        Object[] r = reply("current");
        // Code 0 marks success. The parsed fields are then checked against the first element of
        // the server's own current-conditions array.
        assertEquals(0, r[3]);
        RAccuCurrentWeather w = (RAccuCurrentWeather) r[2];
        JSONObject expected = new JSONArray(api("/currentconditions/v1/1003.json")).getJSONObject(0);
        assertEquals(expected.getString("WeatherText"), w.weatherText);
        assertEquals(expected.getInt("WeatherIcon"), w.weatherIcon);
        assertEquals(expected.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value"), w.temp.metricValue.value, 0.01);
    }

    @Test
    public void hourlyForecastHasTheHoursAsked() throws Exception {
        RAccuHourlyParams p = new RAccuHourlyParams();
        p.locationKey = "1004";
        p.hourCount = 12;
        service.requestHourlyWeather(p, callback);
        Object[] r = reply("hourly");
        assertEquals(0, r[3]);
        List<RAccuHourWeather> hours = (List<RAccuHourWeather>) r[2];
        JSONArray expected = new JSONArray(api("/forecasts/v1/hourly/12hour/1004.json"));
        assertEquals(12, hours.size());
        // The server gives EpochDateTime in seconds and the parsed hour holds milliseconds, hence
        // the factor of 1000.
        assertEquals(expected.getJSONObject(0).getLong("EpochDateTime") * 1000, hours.get(0).epochDateTime);
    }

    @Test
    public void dailyForecastAlwaysAsksTenDays() throws Exception {
        RAccuDailyParams p = new RAccuDailyParams();
        p.locationKey = "1006";
        // Only five days are asked, yet ten forecasts are expected, matching the server's 10day
        // path.
        p.dayCount = 5;
        service.requestDailyWeather(p, callback);
        Object[] r = reply("daily");
        assertEquals(0, r[3]);
        RAccuDailyWeather w = (RAccuDailyWeather) r[2];
        JSONObject expected = new JSONObject(api("/forecasts/v1/daily/10day/1006.json"));
        assertEquals(10, w.dailyForecasts.size());
        JSONObject day = expected.getJSONArray("DailyForecasts").getJSONObject(0);
        assertEquals((float) day.getDouble("HoursOfSun"), w.dailyForecasts.get(0).hoursOfSun, 0.001);
    }

    @Test
    public void savedWeatherIsReadBackFromTheDiskCache() throws Exception {
        // Current, hourly and daily weather for one city are each fetched once while the server is
        // up, so that all three can be written to disk.
        service.requestCurrentWeather(currentParams("1005", 2), callback);
        RAccuCurrentWeather fetched = (RAccuCurrentWeather) reply("current")[2];
        RAccuHourlyParams hourly = new RAccuHourlyParams();
        hourly.locationKey = "1005";
        hourly.hourCount = 12;
        service.requestHourlyWeather(hourly, callback);
        reply("hourly");
        RAccuDailyParams daily = new RAccuDailyParams();
        daily.locationKey = "1005";
        service.requestDailyWeather(daily, callback);
        reply("daily");
        // With the server gone, only the disk cache can answer the requests below.
        server.stop();

        // The writes are queued on a background thread; read back until they are all on disk.
        long end = System.currentTimeMillis() + 5000;
        Object[] current;
        do {
            service.requestCurrentWeather(currentParams("1005", 1), callback);
            current = reply("current");
        } while ((int) current[3] != 0 && System.currentTimeMillis() < end);
        assertEquals(fetched.weatherText, ((RAccuCurrentWeather) current[2]).weatherText);
        // Hourly and daily reads share the same deadline, already partly used by the
        // current-weather loop.
        hourly.requestCode = 1;
        daily.requestCode = 1;
        Object[] hours, days;
        do {
            service.requestHourlyWeather(hourly, callback);
            hours = reply("hourly");
            service.requestDailyWeather(daily, callback);
            days = reply("daily");
        } while (((int) hours[3] != 0 || (int) days[3] != 0) && System.currentTimeMillis() < end);
        assertEquals(12, ((List) hours[2]).size());
        assertEquals(10, ((RAccuDailyWeather) days[2]).dailyForecasts.size());
    }

    @Test
    public void unknownCityOrAnEmptyAnswerIsAnErrorWithNoResult() throws Exception {
        // A key the server doesn't know must give a non-zero code and a null result.
        service.requestCurrentWeather(currentParams("999999", 2), callback);
        Object[] r = reply("current");
        assertNotEquals(0, r[3]);
        assertNull(r[2]);

        // A second server answers every path with an empty JSON array. The declared length of 2
        // matches the two bytes of "[]".
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("[]".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        empty.start();
        // The property now points at the empty server. tearDown clears it afterwards, and the
        // finally block stops only this server.
        System.setProperty("weather.api.host", "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            RAccuCurrParams uncached = currentParams("1003", 2);
            // With the disk cache off, the empty array is the only possible answer; it must come
            // back as code 6 with no result.
            uncached.mbIsDiskCache = false;
            service.requestCurrentWeather(uncached, callback);
            r = reply("current");
            assertEquals(6, r[3]);
            assertNull(r[2]);
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void locationsFindTheNearestCity() throws Exception {
        RAccuLocationParams p = new RAccuLocationParams();
        p.latitude = 48.9f;
        p.longitude = 2.4f;
        // The server answers these coordinates with exactly one city, key 1003.
        service.requestLocations(p, callback);
        List<RAccuCity> cities = (List<RAccuCity>) reply("locations")[2];
        assertEquals(1, cities.size());
        assertEquals("1003", cities.get(0).key);
        assertEquals("Paris", cities.get(0).localizedName);
    }

    @Test
    public void searchListsEveryCityOfThatName() throws Exception {
        RAccuSearchParams p = new RAccuSearchParams();
        p.searchWord = "London";
        p.alias = "Never";
        service.requestSearch(p, callback);
        List<RAccuCity> cities = (List<RAccuCity>) reply("search")[2];
        // Both cities named London come back, in the server's order: GB first, then CA.
        assertEquals(2, cities.size());
        assertEquals("GB", cities.get(0).country.id);
        assertEquals("CA", cities.get(1).country.id);
    }

    @Test
    public void topCitiesListsTheServersCities() throws Exception {
        RAccuTopCityParams p = new RAccuTopCityParams();
        p.cityCount = 50;
        service.requestTopCities(p, callback);
        List<RAccuCity> cities = (List<RAccuCity>) reply("top")[2];
        // The count must equal the length of the server's own top-cities list for 50, and the
        // first key must be 1001.
        assertEquals(new JSONArray(api("/locations/v1/topcities/50.json")).length(), cities.size());
        assertEquals("1001", cities.get(0).key);
    }

    @Test
    public void indicesAreTheServersValues() throws Exception {
        RAccuIndicesParams p = new RAccuIndicesParams();
        p.locationKey = "1007";
        // One day asked, matching the server's 1day path checked below.
        p.dayCount = 1;
        service.requestIndices(p, callback);
        Object[] r = reply("indices");
        assertEquals(0, r[3]);
        List<RAccuIndices> indices = (List<RAccuIndices>) r[2];
        JSONArray expected = new JSONArray(api("/indices/v1/daily/1day/1007.json"));
        assertEquals(expected.length(), indices.size());
        assertEquals(expected.getJSONObject(0).getInt("ID"), indices.get(0).id);
        assertEquals((float) expected.getJSONObject(0).getDouble("Value"), indices.get(0).value, 0.001);
    }

    @Test
    public void radarHasTheImagesOfThatCity() throws Exception {
        RAccuRadarParams p = new RAccuRadarParams();
        p.locationKey = "1008";
        p.width = 640;
        p.height = 480;
        // Only checks that images exist and that the first URL contains the city key, not their
        // size.
        service.requestRadar(p, callback);
        Object[] r = reply("radar");
        assertEquals(0, r[3]);
        RAccuRadar radar = (RAccuRadar) r[2];
        assertTrue(radar.radarImages.size() > 0);
        assertTrue(radar.radarImages.get(0).url.contains("1008"));
    }
}
