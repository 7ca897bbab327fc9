/*
 * Receives broadcasts registered by BroadcastManager and passes each intent that has a non-empty
 * action to the manager's current listener. Delivery happens at once on the receiving thread when
 * the listener reports busy, and otherwise later through a DispatchTask on the shared executor.
 */
package mobi.rennovik.weather.widget.cloudstorm.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import mobi.rennovik.weather.widget.cloudstorm.utils.ExecutorHolder;

class ActionReceiver extends BroadcastReceiver {

    final BroadcastManager manager;

    ActionReceiver(BroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent becomes an empty action, so the check below drops it.
        String action = (intent == null) ? "" : intent.getAction();
        BroadcastManager.ActionListener listener = manager.listener;
        if (!TextUtils.isEmpty(action) && listener != null) {
            if (listener.isBusy()) {
                listener.onBroadcast(intent);
            } else {
                ExecutorHolder.getExecutor().submit(new DispatchTask(this, action, intent));
            }
        }
    }
}
