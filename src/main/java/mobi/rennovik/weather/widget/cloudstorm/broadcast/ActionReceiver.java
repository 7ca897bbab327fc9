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
        // A null intent, one with no action, or any broadcast after unregister is ignored.
        String action = (intent == null) ? "" : intent.getAction();
        if (!TextUtils.isEmpty(action) && manager.listener != null) {
            // A busy listener gets the intent directly on the receiving thread; otherwise delivery
            // moves to the shared executor.
            if (manager.listener.isBusy()) {
                manager.listener.onBroadcast(intent);
            } else {
                ExecutorHolder.getExecutor().submit(new DispatchTask(this, action, intent));
            }
        }
    }
}
