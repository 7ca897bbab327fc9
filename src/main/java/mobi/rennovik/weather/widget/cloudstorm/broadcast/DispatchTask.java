/*
 * Delivers one queued broadcast on the executor. Under the manager's lock it checks again that a
 * listener is still registered and still lists the action, so intents queued before unregister or
 * an action change are dropped.
 */
package mobi.rennovik.weather.widget.cloudstorm.broadcast;

import android.content.Intent;

import java.util.List;

class DispatchTask implements Runnable {
    final ActionReceiver receiver;
    final String action;
    final Intent intent;

    DispatchTask(ActionReceiver receiver, String action, Intent intent) {
        this.receiver = receiver;
        this.action = action;
        this.intent = intent;
    }

    @Override
    public void run() {
        synchronized (receiver.manager.lock) {
            if (receiver.manager.listener == null) {
                return;
            }
            List actions = receiver.manager.listener.getActions();
            if (actions != null && actions.contains(action)) {
                receiver.manager.listener.onBroadcast(intent);
            }
        }
    }
}
