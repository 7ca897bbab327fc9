/*
 * Coordinates one refresh of all saved cities. start runs CityLoadTask on a new thread, or defers
 * it until the observed city manager sends action 101 while its service is unbound. Fetch results
 * arrive through onWeatherUpdated and move onto the main thread, where each one stores its weather
 * and counts down pendingCount until callback.onFinished fires. stop clears the deferred start and
 * unregisters the observer.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import base.aidl.RAccuCity;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.utils.DefaultCityProvider;

public class WeatherLoader implements Observer,AccuWeatherFetcher.WeatherListener {

    public WeatherLoader(LoadCallback callback){
        this.callback = callback;
        cityProvider = DefaultCityProvider.getInstance();
        // Main-looper handler, so pendingCount decrements and city-manager updates all happen on
        // one thread while loading runs on a worker.
        mainHandler = new Handler(Looper.getMainLooper());
        cityManager = AccuWeatherManager.getInstance();
        cityManager.addObserver(this);
    }

    private void postCityUpdate(final RAccuCity city){
        mainHandler.post(new CityUpdateTask(this, city));
    }

    private void ignoreTag(String tag){

    }

    final void postWeather(final String locationKey,final AccuWeather weather){
        mainHandler.post(new WeatherPostTask(this, locationKey, weather));
    }

    /**
     * Static package-level bridges let the task classes reach these private methods.
     */
    static void callIgnoreTag(WeatherLoader loader, String tag){
        loader.ignoreTag(tag);
    }

    final void scheduleCountdown(String tag){
        // A zero delay still queues the countdown behind tasks already posted, such as the
        // WeatherPostTask from postWeather. The weather is therefore stored before the count
        // drops.
        mainHandler.postDelayed(new CountdownTask(this), 0L);
    }

    static void callPostCityUpdate(WeatherLoader loader, RAccuCity city){
        loader.postCityUpdate(city);
    }

    public interface LoadCallback {
        void onFinished(boolean queuedRequest);
    }

    Handler mainHandler;
    Context context = App.getAppContext();
    DefaultCityProvider cityProvider;
    LoadCallback callback;
    private Runnable refreshTask;
    private boolean pendingStart = false;

    AccuWeatherManager cityManager;
    /**
     * Written by CityLoadTask on its worker thread and read later by main-thread tasks.
     */
    RAccuCity firstCity;
    int pendingCount;
    private HashMap pendingWeathers = new HashMap();

    public void start(){
        // Created even when deferred, so update can start the same task later.
        refreshTask = new CityLoadTask(this);
        // wait for the service connection before loading
        if(!cityManager.isServiceBound()){
            pendingStart = true;
            return;
        }
        new Thread(refreshTask).start();
    }

    @Override
    public void onWeatherUpdated(final AccuWeather weather, final String locationKey, final String tag, final ResponseCodes codes) {
        mainHandler.post(new ResultDeliverTask(this, weather, locationKey, codes, tag));
    }

    public void stop(){
        refreshTask = null;
        pendingStart = false;
        cityManager.deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast requires every notification argument to be an AccuMessage.
        AccuMessage message = (AccuMessage) arg;

        switch (message.action){
            case 101:
                // Starts the deferred load only if start found the service unbound.
                if(pendingStart){
                    pendingStart = false;
                    new Thread(refreshTask).start();
                }
                break;
        }
    }
}
