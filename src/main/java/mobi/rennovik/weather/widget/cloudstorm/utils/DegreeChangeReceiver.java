package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reads the "degree" extra set by TemperatureUtils.notifyTemperatureUnitChanged. Passes the
 * resulting DegreeType to the owner's current listener, if there is one.
 */
class DegreeChangeReceiver extends BroadcastReceiver {
    final DegreeChangeObserver owner;

    DegreeChangeReceiver(DegreeChangeObserver observer) {
        this.owner = observer;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String degree = intent.getStringExtra("degree");
        DegreeType type = DegreeType.obtain(degree);
        if (owner.listener != null) {
            owner.listener.onDegreeChanged(type);
        }
    }
}
