/*
 * Delivers temperature-unit changes to one listener. register stores the listener and registers a
 * DegreeChangeReceiver for the "action_change_temp_unit" broadcast sent by
 * TemperatureUtils.notifyTemperatureUnitChanged; unregister removes both.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class DegreeChangeObserver {
    private Context context;
    private BroadcastReceiver receiver;

    DegreeChangeListener listener;

    public interface DegreeChangeListener {
        void onDegreeChanged(DegreeType newDegree);
    }

    public DegreeChangeObserver(Context context) {
        this.context = context;
        receiver = new DegreeChangeReceiver(this);
    }

    public void register(DegreeChangeListener l) {
        listener = l;
        IntentFilter filter = new IntentFilter("action_change_temp_unit");
        // From API 33 the receiver is registered as not exported, so only broadcasts from inside
        // the app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Call this only after register, because unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void unregister() {
        context.unregisterReceiver(receiver);
        listener = null;
    }
}
