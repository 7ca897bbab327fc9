/*
 * Started service that routes widget intents. Each intent with the widget action carries an int
 * extra. A value of 2 opens the app, and any other value, including a missing extra read as -1,
 * starts a background weather load.
 */
package mobi.rennovik.weather.widget.cloudstorm.beautywidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Beauty Widget Update Service
 */

public class BeautyWidgetService extends Service {

    private WidgetUpdater updater;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The updater is built before the first onStartCommand, so the null check below only
        // guards against that ordering.
        updater = new WidgetUpdater(getApplicationContext());
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system receives a null intent, which is ignored here.
        if (updater != null && intent != null) {

            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {

                int widgetAction = intent.getExtras().getInt("mobi.rennovik.weather.widget.cloudstorm.ACTION_WIDGET", -1);
                if ("mobi.rennovik.weather.widget.cloudstorm.ACTION_WIDGET".equals(action)) {
                    // 2: the widget container was clicked
                    if (widgetAction == 2) {
                        updater.openApp();
                    } else {
                        updater.loadWeather(widgetAction);
                    }
                }
            }
        }
        // START_STICKY has the system recreate the service after it is killed, which leads to the
        // null-intent case above.
        return START_STICKY;
    }
}
