/*
 * Lazily creates one cached thread pool on first request and returns that same pool to every later
 * caller.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {

    private static ExecutorService executor = null;

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
