/*
 * A stand-in for the weather API server the app talks to (api.accuweather.com, which cannot be
 * reached here), for running and testing the app locally. It computes every answer from
 * stubs/server/cities.csv and the clock: temperatures follow latitude, season, elevation and the
 * hour in the city's time zone; sky, rain and wind are drawn deterministically from the location
 * key and the date; sun and moon times come from simple astronomical formulas. Nothing is canned.
 *
 *   java stubs/server/weatherstub/WeatherServer.java [port] [citiesFile]   (from the project's root;
 *        defaults 8089 and stubs/server/cities.csv; binds 127.0.0.1 only)
 *   WeatherServer s = WeatherServer.start(0, "stubs/server/cities.csv"); ... s.port() ... s.stop();
 *
 * Point the app's https://api.accuweather.com base at http://127.0.0.1:PORT. JSON field names are
 * the ones read by src/main/java/.../lib/accuweather/parser/; epochs are seconds; keys whose value
 * would be JSON null are left out. Forecasts honour metric=true (otherwise imperial, as upstream).
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.*;
import java.time.temporal.ChronoUnit;
import java.time.zone.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/**
 * Answers the weather app's HTTP requests on the loopback address with JSON in the service's
 * shape, but every value comes from a pseudo-random, clock-driven model of each loaded city rather
 * than from observations. The numbers are plausible, but they are not real weather. start() loads
 * the cities before serving. For each request, handle() checks the method and the apikey, then
 * route() matches the path against the patterns and passes the city to a builder. The builders
 * call wx() for single instants; Day gathers 24 of those from 07:00 local time. Results are
 * written through Obj and write(), and a thrown Fail becomes an error body with Code and Message.
 */
public final class WeatherServer {

    /** One row of the cities file. */
    record City(String key, String name, String englishName, String countryId, String countryName,
                String adminId, String adminName, String adminType, String regionId, double lat,
                double lon, ZoneId zone, double elevation, String postalCode, int rank, double continental) {}

    private static final String JSON = "application/json; charset=UTF-8";
    private static final Pattern SEARCH = Pattern.compile("/locations/v1/cities(?:/([^/]+))?(?:/([^/]+))?/search\\.json");
    private static final Pattern TOP = Pattern.compile("/locations/v1/topcities/(\\d+)\\.json");
    private static final Pattern CURRENT = Pattern.compile("/currentconditions/v1/([^/]+)\\.json");
    private static final Pattern DAILY = Pattern.compile("/forecasts/v1/daily/(\\d+)day/([^/]+)\\.json");
    private static final Pattern HOURLY = Pattern.compile("/forecasts/v1/hourly/(\\d+)hour/([^/]+)\\.json");
    private static final Pattern INDICES = Pattern.compile("/indices/v1/daily/(\\d+)day/(.+)\\.json");
    private static final Pattern RADAR = Pattern.compile("/imagery/v1/maps/radsat/(\\d+)x(\\d+)/([^/]+)\\.json");
    private static final Pattern IMAGE = Pattern.compile("/imagery/(?:radar|satellite)/([^/]+)/\\d+\\.png");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final double SIN_HORIZON = Math.sin(Math.toRadians(-0.833));
    private static final Map<String, String> REGIONS = Map.of("AFR", "Africa", "ASI", "Asia", "EUR", "Europe",
            "MEA", "Middle East", "NAM", "North America", "OCN", "Oceania", "SAM", "South America");
    /** AccuWeather icon numbers 1..44 -> phrase (9, 10, 27, 28 are unused upstream too). */
    private static final String[] PHRASES = ("|Sunny|Mostly sunny|Partly sunny|Intermittent clouds|Hazy sunshine|"
            + "Mostly cloudy|Cloudy|Dreary|||Fog|Showers|Mostly cloudy w/ showers|Partly sunny w/ showers|"
            + "Thunderstorms|Mostly cloudy w/ t-storms|Partly sunny w/ t-storms|Rain|Flurries|Mostly cloudy w/ flurries|"
            + "Partly sunny w/ flurries|Snow|Mostly cloudy w/ snow|Ice|Sleet|Freezing rain|||Rain and snow|Hot|Cold|"
            + "Windy|Clear|Mostly clear|Partly cloudy|Intermittent clouds|Hazy moonlight|Mostly cloudy|"
            + "Partly cloudy w/ showers|Mostly cloudy w/ showers|Partly cloudy w/ t-storms|Mostly cloudy w/ t-storms|"
            + "Mostly cloudy w/ flurries|Mostly cloudy w/ snow").split("\\|", -1);
    // Per sky class 0..9 (clear, mostly clear, partly cloudy, intermittent, mostly cloudy, cloudy,
    // fog/haze, showers, thunderstorms, rain): cloud cover %, precipitation probability %.
    private static final int[] CLOUD = {4, 15, 35, 50, 75, 95, 85, 75, 85, 100};
    private static final int[] PROB = {0, 2, 5, 8, 15, 25, 10, 55, 65, 85};
    /** Index id, name, ascending (a higher value is worse). Unknown ids are answered generically. */
    private static final Object[][] INDEX_TABLE = {{1, "Running Forecast", false}, {4, "Bicycling Forecast", false},
            {12, "Stargazing Forecast", false}, {25, "Common Cold Forecast", true},
            {29, "Outdoor Activity Forecast", false}, {34, "Soil Moisture Forecast", false},
            {40, "Driving Travel Index", false}};

    /** What every radar/satellite frame URL answers: a 1x1 transparent PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR42mNgAAIAAAUAAen63NgAAAAASUVORK5CYII=");

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<City> cities;
    private final Map<String, City> byKey = new HashMap<>();

    private WeatherServer(HttpServer http, List<City> cities) {
        this.http = http;
        this.cities = cities;
        cities.forEach(c -> byKey.put(c.key(), c));
        this.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "weatherstub"); t.setDaemon(true); return t; });
    }

    /** Starts serving on 127.0.0.1:port (0 picks a free port) with the cities in citiesFile. */
    public static WeatherServer start(int port, String citiesFile) throws IOException {
        List<City> cities = loadCities(Path.of(citiesFile));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        WeatherServer server = new WeatherServer(http, cities);
        http.createContext("/", server::handle);
        http.setExecutor(server.pool);
        http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String file = args.length > 1 ? args[1] : "stubs/server/cities.csv";
        WeatherServer s = start(port, file);
        System.out.println("Weather stub server at http://127.0.0.1:" + s.port() + "/ (" + s.cities.size()
                + " cities from " + file + ")");
    }

    static List<City> loadCities(Path file) throws IOException {
        List<City> out = new ArrayList<>();
        Map<String, Integer> col = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.strip().startsWith("#")) continue;
            String[] f = line.split(",", -1);
            if (col == null) {
                col = new HashMap<>();
                for (int i = 0; i < f.length; i++) col.put(f[i].strip(), i);
                continue;
            }
            Map<String, Integer> c = col;
            java.util.function.Function<String, String> g = n -> c.containsKey(n) && c.get(n) < f.length ? f[c.get(n)].strip() : "";
            java.util.function.ToDoubleFunction<String> d = n -> g.apply(n).isEmpty() ? 0 : Double.parseDouble(g.apply(n));
            out.add(new City(g.apply("key"), g.apply("name"), g.apply("englishName").isEmpty() ? g.apply("name") : g.apply("englishName"),
                    g.apply("countryId"), g.apply("countryName"), g.apply("adminId"), g.apply("adminName"), g.apply("adminType"),
                    g.apply("regionId"), d.applyAsDouble("lat"), d.applyAsDouble("lon"), ZoneId.of(g.apply("timeZone")),
                    d.applyAsDouble("elevation"), g.apply("postalCode"), (int) d.applyAsDouble("rank"), d.applyAsDouble("continentality")));
        }
        return out;
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    /** An error answer: HTTP status plus the Code/Message body the upstream service uses. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status; final String code;
        Fail(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) throw new Fail(405, "MethodNotAllowed", "Only GET is supported");
            Matcher m = IMAGE.matcher(path);
            if (m.matches()) {
                city(m.group(1));
                send(ex, 200, "image/png", PNG);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // Only the presence of apikey is checked, so any value is accepted, even an empty one;
            // the real service answers 401 for a key it does not recognise.
            if (!q.containsKey("apikey")) throw new Fail(401, "Unauthorized", "Api Authorization failed");
            String host = ex.getRequestHeaders().getFirst("Host");
            body = route(path, q, "http://" + (host == null ? "127.0.0.1:" + port() : host), Instant.now());
        } catch (Fail f) {
            status = f.status;
            body = o().put("Code", f.code).put("Message", f.getMessage()).put("Reference", path).toString();
        } catch (RuntimeException e) {
            status = 500;
            body = o().put("Code", "ServerError").put("Message", String.valueOf(e)).put("Reference", path).toString();
        }
        send(ex, status, JSON, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private City city(String key) {
        City c = byKey.get(key);
        if (c == null) throw new Fail(404, "ResourceNotFound", "Location key not found: " + key);
        return c;
    }

    private String route(String path, Map<String, String> q, String base, Instant now) {
        boolean metric = "true".equalsIgnoreCase(q.get("metric"));
        Matcher m;
        if (path.equals("/locations/v1/cities/geoposition/search.json")) return location(nearest(q.get("q")), now).toString();
        if ((m = SEARCH.matcher(path)).matches()) return json(search(m.group(1), m.group(2), q, now));
        if ((m = TOP.matcher(path)).matches())
            return json(cities.stream().limit(Integer.parseInt(m.group(1))).map(c -> location(c, now)).toList());
        if ((m = CURRENT.matcher(path)).matches()) return json(List.of(current(city(m.group(1)), now, base)));
        if ((m = DAILY.matcher(path)).matches())
            return daily(city(m.group(2)), clamp(Integer.parseInt(m.group(1)), 1, 45), metric, now, base).toString();
        if ((m = HOURLY.matcher(path)).matches())
            return json(hourly(city(m.group(2)), clamp(Integer.parseInt(m.group(1)), 1, 240), metric, now, base));
        if ((m = INDICES.matcher(path)).matches())
            return json(indices(clamp(Integer.parseInt(m.group(1)), 1, 15), m.group(2).split("/"), now, base));
        if ((m = RADAR.matcher(path)).matches())
            return radar(city(m.group(3)), m.group(1) + "x" + m.group(2), now, base).toString();
        throw new Fail(404, "ResourceNotFound", "Unknown path");
    }

    // ---- locations -------------------------------------------------------------------------------

    private City nearest(String latLon) {
        String[] p = latLon == null ? new String[0] : latLon.split(",");
        double lat, lon;
        try {
            lat = Double.parseDouble(p[0].trim());
            lon = Double.parseDouble(p[1].trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "BadRequest", "q must be <latitude>,<longitude>");
        }
        return cities.stream().min(Comparator.comparingDouble(c -> distanceKm(lat, lon, c.lat(), c.lon())))
                .orElseThrow(() -> new Fail(404, "ResourceNotFound", "No cities loaded"));
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private List<Obj> search(String country, String admin, Map<String, String> q, Instant now) {
        String text = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        int offset = 0;
        try { offset = Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0"))); } catch (NumberFormatException ignored) { }
        return cities.stream()
                .filter(c -> country == null || c.countryId().equalsIgnoreCase(country))
                .filter(c -> admin == null || c.adminId().equalsIgnoreCase(admin))
                .filter(c -> !text.isEmpty() && (c.name().toLowerCase(Locale.ROOT).startsWith(text)
                        || c.englishName().toLowerCase(Locale.ROOT).startsWith(text)))
                .skip(offset).map(c -> location(c, now)).toList();
    }

    static Obj location(City c, Instant now) {
        ZoneRules rules = c.zone().getRules();
        ZoneOffsetTransition next = rules.nextTransition(now);
        return o().put("Version", 1).put("Key", c.key()).put("Type", "City").put("Rank", c.rank())
                .put("LocalizedName", c.name()).put("EnglishName", c.englishName()).put("PrimaryPostalCode", c.postalCode())
                .put("Region", named(c.regionId(), REGIONS.getOrDefault(c.regionId(), c.regionId())))
                .put("Country", named(c.countryId(), c.countryName()))
                .put("AdministrativeArea", named(c.adminId(), c.adminName()).put("Level", 1)
                        .put("LocalizedType", c.adminType()).put("EnglishType", c.adminType()).put("CountryID", c.countryId()))
                .put("TimeZone", o().put("Code", DateTimeFormatter.ofPattern("zzz", Locale.US).format(now.atZone(c.zone())))
                        .put("Name", c.zone().getId()).put("GmtOffset", rules.getOffset(now).getTotalSeconds() / 3600.0)
                        .put("IsDaylightSaving", rules.isDaylightSavings(now))
                        .put("NextOffsetChange", next == null ? null : next.getInstant().toString()))
                .put("GeoPosition", o().put("Latitude", c.lat()).put("Longitude", c.lon()).put("Elevation", both(U.HEIGHT, c.elevation())))
                .put("IsAlias", false).put("SupplementalAdminAreas", List.of());
    }

    static Obj named(String id, String name) { return o().put("ID", id).put("LocalizedName", name).put("EnglishName", name); }

    // ---- weather model ---------------------------------------------------------------------------

    /** Deterministic pseudo-random number in [0,1) from a key and two numbers (splitmix-style). */
    static double u(String key, long a, long b) {
        long x = key.hashCode() * 0x9E3779B97F4A7C15L + a * 0xBF58476D1CE4E5B9L + b * 0x94D049BB133111EBL + b;
        x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
        x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
        return ((x ^ (x >>> 31)) >>> 11) * 0x1.0p-53;
    }

    /** u() for the local day, blended linearly into the next day's value so it moves smoothly. */
    static double smooth(City c, ZonedDateTime t, int tag) {
        long day = t.toLocalDate().toEpochDay();
        double f = t.toLocalTime().toSecondOfDay() / 86400.0;
        return u(c.key(), day, tag) * (1 - f) + u(c.key(), day + 1, tag) * f;
    }

    /** Sky class 0..9 (see CLOUD) for a local date and its 6-hour part 0..3. */
    static int cond(City c, LocalDate d, int part) {
        long e = d.toEpochDay();
        int base = (int) (10 * Math.pow(u(c.key(), e, 2), 1.3));
        return clamp(base + (int) (3 * u(c.key(), e * 4 + part, 3)) - 1, 0, 9);
    }

    /** Air temperature (C): annual mean from latitude and height, seasonal swing, day anomaly, diurnal cycle. */
    static double tempAt(City c, ZonedDateTime t) {
        double cosLat = Math.cos(Math.toRadians(c.lat()));
        double mean = -1 + 29.5 * cosLat * cosLat - 2 * c.continental() - 0.004 * c.elevation();
        double swing = Math.abs(c.lat()) * 0.18 * (0.6 + c.continental());
        double doy = t.getDayOfYear() + t.toLocalTime().toSecondOfDay() / 86400.0;
        double season = Math.signum(c.lat()) * Math.cos(2 * Math.PI * (doy - 201) / 365.25);
        double hour = t.toLocalTime().toSecondOfDay() / 3600.0;
        double diurnal = (1.5 + 3 * (1 - smooth(c, t, 2))) * (0.7 + 0.5 * c.continental());
        double anomaly = (2 + 5 * Math.abs(Math.sin(Math.toRadians(c.lat())))) * 2 * (smooth(c, t, 1) - 0.5);
        return mean + swing * season + anomaly + diurnal * Math.cos(2 * Math.PI * (hour - 15) / 24);
    }

    static double declination(int doy) { return Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (doy + 10) / 365.0)); }

    /** Equation of time in minutes. */
    static double eot(int doy) {
        double b = 2 * Math.PI * (doy - 81) / 365.0;
        return 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
    }

    /** Sine of the sun's altitude above the horizon at an instant. */
    static double sunAlt(City c, Instant t) {
        ZonedDateTime z = t.atZone(ZoneOffset.UTC);
        double minutes = z.toLocalTime().toSecondOfDay() / 60.0;
        double hourAngle = Math.toRadians((minutes + 4 * c.lon() + eot(z.getDayOfYear()) - 720) / 4);
        double phi = Math.toRadians(c.lat()), dec = declination(z.getDayOfYear());
        return Math.sin(phi) * Math.sin(dec) + Math.cos(phi) * Math.cos(dec) * Math.cos(hourAngle);
    }

    /** Sunrise and sunset (epoch seconds) on a local date, or null in polar day or night. */
    static long[] sunTimes(City c, LocalDate d) {
        double phi = Math.toRadians(c.lat()), dec = declination(d.getDayOfYear());
        double cosW = (SIN_HORIZON - Math.sin(phi) * Math.sin(dec)) / (Math.cos(phi) * Math.cos(dec));
        if (cosW < -1 || cosW > 1) return null;
        double w = Math.toDegrees(Math.acos(cosW)), noon = 720 - 4 * c.lon() - eot(d.getDayOfYear());
        long midnight = d.toEpochDay() * 86400;
        return new long[]{midnight + Math.round((noon - 4 * w) * 60), midnight + Math.round((noon + 4 * w) * 60)};
    }

    /** Moon age in days (0 = new moon) from the mean synodic month. */
    static double moonAge(Instant t) {
        double days = (t.getEpochSecond() - 947182440L) / 86400.0; // new moon 2000-01-06 18:14 UTC
        return ((days % 29.530589) + 29.530589) % 29.530589;
    }

    /** The weather at one instant, all in metric units. */
    static final class Wx {
        double temp, feel, shade, chill, dew, wetBulb, rh, wind, gust, dir, cloud, vis, ceiling, pressure, sinAlt;
        double precipProb, rainProb, snowProb, iceProb, thunderProb, precipMm, rainMm, snowCm, iceMm;
        int cond, icon, uv;
        boolean day;
    }

    static Wx wx(City c, ZonedDateTime t) {
        Wx w = new Wx();
        LocalDate d = t.toLocalDate();
        int hour = t.getHour();
        double j = u(c.key(), d.toEpochDay() * 24 + hour, 4), h = t.toLocalTime().toSecondOfDay() / 3600.0;
        w.cond = cond(c, d, hour / 6);
        w.temp = tempAt(c, t);
        w.sinAlt = sunAlt(c, t.toInstant());
        w.day = w.sinAlt > SIN_HORIZON;
        w.cloud = Math.round(clamp(CLOUD[w.cond] + 10 * j - 5, 0, 100));
        w.precipProb = Math.round(clamp(PROB[w.cond] + 20 * j - 10, 0, 100));
        boolean snow = w.temp <= -1, mixed = !snow && w.temp < 1.5;
        w.thunderProb = w.cond == 8 ? Math.round(w.precipProb * (snow || mixed ? 0.1 : 0.7)) : w.cond == 7 ? 5 : 0;
        w.rainProb = snow ? 0 : mixed ? Math.round(w.precipProb / 2) : w.precipProb;
        w.snowProb = snow ? w.precipProb : mixed ? Math.round(w.precipProb / 2) : 0;
        w.iceProb = mixed ? Math.round(w.precipProb / 4) : 0;
        w.precipMm = w.cond >= 7 ? new double[]{0.8, 2.5, 1.5}[w.cond - 7] * w.precipProb / 100 : 0;
        w.rainMm = snow ? 0 : mixed ? w.precipMm / 2 : w.precipMm;
        w.snowCm = snow ? w.precipMm : mixed ? w.precipMm * 0.4 : 0; // ~10:1 snow to liquid
        w.iceMm = mixed ? w.precipMm * 0.2 : 0;
        w.wind = 5 + 22 * smooth(c, t, 5) + 4 * Math.sin(2 * Math.PI * (h - 9) / 24) + (w.cond == 8 ? 12 : 0);
        w.gust = w.wind * 1.45 + 4;
        w.dir = 360 * smooth(c, t, 6);
        w.rh = clamp(48 + 0.3 * w.cloud + (w.cond >= 7 ? 18 : w.cond == 6 ? 25 : 0)
                - 12 * Math.cos(2 * Math.PI * (h - 15) / 24), 15, 100);
        double gamma = Math.log(w.rh / 100) + 17.62 * w.temp / (243.12 + w.temp);
        w.dew = 243.12 * gamma / (17.62 - gamma);
        double rh = w.rh, t0 = w.temp;
        w.wetBulb = Math.min(t0, t0 * Math.atan(0.151977 * Math.sqrt(rh + 8.313659)) + Math.atan(t0 + rh)
                - Math.atan(rh - 1.676331) + 0.00391838 * Math.pow(rh, 1.5) * Math.atan(0.023101 * rh) - 4.686035);
        double vapour = rh / 100 * 6.105 * Math.exp(17.27 * t0 / (237.7 + t0)), v16 = Math.pow(w.wind, 0.16);
        w.shade = t0 + 0.33 * vapour - 0.70 * w.wind / 3.6 - 4.0; // Steadman apparent temperature
        w.chill = t0 <= 10 && w.wind > 4.8 ? 13.12 + 0.6215 * t0 - 11.37 * v16 + 0.3965 * t0 * v16 : t0;
        w.feel = w.shade + (w.day ? 4 * Math.max(0, w.sinAlt) * (1 - w.cloud / 100) : 0);
        w.vis = w.cond == 6 ? 0.8 + 2 * j : w.cond >= 7 ? 6 + 4 * j : 16.1 - w.cloud / 25;
        w.ceiling = w.cloud < 15 ? 12200 : 300 + (100 - w.cloud) * 90;
        w.pressure = 1013 + 18 * (0.5 - smooth(c, t, 2)) + 8 * (smooth(c, t, 7) - 0.5);
        w.uv = w.day ? (int) Math.round(12.5 * Math.pow(Math.max(0, w.sinAlt), 2) * (1 - 0.6 * w.cloud / 100)) : 0;
        w.icon = icon(w.cond, w.day, w.temp, w.wind);
        return w;
    }

    /** AccuWeather icon number for a sky class; precipitation turns to snow or a wintry mix when cold. */
    static int icon(int cond, boolean day, double t, double wind) {
        if (cond >= 7) {
            if (t <= -1) return cond == 7 ? (day ? 21 : 43) : cond == 8 ? (day ? 23 : 44) : 22;
            if (t < 1.5) return cond == 7 ? 25 : cond == 8 ? 26 : 29;
            return cond == 7 ? (day ? 14 : 39) : cond == 8 ? (day ? 17 : 41) : 18;
        }
        if (cond == 6) return t > 20 ? (day ? 5 : 37) : 11;
        if (cond <= 2 && day && t >= 35) return 30;
        if (t <= -18) return 31;
        if (wind >= 45) return 32;
        return (day ? new int[]{1, 2, 3, 4, 6, 7} : new int[]{33, 34, 35, 36, 38, 7})[cond];
    }

    static String phrase(int icon) { return PHRASES[icon]; }

    static String tempWord(double c) {
        return c < -10 ? "bitterly cold" : c < 0 ? "cold" : c < 10 ? "chilly" : c < 18 ? "cool" : c < 25 ? "pleasant" : c < 31 ? "warm" : "hot";
    }

    static String uvText(int uv) {
        return uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : uv <= 10 ? "Very High" : "Extreme";
    }

    static Obj dir(double deg) {
        String[] names = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
        String n = names[(int) Math.round(deg / 22.5) % 16];
        return o().put("Degrees", (int) Math.round(deg) % 360).put("Localized", n).put("English", n);
    }

    /**
     * These links lead back to this server's own /weather/ paths, which route() has no case for,
     * whereas the real service's links open its web pages.
     */
    static String link(String base, City c, String what) { return base + "/weather/" + c.key() + "/" + what; }

    // ---- current conditions and hourly -----------------------------------------------------------

    static Obj current(City c, Instant now, String base) {
        ZonedDateTime t = now.atZone(c.zone()).truncatedTo(ChronoUnit.MINUTES);
        Wx w = wx(c, t);
        double[] temps = new double[25], rain = new double[25];
        for (int h = 0; h <= 24; h++) {
            Wx p = h == 0 ? w : wx(c, t.minusHours(h));
            temps[h] = p.temp;
            rain[h] = p.precipMm;
        }
        Obj precip = o();
        String[] names = {"Precipitation", "PastHour", "Past3Hours", "Past6Hours", "Past9Hours", "Past12Hours", "Past18Hours", "Past24Hours"};
        int[] hours = {1, 1, 3, 6, 9, 12, 18, 24};
        for (int i = 0; i < names.length; i++) precip.put(names[i], both(U.RAIN, Arrays.stream(rain, 0, hours[i]).sum()));
        Obj ranges = o();
        for (int n : new int[]{6, 12, 24}) {
            DoubleSummaryStatistics s = Arrays.stream(temps, 0, n + 1).summaryStatistics();
            ranges.put("Past" + n + "HourRange", o().put("Minimum", both(U.TEMP, s.getMin())).put("Maximum", both(U.TEMP, s.getMax())));
        }
        double trend = w.pressure - wx(c, t.minusHours(3)).pressure;
        String[] tend = trend > 0.8 ? new String[]{"Rising", "R"} : trend < -0.8 ? new String[]{"Falling", "F"} : new String[]{"Steady", "S"};
        return o().put("LocalObservationDateTime", ISO.format(t)).put("EpochTime", t.toEpochSecond())
                .put("WeatherText", phrase(w.icon)).put("WeatherIcon", w.icon).put("IsDayTime", w.day)
                .put("Temperature", both(U.TEMP, w.temp)).put("RealFeelTemperature", both(U.TEMP, w.feel))
                .put("RealFeelTemperatureShade", both(U.TEMP, w.shade)).put("RelativeHumidity", (int) Math.round(w.rh))
                .put("DewPoint", both(U.TEMP, w.dew))
                .put("Wind", o().put("Direction", dir(w.dir)).put("Speed", both(U.SPEED, w.wind)))
                .put("WindGust", o().put("Speed", both(U.SPEED, w.gust)))
                .put("UVIndex", w.uv).put("UVIndexText", uvText(w.uv)).put("Visibility", both(U.DIST, w.vis))
                .put("ObstructionsToVisibility", w.cond == 6 ? "F" : "").put("CloudCover", (int) w.cloud)
                .put("Ceiling", both(U.HEIGHT, w.ceiling)).put("Pressure", both(U.PRESS, w.pressure))
                .put("PressureTendency", o().put("LocalizedText", tend[0]).put("Code", tend[1]))
                .put("Past24HourTemperatureDeparture", both(U.DIFF, w.temp - temps[24]))
                .put("ApparentTemperature", both(U.TEMP, w.shade)).put("WindChillTemperature", both(U.TEMP, w.chill))
                .put("WetBulbTemperature", both(U.TEMP, w.wetBulb)).put("Precip1hr", both(U.RAIN, rain[0]))
                .put("PrecipitationSummary", precip).put("TemperatureSummary", ranges)
                .put("MobileLink", link(base, c, "current")).put("Link", link(base, c, "current"));
    }

    static List<Obj> hourly(City c, int n, boolean metric, Instant now, String base) {
        ZonedDateTime first = now.atZone(c.zone()).truncatedTo(ChronoUnit.HOURS).plusHours(1);
        List<Obj> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ZonedDateTime t = first.plusHours(i);
            Wx w = wx(c, t);
            out.add(o().put("DateTime", ISO.format(t)).put("EpochDateTime", t.toEpochSecond()).put("WeatherIcon", w.icon)
                    .put("IconPhrase", phrase(w.icon)).put("IsDaylight", w.day)
                    .put("Temperature", one(U.TEMP, w.temp, metric)).put("RealFeelTemperature", one(U.TEMP, w.feel, metric))
                    .put("WetBulbTemperature", one(U.TEMP, w.wetBulb, metric)).put("DewPoint", one(U.TEMP, w.dew, metric))
                    .put("Wind", o().put("Speed", one(U.SPEED, w.wind, metric)).put("Direction", dir(w.dir)))
                    .put("WindGust", o().put("Speed", one(U.SPEED, w.gust, metric)))
                    .put("RelativeHumidity", (int) Math.round(w.rh)).put("Visibility", one(U.DIST, w.vis, metric))
                    .put("Ceiling", one(U.HEIGHT, w.ceiling, metric)).put("UVIndex", w.uv).put("UVIndexText", uvText(w.uv))
                    .put("PrecipitationProbability", (int) w.precipProb).put("RainProbability", (int) w.rainProb)
                    .put("SnowProbability", (int) w.snowProb).put("IceProbability", (int) w.iceProb)
                    .put("TotalLiquid", one(U.RAIN, w.precipMm, metric)).put("Rain", one(U.RAIN, w.rainMm, metric))
                    .put("Snow", one(U.SNOW, w.snowCm, metric)).put("Ice", one(U.RAIN, w.iceMm, metric))
                    .put("CloudCover", (int) w.cloud).put("MobileLink", link(base, c, "hourly")).put("Link", link(base, c, "hourly")));
        }
        return out;
    }

    // ---- daily forecast --------------------------------------------------------------------------

    /** Aggregates of the hourly weather over one half (day 7-19 h or night 19-7 h) of a forecast day. */
    static final class Part {
        Wx rep;
        double prob, thunder, rainP, snowP, iceP, liquid, rain, snow, ice, cloud, gust;
        int hours, rainHours, n;

        void add(Wx w) {
            prob = Math.max(prob, w.precipProb); thunder = Math.max(thunder, w.thunderProb);
            rainP = Math.max(rainP, w.rainProb); snowP = Math.max(snowP, w.snowProb); iceP = Math.max(iceP, w.iceProb);
            liquid += w.precipMm; rain += w.rainMm; snow += w.snowCm; ice += w.iceMm;
            cloud += w.cloud; gust = Math.max(gust, w.gust); n++;
            if (w.precipProb >= 50) { hours++; if (w.rainMm > 0) rainHours++; }
        }
    }

    /** One forecast day: starts 07:00 local, like the upstream daily forecasts. */
    static final class Day {
        LocalDate date; ZonedDateTime start; long[] sun; Part day = new Part(), night = new Part();
        double max = -999, min = 999, feelMax = -999, feelMin = 999, shadeMax = -999, shadeMin = 999, moonAge;
        int uv;

        Day(City c, LocalDate d) {
            date = d;
            start = d.atTime(7, 0).atZone(c.zone());
            sun = sunTimes(c, d);
            for (int h = 0; h < 24; h++) {
                Wx w = wx(c, start.plusHours(h));
                max = Math.max(max, w.temp); min = Math.min(min, w.temp);
                feelMax = Math.max(feelMax, w.feel); feelMin = Math.min(feelMin, w.feel);
                shadeMax = Math.max(shadeMax, w.shade); shadeMin = Math.min(shadeMin, w.shade);
                uv = Math.max(uv, w.uv);
                (h < 12 ? day : night).add(w);
                if (h == 6) day.rep = w;    // 13:00
                if (h == 15) night.rep = w; // 22:00
            }
            moonAge = moonAge(start.plusHours(5).toInstant());
        }

        /** Polar day counts 24 h, polar night 0 h. */
        double daylightHours() { return sun != null ? (sun[1] - sun[0]) / 3600.0 : day.rep.day ? 24 : 0; }

        int partIcon(boolean isDay) { Wx w = (isDay ? day : night).rep; return icon(w.cond, isDay, w.temp, w.wind); }
    }

    static Obj daily(City c, int n, boolean metric, Instant now, String base) {
        LocalDate today = now.atZone(c.zone()).toLocalDate();
        List<Day> week = new ArrayList<>();
        for (int i = 0; i < Math.max(n, 7); i++) week.add(new Day(c, today.plusDays(i)));
        List<Obj> days = new ArrayList<>();
        for (Day x : week.subList(0, n)) {
            double meanF = f((x.max + x.min) / 2);
            // The moon rises ~49 min later each day of its age; it sets ~12 h 25 min after rising.
            long moonRise = (x.sun == null ? x.start.toEpochSecond() : x.sun[0]) + Math.round(x.moonAge * 48.76 * 60) % 86400;
            Obj sun = x.sun == null ? o() : riseSet(c, x.sun[0], x.sun[1]);
            // Moonrise and moonset are derived from the mean moon age and the sunrise alone, so
            // they ignore latitude and the moon's real orbit; the real service gives the actual
            // times for the place.
            Obj moon = riseSet(c, moonRise, moonRise + 44700).put("Phase", moonPhase(x.moonAge)).put("Age", (int) Math.round(x.moonAge));
            // Air quality is a pseudo-random value from 15 to 84 for each city and date, not a
            // measurement. Its category only ever reads Good (below 50) or Moderate, while the
            // real index also has worse categories.
            int aq = (int) (15 + 70 * u(c.key(), x.date.toEpochDay(), 20));
            List<Obj> air = new ArrayList<>(List.of(o().put("Name", "AirQuality").put("Value", aq)
                    .put("Category", aq < 50 ? "Good" : "Moderate").put("CategoryValue", aq < 50 ? 1 : 2).put("Type", "Ozone")));
            for (String name : new String[]{"Grass", "Mold", "Ragweed", "Tree"}) { // pollen rises with warmth
                int v = (int) (60 * clamp((x.max - 5) / 20, 0, 1) * u(c.key() + name, x.date.toEpochDay(), 21));
                air.add(o().put("Name", name).put("Value", v).put("Category", v < 15 ? "Low" : v < 40 ? "Moderate" : "High")
                        .put("CategoryValue", v < 15 ? 1 : v < 40 ? 2 : 3));
            }
            air.add(o().put("Name", "UVIndex").put("Value", x.uv).put("Category", uvText(x.uv))
                    .put("CategoryValue", x.uv <= 2 ? 1 : x.uv <= 5 ? 2 : x.uv <= 7 ? 3 : x.uv <= 10 ? 4 : 5));
            days.add(o().put("Date", ISO.format(x.start)).put("EpochDate", x.start.toEpochSecond())
                    .put("Sun", sun).put("Moon", moon)
                    .put("Temperature", range(x.min, x.max, metric)).put("RealFeelTemperature", range(x.feelMin, x.feelMax, metric))
                    .put("RealFeelTemperatureShade", range(x.shadeMin, x.shadeMax, metric))
                    .put("HoursOfSun", Math.round(x.daylightHours() * (1 - x.day.cloud / x.day.n / 100) * 10) / 10.0)
                    .put("DegreeDaySummary", o()
                            .put("Heating", metric ? v(Math.max(0, Math.round(18 - (x.max + x.min) / 2)), "C", 17) : v(Math.max(0, Math.round(65 - meanF)), "F", 18))
                            .put("Cooling", metric ? v(Math.max(0, Math.round((x.max + x.min) / 2 - 18)), "C", 17) : v(Math.max(0, Math.round(meanF - 65)), "F", 18)))
                    .put("AirAndPollen", air).put("Day", part(x, true, metric)).put("Night", part(x, false, metric))
                    .put("Sources", List.of("WeatherStub")).put("MobileLink", link(base, c, "daily")).put("Link", link(base, c, "daily")));
        }
        return o().put("Headline", headline(c, week.subList(0, 7), base)).put("DailyForecasts", days);
    }

    static Obj riseSet(City c, long rise, long set) {
        return o().put("Rise", ISO.format(Instant.ofEpochSecond(rise).atZone(c.zone()))).put("EpochRise", rise)
                .put("Set", ISO.format(Instant.ofEpochSecond(set).atZone(c.zone()))).put("EpochSet", set);
    }

    static Obj range(double min, double max, boolean metric) {
        return o().put("Minimum", one(U.TEMP, min, metric)).put("Maximum", one(U.TEMP, max, metric));
    }

    static Obj part(Day x, boolean isDay, boolean metric) {
        Part p = isDay ? x.day : x.night;
        int icon = x.partIcon(isDay);
        double t = isDay ? x.max : x.min;
        String longPhrase = icon == 30 || icon == 31 ? phrase(icon) : phrase(icon) + (icon >= 12 && icon <= 29 ? "; " : " and ") + tempWord(t);
        return o().put("Icon", icon).put("IconPhrase", phrase(icon)).put("ShortPhrase", phrase(icon)).put("LongPhrase", longPhrase)
                .put("PrecipitationProbability", (int) p.prob).put("ThunderstormProbability", (int) p.thunder)
                .put("RainProbability", (int) p.rainP).put("SnowProbability", (int) p.snowP).put("IceProbability", (int) p.iceP)
                .put("Wind", o().put("Speed", one(U.SPEED, p.rep.wind, metric)).put("Direction", dir(p.rep.dir)))
                .put("WindGust", o().put("Speed", one(U.SPEED, p.gust, metric)).put("Direction", dir(p.rep.dir)))
                .put("TotalLiquid", one(U.RAIN, p.liquid, metric)).put("Rain", one(U.RAIN, p.rain, metric))
                .put("Snow", one(U.SNOW, p.snow, metric)).put("Ice", one(U.RAIN, p.ice, metric))
                .put("HoursOfPrecipitation", p.hours).put("HoursOfRain", p.rainHours).put("CloudCover", (int) Math.round(p.cloud / p.n));
    }

    static String moonPhase(double age) {
        String[] names = {"New", "WaxingCrescent", "First", "WaxingGibbous", "Full", "WaningGibbous", "Last", "WaningCrescent"};
        return names[(int) Math.floor(age / 29.530589 * 8 + 0.5) % 8];
    }

    /** The wettest of the next seven days if it is likely wet, otherwise a dry-week summary. */
    static Obj headline(City c, List<Day> week, String base) {
        Day wet = week.stream().max(Comparator.comparingDouble(d -> Math.max(d.day.prob, d.night.prob))).orElseThrow();
        Obj h = o().put("MobileLink", link(base, c, "daily")).put("Link", link(base, c, "daily"));
        if (Math.max(wet.day.prob, wet.night.prob) >= 55) {
            int i = week.indexOf(wet);
            String when = i == 0 ? "today" : i == 1 ? "tomorrow" : wet.date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            Part p = wet.day.prob >= wet.night.prob ? wet.day : wet.night;
            String[] what = p.snowP > p.rainP ? new String[]{"Snow", "snow"} : p.iceP > 0 ? new String[]{"A wintry mix", "ice"}
                    : p.thunder >= 30 ? new String[]{"Thunderstorms", "thunderstorm"} : new String[]{"Rain", "rain"};
            return h.put("EffectiveDate", ISO.format(wet.start)).put("EffectiveEpochDate", wet.start.toEpochSecond())
                    .put("Severity", 4).put("Text", what[0] + " " + when).put("Category", what[1])
                    .put("EndDate", ISO.format(wet.start.plusDays(1))).put("EndEpochDate", wet.start.plusDays(1).toEpochSecond());
        }
        Day last = week.get(week.size() - 1);
        double warmest = week.stream().mapToDouble(d -> d.max).max().orElse(0);
        return h.put("EffectiveDate", ISO.format(week.get(0).start)).put("EffectiveEpochDate", week.get(0).start.toEpochSecond())
                .put("Severity", 7).put("Text", "Dry and " + tempWord(warmest) + " through "
                        + last.date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US)).put("Category", tempWord(warmest))
                .put("EndDate", ISO.format(last.start)).put("EndEpochDate", last.start.toEpochSecond());
    }

    // ---- indices and radar -----------------------------------------------------------------------

    /** segments: the key, then optionally an index id; anything else (e.g. groups/{id}) gets every index. */
    private List<Obj> indices(int n, String[] segments, Instant now, String base) {
        City c = city(segments[0]);
        List<Object[]> wanted = Arrays.asList(INDEX_TABLE);
        if (segments.length > 1 && segments[1].matches("-?\\d+")) { // else all (also for groups/{id})
            int id = Integer.parseInt(segments[1]);
            wanted = Collections.singletonList(Arrays.stream(INDEX_TABLE).filter(r -> (int) r[0] == id).findFirst()
                    .orElse(new Object[]{id, "Index " + id, false}));
        }
        LocalDate today = now.atZone(c.zone()).toLocalDate();
        List<Day> days = new ArrayList<>();
        for (int i = 0; i < n; i++) days.add(new Day(c, today.plusDays(i)));
        List<Obj> out = new ArrayList<>();
        for (Object[] row : wanted) {
            int id = (int) row[0];
            boolean asc = (boolean) row[2];
            for (Day x : days) {
                double value = Math.round(clamp(indexValue(id, x), 0, 10) * 10) / 10.0;
                int cat = clamp(1 + (int) (value / 2), 1, 5);
                String catName = (asc ? new String[]{"Low", "Moderate", "High", "Very High", "Extreme"}
                        : new String[]{"Poor", "Fair", "Good", "Very Good", "Excellent"})[cat - 1];
                out.add(o().put("Name", row[1]).put("ID", id).put("Ascending", asc).put("LocalDateTime", ISO.format(x.start))
                        .put("EpochDateTime", x.start.toEpochSecond()).put("Value", value).put("Category", catName)
                        .put("CategoryValue", cat).put("Text", row[1] + ": " + catName.toLowerCase(Locale.ROOT) + " on "
                                + x.date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US))
                        .put("MobileLink", link(base, c, "indices")).put("Link", link(base, c, "indices")));
            }
        }
        return out;
    }

    /** 0..10 from the day's temperature, rain, wind, cloud and moon. */
    static double indexValue(int id, Day x) {
        double wet = Math.max(x.day.prob, x.night.prob), wind = x.day.rep.wind, nightCloud = x.night.cloud / x.night.n;
        double moonLight = (1 - Math.cos(2 * Math.PI * x.moonAge / 29.530589)) / 2;
        return switch (id) {
            case 1 -> 10 - Math.abs(x.max - 15) / 2.5 - wet / 15 - wind / 15;
            case 4 -> 10 - Math.abs(x.max - 20) / 2.5 - wet / 12 - wind / 10;
            case 12 -> 10 * (1 - nightCloud / 100) - 3 * moonLight;
            case 25 -> 1 + Math.max(0, 12 - x.min) / 3 + (x.night.rep.rh - 50) / 15;
            case 29 -> 10 - Math.abs(x.max - 21) / 2.5 - wet / 12 - wind / 20;
            case 34 -> 2 + wet / 15 + x.day.rep.rh / 30;
            case 40 -> 10 - (x.day.snowP + x.night.snowP > 0 ? 6 : wet / 20) - (x.day.rep.cond == 6 ? 4 : 0);
            default -> 10 - wet / 12 - Math.abs(x.max - 20) / 3;
        };
    }

    /** Radar and satellite frames every 15 minutes over the past 1h45; the URLs point back here. */
    static Obj radar(City c, String size, Instant now, String base) {
        Instant last = now.truncatedTo(ChronoUnit.MINUTES).minusSeconds(now.atZone(ZoneOffset.UTC).getMinute() % 15 * 60L);
        Obj result = o().put("MobileLink", link(base, c, "radar")).put("Link", link(base, c, "radar"));
        for (String kind : new String[]{"Radar", "Satellite"}) {
            List<Obj> images = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                // Each frame URL leads back to the single transparent PNG served by handle(), so
                // the radar and satellite loops show no imagery, unlike the real service.
                images.add(o().put("Date", ISO.format(last.minusSeconds((7 - i) * 900L).atZone(c.zone())))
                        .put("Url", base + "/imagery/" + kind.toLowerCase(Locale.ROOT) + "/" + c.key() + "/" + i + ".png"));
            }
            result.put(kind, o().put("Size", size).put("Images", images));
        }
        return result;
    }

    // ---- units and JSON --------------------------------------------------------------------------

    /** Metric unit/type, imperial unit/type, imperial = metric * k + add, decimals for each. */
    enum U {
        TEMP("C", 17, "F", 18, 1.8, 32, 1, 0), DIFF("C", 17, "F", 18, 1.8, 0, 1, 0),
        SPEED("km/h", 7, "mi/h", 9, 0.621371, 0, 1, 1), DIST("km", 6, "mi", 2, 0.621371, 0, 1, 1),
        HEIGHT("m", 5, "ft", 0, 3.28084, 0, 0, 0), RAIN("mm", 3, "in", 1, 0.0393701, 0, 1, 2),
        SNOW("cm", 4, "in", 1, 0.393701, 0, 1, 1), PRESS("mb", 14, "inHg", 12, 0.02953, 0, 1, 2);
        final String mu, iu; final int mt, it, md, id; final double k, add;
        U(String mu, int mt, String iu, int it, double k, double add, int md, int id) {
            this.mu = mu; this.mt = mt; this.iu = iu; this.it = it; this.k = k; this.add = add; this.md = md; this.id = id; }
    }

    static Obj v(double value, String unit, int type) { return o().put("Value", value).put("Unit", unit).put("UnitType", type); }

    static Obj one(U u, double metricValue, boolean metric) {
        return metric ? v(round(metricValue, u.md), u.mu, u.mt) : v(round(metricValue * u.k + u.add, u.id), u.iu, u.it);
    }

    static Obj both(U u, double metricValue) { return o().put("Metric", one(u, metricValue, true)).put("Imperial", one(u, metricValue, false)); }

    static double f(double c) { return c * 1.8 + 32; }
    static double round(double v, int digits) { double p = Math.pow(10, digits); return Math.round(v * p) / p + 0.0; }
    static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }
    static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }

    static Obj o() { return new Obj(); }

    /** A JSON object written as it is built; null values are skipped. */
    static final class Obj {
        private final StringBuilder sb = new StringBuilder("{");
        Obj put(String key, Object value) {
            if (value == null) return this;
            write(sb.length() > 1 ? sb.append(',') : sb, key);
            write(sb.append(':'), value);
            return this;
        }
        @Override public String toString() { return sb + "}"; }
    }

    static String json(Object value) { StringBuilder sb = new StringBuilder(); write(sb, value); return sb.toString(); }

    static void write(StringBuilder sb, Object v) {
        if (v instanceof String s) {
            sb.append('"');
            for (char ch : s.toCharArray()) {
                if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
                else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                else sb.append(ch);
            }
            sb.append('"');
        } else if (v instanceof Double d) {
            sb.append(Double.isFinite(d) ? round(d, 4) : 0.0);
        } else if (v instanceof Collection<?> list) {
            sb.append('[');
            boolean first = true;
            for (Object x : list) { write(first ? sb : sb.append(','), x); first = false; }
            sb.append(']');
        } else {
            sb.append(v); // Obj, Integer, Long, Boolean
        }
    }
}
