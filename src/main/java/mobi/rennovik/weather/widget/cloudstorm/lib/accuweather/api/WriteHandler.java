/*
 * Runs on the DiskCache worker thread: each message takes the oldest queued CacheTask, if there is
 * one, and saves it, so writes happen one at a time.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WriteHandler extends Handler {
    WriteHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        CacheTask task = DiskCache.pendingWrites.poll();
        if (task != null) {
            if (task.save()) {
            }
        }
    }
}
