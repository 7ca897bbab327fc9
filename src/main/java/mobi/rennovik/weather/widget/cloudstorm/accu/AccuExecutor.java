package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the weather tasks on the main looper: each of them touches views or the manager's state,
 * which belong to the main thread.
 */
public class AccuExecutor {

    /**
     * Bound to the main looper when the class loads, so tasks run on the main thread whichever
     * thread posts them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        // Removes only runs still queued; a task already running is not stopped.
        handler.removeCallbacks(task);
    }

    public static void execute(Runnable task) {
        // Same as post: even on the main thread the task runs later, not inline.
        handler.post(task);
    }
}
