/*
 * Wraps one BroadcastReceiver that serves a single ActionListener. register builds an IntentFilter
 * from the listener's actions and registers the receiver with the application context, and
 * unregister detaches both. ActionReceiver and DispatchTask read listener, holding lock during
 * delivery. A manager holds at most one listener, so a second register is ignored until unregister
 * clears the first.
 */
package mobi.rennovik.weather.widget.cloudstorm.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.App;

public class BroadcastManager {

    private Context context = null;
    /**
     * Guards listener between register, unregister and DispatchTask, which delivers while holding
     * it.
     */
    final Object lock = new Object();
    ActionListener listener = null;
    private BroadcastReceiver receiver = new ActionReceiver(this);

    private BroadcastManager() {
    }

    public static BroadcastManager create() {
        return new BroadcastManager();
    }

    /**
     * Fetches the application context lazily on first use.
     */
    private Context getContext() {
        if (context == null) {
            context = App.getAppContext();
        }
        return context;
    }

    public void sendBroadcast(Intent intent) {
        if (intent != null) {
            getContext().sendBroadcast(intent);
        }
    }

    public void register(ActionListener listener) {
        // Returns without registering when a listener is already set or the new one has no
        // actions. A list such as ["", null] passes this check but leaves noAction true below, so
        // it is also rejected.
        if (this.listener != null || listener == null ||
                listener.getActions() == null || listener.getActions().isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        boolean noAction = true;
        for (String action : (List<String>) listener.getActions()) {
            if (!TextUtils.isEmpty(action)) {
                filter.addAction(action);
                noAction = false;
            }
        }
        if (noAction) {
            return;
        }
        // The listener is published before the receiver is registered, so the first delivered
        // intent already finds it.
        synchronized (lock) {
            this.listener = listener;
        }
        try {
            // From API 33 the receiver is registered as not exported, so it gets no broadcasts
            // from other apps. Any exception from registering is swallowed.
            if (Build.VERSION.SDK_INT >= 33) {
                getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
        }
    }

    public void unregister() {
        // listener is cleared first, so a DispatchTask still queued finds null and drops its
        // intent.
        synchronized (lock) {
            if (listener != null) {
                listener = null;
                try {
                    getContext().unregisterReceiver(receiver);
                } catch (Exception ignore) {
                }
            }
        }
    }

    public interface ActionListener {
        List getActions();

        void onBroadcast(Intent intent);

        boolean isBusy();
    }
}
