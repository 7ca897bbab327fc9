package mobi.rennovik.weather.widget.cloudstorm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

import base.aidl.RAccuCity;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.b.LocationUpdates;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.AccuWeatherSdk;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.LocationParser;
import mobi.rennovik.weather.widget.cloudstorm.service.CoreService;
import mobi.rennovik.weather.widget.cloudstorm.utils.DefaultCityProvider;
import mobi.rennovik.weather.widget.cloudstorm.utils.ToastUtils;
import weatherstub.WeatherServer;

/**
 * Plays Android's part for the app under Robolectric: runs the weather server replacement with
 * the app pointed at it, starts the services and activities the app asks for, and answers the
 * binds with the binder the bound service returns.
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final WeatherServer server;
    public final List<Activity> opened = new ArrayList<>();
    /** Intents for screens outside the app (a store link, the permission dialog). */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
    /**
     * The time up to which the main looper has been advanced. step() moves it forward by the real
     * time elapsed since.
     */
    private long clock = System.currentTimeMillis();

    public AppHost() throws Exception {
        // The app's clock follows real time, frames included, as on a device.
        ShadowChoreographer.setPaused(true);
        startProcess();
        server = WeatherServer.start(0, "stubs/server/cities.csv");
        // Set once the server is up, because the address needs its port. stop() clears it again.
        System.setProperty("weather.api.host", "http://127.0.0.1:" + server.port());
    }

    /**
     * Robolectric keeps static state from test to test, where Android would start a new process:
     * the app's singletons are dropped and App.onCreate runs again, its earlier binds left alone.
     */
    private void startProcess() throws Exception {
        setStatic(AccuWeatherManager.class, "instance", null);
        setStatic(DefaultCityProvider.class, "instance", null);
        setStatic(ToastUtils.class, "instance", null);
        setStatic(AccuWeatherSdk.class, "cacheDir", null);
        // The app's LocationManager is installed here, so the tests' shadow of it reaches the
        // app's listeners.
        setStatic(LocationUpdates.class, "locationManager", app.getSystemService(Context.LOCATION_SERVICE));
        // A new list, so listeners from an earlier test receive no fixes in this one.
        setStatic(LocationUpdates.class, "listeners", new LinkedList<>());
        // The loader's holder keeps its instance across tests, so a fresh one is made through the
        // private constructor and put in its place.
        Constructor<CloudWeatherLoader> loader = CloudWeatherLoader.class.getDeclaredConstructor();
        loader.setAccessible(true);
        setStatic(Class.forName(CloudWeatherLoader.class.getName() + "$SingletonHolder"), "instance", loader.newInstance());
        // Reset before app.onCreate, so the restart does not see the service as running from an
        // earlier test.
        CoreService.running = false;
        // Every bind of the app is to CoreService with the weather data action.
        ComponentName name = new ComponentName(app, CoreService.class);
        // The service is created here and its binder taken before app.onCreate, so the binds the
        // app makes while starting are answered.
        IBinder binder = service(name).get().onBind(new Intent(AppEnv.WEATHER_DATA_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        app.onCreate();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public void stop() {
        server.stop();
        System.clearProperty("weather.api.host");
    }

    /** Stores cities as earlier runs of the app would have when they were picked, by location key. */
    public void saveCities(String... keys) throws Exception {
        // Each key is looked up in the server's top-cities list. A key missing from it is skipped
        // without error.
        JSONArray all = new JSONArray(get("/locations/v1/topcities/150.json"));
        for (String key : keys) {
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("Key").equals(key)) {
                    // The parser is given an empty string and gets its JSON directly.
                    LocationParser parser = new LocationParser("");
                    parser.json = all.getJSONObject(i);
                    DefaultCityProvider.getInstance().requestLocatingCity(RAccuCity.from(parser.parse()));
                    // Each city is processed before the next is requested, so cities are stored in
                    // the order given.
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }

    /** Opens the app with these cities saved and waits until the main screen shows weather. */
    public MainActivity startMain(String... keys) throws Exception {
        saveCities(keys);
        launch();
        // Waits for weather of any city, not of a particular one.
        if (!runUntil(() -> top() instanceof MainActivity && ((MainActivity) top()).weather != null)) {
            throw new AssertionError("the main screen shows no weather");
        }
        return (MainActivity) top();
    }

    /** The server's current conditions of a city. */
    public JSONObject current(String key) throws Exception {
        return new JSONArray(get("/currentconditions/v1/" + key + ".json")).getJSONObject(0);
    }

    /** The text a TextView below root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public String get(String path) throws Exception {
        // The key goes after "&" when the path already has a query and after "?" otherwise, for
        // example "/a?q=x&apikey=k".
        URL url = new URL("http://127.0.0.1:" + server.port() + path + (path.contains("?") ? "&" : "?") + "apikey=k");
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the app as the launcher does. */
    public void launch() {
        app.startActivity(Navigator.createLauncherIntent(app));
    }

    /** Does the host's part until the condition holds; false if it still doesn't after 20 seconds. */
    public boolean runUntil(BooleanSupplier condition) {
        // The timeout is real time, checked every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if the condition never held.
                return false;
            }
        }
        return false;
    }

    /** Does the host's part for the given time. */
    public void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The result is ignored: the condition only becomes true once the time is up.
        runUntil(() -> System.currentTimeMillis() >= end);
    }

    private void step() {
        long now = System.currentTimeMillis();
        // Messages come due as real time passes, for example 20 ms of posted work per 20 ms slept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
        clock = now;
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        while ((intent = shadowApp.getNextStartedService()) != null) {
            // Each started service is created once and then gets the start command, in the order
            // started.
            service(intent.getComponent()).withIntent(intent).startCommand(0, 0);
        }
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            // Intents without a component open screens outside the app. They are recorded but not
            // started.
            if (intent.getComponent() == null) {
                outside.add(intent);
                continue;
            }
            // setup() takes the activity through create, start and resume, as a launch would.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
            opened.add(controller.get());
        }
        // Runs what the new services and activities posted while they started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ServiceController<?> service(ComponentName name) {
        // One controller per service class, so a second start reaches the same instance as the
        // bind answered at startup.
        return services.computeIfAbsent(classOf(name), cls -> {
            ServiceController<?> controller = Robolectric.buildService((Class<? extends Service>) cls);
            controller.create();
            return controller;
        });
    }

    private static Class<?> classOf(ComponentName name) {
        try {
            return Class.forName(name.getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming an unknown class is a failure of the host, not of the app.
            throw new IllegalStateException(e);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        return (Class<? extends Activity>) classOf(intent.getComponent());
    }

    /** The activity on top: the last opened that is not finishing. */
    public Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap refuses zero sizes, so a window not yet laid out still gets a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
