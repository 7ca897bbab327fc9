package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Forwards "action_change_temp_unit" broadcasts to one listener, between register and unregister.
 */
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

    /**
     * Pair each call with unregister. unregister clears the listener, so broadcasts that arrive
     * late are dropped.
     */
    public void register(DegreeChangeListener l) {
        listener = l;
        IntentFilter filter = new IntentFilter("action_change_temp_unit");
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
        listener = null;
    }
}
