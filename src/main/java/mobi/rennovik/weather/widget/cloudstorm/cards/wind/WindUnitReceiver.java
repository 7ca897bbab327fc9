/*
 * Receives unit-change broadcasts for a WindUnitWatcher and passes the parsed unit to its current
 * listener, if one is set.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WindUnitReceiver extends BroadcastReceiver {
    final WindUnitWatcher owner;
    WindUnitReceiver(WindUnitWatcher watcher){
        this.owner = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "Wind_type" extra gives null, which obtain turns into MPerS.
        WindType type = WindType.obtain(intent.getStringExtra("Wind_type"));
        if(owner.listener != null){
            owner.listener.onWindUnitChanged(type);
        }
    }
}
