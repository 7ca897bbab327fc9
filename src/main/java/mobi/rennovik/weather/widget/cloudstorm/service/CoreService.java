/*
 * Runs a started Android service that keeps the weather notification showing as a foreground
 * notification and hands out a binder for weather-data binds. onCreate builds the notification
 * manager, the binder and a WeatherNotifier, which calls back into postNotification and
 * cancelNotification. Each start command registers the screen/time and system-event receivers if
 * they are not yet registered, then refreshes the notifier; onDestroy unregisters them and
 * releases the notifier. The static running flag and receiverRegistered keep registration to one
 * pass per service life.
 */
package mobi.rennovik.weather.widget.cloudstorm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import base.aidl.ServiceBinder;
import mobi.rennovik.weather.widget.cloudstorm.AppEnv;
import mobi.rennovik.weather.widget.cloudstorm.CloudWeatherLoader;
import mobi.rennovik.weather.widget.cloudstorm.adv.MyService;
import mobi.rennovik.weather.widget.cloudstorm.notify.WeatherNotifier;

public class CoreService extends Service implements WeatherNotifier.NotifyCallback {

    NotificationManager notificationManager;
    /**
     * Static, so it can be read without an instance. It is set on the first start command and
     * cleared in onDestroy, and it gates receiver registration.
     */
    public static boolean running = false;
    /**
     * Tracks whether startForeground is in effect, so it is called once and stopForeground only
     * when needed.
     */
    private boolean foreground;
    /**
     * Guards against registering systemEventReceiver twice. onDestroy also uses it to decide
     * whether screenReceiver needs unregistering, since both are registered in the same step.
     */
    private boolean receiverRegistered;
    WeatherNotifier notifier = null;
    private ServiceHandler handler;
    private ServiceBinder binder;
    private BroadcastReceiver screenReceiver = new ScreenTimeReceiver(this);
    private BroadcastReceiver systemEventReceiver = new SystemEventReceiver(this);
    /**
     * This filter is only for systemEventReceiver. It covers power, connectivity, package and
     * close-dialog broadcasts.
     */
    private IntentFilter filter = new IntentFilter();

    public CoreService() {
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    private void registerSystemEventReceiver() {
        if (!receiverRegistered) {
            registerReceiver(systemEventReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * The core-service action makes onStartCommand schedule the automatic weather load as well as
     * refresh the notification.
     */
    public static void startCoreService(Context context) {
        Intent i = new Intent("mobi.rennovik.weather.widget.cloudstorm.ACTION_CORE_SERVICE");
        i.setClass(context, CoreService.class);
        context.startService(i);
    }

    /**
     * The flag is cleared before unregistering, so it stays false even if unregisterReceiver
     * throws.
     */
    private void unregisterSystemEventReceiver() {
        receiverRegistered = false;
        unregisterReceiver(systemEventReceiver);
    }

    /**
     * Uses a separate action, so onStartCommand only refreshes the notifier and skips the
     * auto-load scheduling.
     */
    public static void requestUpdateNotification(Context context) {
        Intent i = new Intent("mobi.rennovik.weather.widget.cloudstorm.ACTION_UPDATE_NOTIFICATION");
        i.setClass(context, CoreService.class);
        context.startService(i);
    }

    final void startAdvService(Context context) {
        MyService.showAdvIfDue(context);
    }

    final void prepareAdv(Context context) {
    }

    /**
     * Called back by WeatherNotifier. Nothing happens before onCreate has set the manager. Any
     * exception from stopForeground is swallowed after the flag is already cleared.
     */
    @Override
    public void cancelNotification(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            if (foreground) {
                try {
                    foreground = false;
                    stopForeground(true);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The first post promotes the service to foreground with this id and notification. Later posts
     * only go through notify, which replaces the notification with the same id.
     */
    @Override
    public void postNotification(int id, Notification notification) {
        if (!foreground) {
            startForeground(id, notification);
            foreground = true;
        }
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
    }

    /**
     * Only a bind intent carrying the weather-data action gets the binder built in onCreate. Any
     * other action, or a null intent, is refused with null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && AppEnv.WEATHER_DATA_ACTION.equals(action)) {
                return this.binder.getBinder();
            }
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        handler = new ServiceHandler(Looper.getMainLooper());
        binder = new ServiceBinder(this);
        notifier = new WeatherNotifier(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A service that was only bound, never started, registered neither receiver.
        if (receiverRegistered) {
            unregisterReceiver(screenReceiver);
            unregisterSystemEventReceiver();
        }
        // Resetting the static flag lets the next service instance register its receivers again.
        running = false;
        // The notifier is null only if onCreate never ran. Otherwise its notification is cancelled
        // before it is released.
        if (notifier != null) {
            notifier.cancelNotification();
            notifier.release();
        }
    }

    /**
     * Receivers are registered only while running is false. A later start of the same live service
     * goes straight to intent handling.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            // This local filter is for screenReceiver. It adds the time-tick, time-changed and
            // date-changed actions that the field filter lacks.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            registerReceiver(screenReceiver, filter);
            registerSystemEventReceiver();
        }

        // A null intent skips both the scheduling and the refresh.
        if (intent != null) {
            String action = intent.getAction();
            if ("mobi.rennovik.weather.widget.cloudstorm.ACTION_CORE_SERVICE".equals(action)) {
                CloudWeatherLoader.getInstance().scheduleAutoLoad();
            }
            // Every non-null start refreshes the notification, whatever action it carries.
            notifier.refresh();
        }

        // Not sticky: if the system kills the service, it is not recreated until something starts
        // it again.
        return START_NOT_STICKY;
    }

    /**
     * Bound to the main looper in onCreate. handleMessage ignores every message.
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

}
