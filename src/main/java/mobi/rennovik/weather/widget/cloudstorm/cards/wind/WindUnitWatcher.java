/*
 * Lets one listener hear wind unit changes. startListening stores the listener and registers a
 * receiver for the change action, and stopListening unregisters it and drops the listener.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class WindUnitWatcher {
    private BroadcastReceiver receiver;
    /**
     * Package-private so WindUnitReceiver can read it.
     */
    Listener listener;
    private Context context;

    public WindUnitWatcher(Context context) {
        this.context = context;
        receiver = new WindUnitReceiver(this);
    }

    public void stopListening() {
        // Must follow startListening, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        context.unregisterReceiver(receiver);
        listener = null;
    }

    public void startListening(Listener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter("action_change_wind_unit");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public interface Listener {
        void onWindUnitChanged(WindType newUnit);
    }
}
