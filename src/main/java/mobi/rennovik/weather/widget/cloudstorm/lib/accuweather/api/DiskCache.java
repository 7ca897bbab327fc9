/*
 * Stores and loads raw weather response text as files: one folder per location key, optionally
 * split by language, and one file per cache type. Reads run on the caller's thread under a
 * per-file read lock. Writes become CacheTask objects in a queue, and a WriteHandler on a
 * dedicated background thread saves them under the matching write lock. loadCurrent, loadHourly
 * and loadDaily read the cached text and hand it to the matching parser.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.AccuWeatherSdk;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCurrentWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.CurrentConditionsParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.DailyForecastParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.parser.HourlyForecastParser;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.params.BaseRequest;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.util.FileUtil;

/**
 * Disk cache for weather responses; writes are queued and done on a background thread.
 */
public class DiskCache {

    /**
     * Shared with WriteHandler, which takes one task per message; enqueue drops an older task for
     * the same path, so newer text for a file replaces text still waiting.
     */
    static final ConcurrentLinkedQueue<CacheTask> pendingWrites = new ConcurrentLinkedQueue<CacheTask>();
    private static Handler writeHandler = null;

    /**
     * One read-write lock per full file path, created lazily by getLock; this class only ever adds
     * entries.
     */
    private static ConcurrentHashMap<String, ReentrantReadWriteLock> locks = new ConcurrentHashMap<String, ReentrantReadWriteLock>();

    static {
        // The worker thread starts once at class load, and its looper backs writeHandler, so
        // queued writes run off the caller's thread.
        HandlerThread worker = new HandlerThread("WriteDisk");
        worker.start();
        writeHandler = new WriteHandler(worker.getLooper());
    }

    /**
     * Builds cache dir + separator + locationKey + "_L_" + language (language only when
     * useKeyedPath): key 123 with lang en gives <cache>/123_L_en, or <cache>/123_L_ with the flag
     * off. Reads pass to_create false and get "" when the folder is absent. Writes pass true so
     * the folder exists before the task is queued.
     */
    private static String buildPath(String locationKey, String lang, boolean to_create) {
        String path = AccuWeatherSdk.getCacheDirectory() + File.separator
                + locationKey + "_L_" + (CacheKeys.useKeyedPath ? lang : "");
        File folder = new File(path);
        if (!folder.exists()) {
            if (to_create) {
                folder.mkdir();
            } else {
                path = "";
            }
        }
        return path;
    }

    /**
     * Returns "" for an empty location key, or when FileUtil gives back null or no bytes, so
     * callers see every such case as no cache.
     */
    public static String readCache(BaseRequest request, int cacheType) {
        if (TextUtils.isEmpty(request.getLocationKey())) {
            return "";
        }

        String dirPath = getDirPath(request, false);
        String cacheKey = CacheKeys.nameOf(cacheType);
        final String fileName = dirPath + File.separator + cacheKey;
        // Readers of one path share the read lock but wait while a queued write to the same path
        // holds the write lock, so a read never sees a half-written file.
        ReentrantReadWriteLock lock = getLock(fileName);
        lock.readLock().lock();
        byte[] bytes = FileUtil.readBytes(new File(fileName));
        lock.readLock().unlock();
        // Decodes with the platform default charset, the same one writeFile uses through
        // getBytes().
        return bytes != null && bytes.length > 0 ? new String(bytes) : "";
    }

    private static String getDirPath(BaseRequest request, boolean to_create) {
        return buildPath(request.getLocationKey(), request.getLanguage(), to_create);
    }

    public static List loadHourly(BaseRequest request) throws Exception {
        // Hourly data is cache type 3. An empty cache reaches the parser as "", and
        // HourlyForecastParser decides what that yields.
        String hourlyRespond = DiskCache.readCache(request, 3);
        HourlyForecastParser hourParser = new HourlyForecastParser(hourlyRespond);
        return hourParser.parse();
    }

    /**
     * Returns the lock for the given file path, creating it on first use.
     */
    private synchronized static ReentrantReadWriteLock getLock(String filePath) {
        // The synchronized method makes this check and put one step, so two threads asking for the
        // same new path share one lock.
        if (locks.containsKey(filePath)) {
            return locks.get(filePath);
        } else {
            ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
            locks.put(filePath, lock);
            return lock;
        }
    }

    private static void enqueue(CacheTask task) {
        // Removing the equal task first (same path) and then adding moves that file's write to the
        // tail, carrying the newest text.
        if (pendingWrites.contains(task)) {
            pendingWrites.remove(task);
        }
        pendingWrites.add(task);
        // Each enqueue sends one message, but a replaced duplicate already had its own message, so
        // some messages find the queue empty, and WriteHandler then does nothing.
        writeHandler.sendEmptyMessage(1);
    }

    public static void writeCache(BaseRequest request, int cacheType, String result) {
        // Empty text is never queued, so an empty response cannot overwrite data already cached
        // for that type.
        if (TextUtils.isEmpty(request.getLocationKey()) || TextUtils.isEmpty(result)) {
            return;
        }

        String cacheDirPath = getDirPath(request, true);
        String cacheKey = CacheKeys.nameOf(cacheType);
        String filePath = cacheDirPath + File.separator + cacheKey;
        enqueue(new CacheTask(filePath, result));
    }

    /**
     * Should be called in background thread.
     *
     * @param result   contents we want to write.
     * @param filePath absolute file path.
     * @return true if success and vice versa
     */
    public static boolean writeFile(String result, String filePath) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        // The write lock waits for current readers of this path and blocks new ones until the
        // bytes are written.
        ReentrantReadWriteLock lock = getLock(filePath);
        lock.writeLock().lock();
        boolean success = FileUtil.writeBytes(result.getBytes(), new File(filePath));
        lock.writeLock().unlock();
        return success;
    }

    public static AccuDayWeather loadDaily(BaseRequest request) throws Exception {
        // Daily data is cache type 4; as with hourly data, empty text still goes to the parser.
        String dailyRespond = DiskCache.readCache(request, 4);
        DailyForecastParser dailyParser = new DailyForecastParser(dailyRespond);
        return dailyParser.parse();
    }

    public static AccuCurrentWeather loadCurrent(BaseRequest request) {
        // Unlike the hourly and daily loaders, this one checks the key and the cached text itself
        // and returns null instead of parsing empty text.
        if (TextUtils.isEmpty(request.getLocationKey())) {
            return null;
        }
        String cached = DiskCache.readCache(request, 2);
        if (!TextUtils.isEmpty(cached)) {
            CurrentConditionsParser parser = new CurrentConditionsParser(cached);
            return parser.parse();
        }
        return null;
    }

}
