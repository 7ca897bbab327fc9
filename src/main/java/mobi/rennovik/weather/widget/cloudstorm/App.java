package mobi.rennovik.weather.widget.cloudstorm;

import android.app.Application;
import android.content.Context;

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.AccuWeatherSdk;
import mobi.rennovik.weather.widget.cloudstorm.service.CoreService;

/**
 * The application. Its context is kept before any other class of the app is loaded, since static
 * initialisers read it. It sets up the weather library, binds the weather service and starts
 * CoreService, which nothing else does.
 */
public class App extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before onCreate, because attachBaseContext runs first; the Application outlives
        // every activity.
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The library is set up before the manager binds the service and CoreService starts.
        AccuWeatherSdk.init(this);
        AccuWeatherManager.getInstance().startService();
        CoreService.startCoreService(this);
    }
}
