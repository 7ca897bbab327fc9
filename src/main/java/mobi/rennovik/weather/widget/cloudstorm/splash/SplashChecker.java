/*
 * Decides when the splash can finish. The constructor posts message 1 to a SplashHandler on the
 * main looper, which reports success at once if cities are stored and otherwise calls startCheck
 * to run a WeatherLoader. When the loader calls onFinished, the loader is stopped and the result
 * goes to the SplashListener as onSuccess or onFailure.
 */
package mobi.rennovik.weather.widget.cloudstorm.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherLoader;

public class SplashChecker implements WeatherLoader.LoadCallback {


    private Context context;
    SplashListener listener;
    AccuWeatherManager weatherManager = AccuWeatherManager.getInstance();

    private WeatherLoader loader;
    private boolean connected = false;
    private Handler handler = new SplashHandler(this, Looper.getMainLooper());

    public SplashChecker(Context context, SplashListener listener) {
        this.context = context;
        this.listener = listener;
        // Posting the message instead of checking directly lets the constructor return first, so
        // the caller can finish its setup before any callback arrives.
        Message.obtain(handler, 1).sendToTarget();
    }

    final void startCheck() {
        loader = new WeatherLoader(this);
        loader.start();
    }


    @Override
    public void onFinished(boolean hasData) {
        // loader is set only by startCheck, so onFinished is expected only after that loader has
        // started.
        loader.stop();
        connected = hasData;
        if (hasData) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    public interface SplashListener {
        void onSuccess();

        void onFailure();
    }

}
