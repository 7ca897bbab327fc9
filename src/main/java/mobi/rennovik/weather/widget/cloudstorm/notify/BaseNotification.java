/*
 * Base for the app's ongoing status-bar notification. Subclasses call buildNotification to get a
 * pinned, maximum-priority notification whose tap opens NotificationActivity with a fixed action,
 * post it with showNotification, and receive queued work through a Handler that forwards to
 * onMessage. cancelNotification clears queued messages, removes notification id 257, and calls
 * onCancelled depending on an AppEnv process check.
 */
package mobi.rennovik.weather.widget.cloudstorm.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.ref.WeakReference;

import mobi.rennovik.weather.widget.cloudstorm.AppEnv;
import mobi.rennovik.weather.widget.cloudstorm.R;

public abstract class BaseNotification {

    protected static final String TAG = BaseNotification.class.getSimpleName();

    protected final Context context;

    protected final NotificationManagerCompat notificationManager;

    /**
     * Null until buildNotification runs.
     */
    protected Notification notification;

    protected boolean ready = true;

    protected NotificationHandler handler;

    /**
     * Holds its owner through a WeakReference so queued messages do not keep the notification
     * object alive. Messages that arrive after the owner is collected are dropped.
     */
    protected static final class NotificationHandler extends Handler {

        private final WeakReference owner;

        public NotificationHandler(BaseNotification owner) {
            this.owner = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner != null && owner.get() != null && msg != null) {
                ((BaseNotification) owner.get()).onMessage(msg);
            }
        }

    }

    public BaseNotification(Context context) {
        // Keeps the application context, so an Activity passed in is not retained by this object.
        this.context = context.getApplicationContext();
        this.notificationManager = NotificationManagerCompat.from(this.context);
        this.ready = true;
        // Handler's no-argument constructor binds to the calling thread's Looper, so construction
        // must happen on a thread that has one, such as the main thread.
        this.handler = new NotificationHandler(this);
    }

    protected abstract void onMessage(Message message);

    protected void buildNotification() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.mipmap.notify_statusbar_icon);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setSortKey("sort_key_00");
        // Below API 14 a fixed timestamp is used. Above 14, Long.MAX_VALUE marks it as the newest
        // so it sorts first, and exactly 14 uses the current time.
        if (Build.VERSION.SDK_INT < 14) {
            notificationBuilder.setWhen(17000000L);
        } else {
            if (Build.VERSION.SDK_INT > 14) {
                notificationBuilder.setWhen(Long.MAX_VALUE);
            } else {
                notificationBuilder.setWhen(System
                        .currentTimeMillis());
            }
        }
        this.notification = notificationBuilder.build();
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 257 is also the PendingIntent request code and the id that cancelNotification removes.
        intent.putExtra("notify_type", 257);
        intent.setAction("com.qihoo.mm.weather.action.function.MAIN");
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 257, so the
        // newest extras apply. FLAG_IMMUTABLE stops other senders from changing the intent.
        this.notification.contentIntent = PendingIntent.getActivity(context, 257, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Leaves the notification without custom RemoteViews until a subclass assigns one.
        this.notification.contentView = null;
    }

    protected void showNotification(int id, Notification notification) {
        try {
            // Any exception from posting is swallowed, so showing never throws to the caller.
            notificationManager.notify(id, notification);
        } catch (Exception e) {}
    }

    public void cancelNotification() {
        // A null token removes every queued message and callback, so no pending work can run after
        // cancelling.
        handler.removeCallbacksAndMessages(null);
        notificationManager.cancel(257);
        // onCancelled runs only when isNotDaemonProcess returns false.
        if (!AppEnv.isNotDaemonProcess()) {
            onCancelled();
        }
    }

    protected abstract void onCancelled();

}
