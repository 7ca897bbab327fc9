/*
 * Keeps a small JSON file per base tag under the app's files directory. The file records when each
 * part of the weather (current, hourly, daily) was last stored, and staleness flags are derived
 * from those times. Each tag's file is read and written under its own read-write lock from a
 * synchronized map, so a write for one tag never blocks reads for another. Request types 1, 2 and
 * 3 select the "current", "hour" and "day" fields; getStaleFlags packs staleness into bits that
 * hasFlag decodes.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCache {

    private static Map<String, ReentrantReadWriteLock> locks = new HashMap<>();

    // Stale bits: 1 = current, 2 = daily, 4 = hourly; 7 means all are stale
    public static int getStaleFlags(String basicTag) {
        // An empty or null tag skips the file and falls through to report everything stale.
        if (!TextUtils.isEmpty(basicTag)) {
            ReentrantReadWriteLock lock = lockFor(basicTag);
            // Only the file read is held under the lock; JSON parsing happens after release.
            lock.readLock().lock();
            byte[] data = null;
            File cacheFile = getCacheFile(basicTag);
            // A missing file, or a cache directory that could not be created, leaves data null.
            if (fileExists(cacheFile)) {
                data = FileUtils.readBytes(cacheFile);
            }
            lock.readLock().unlock();
            if (data != null) {
                String cache = new String(data);
                try {
                    JSONObject object = new JSONObject(cache);
                    long currentCacheTime = object.optLong("current", -1);
                    long dailyCacheTime = object.optLong("day", -1);
                    long hourlyCacheTime = object.optLong("hour", -1);
                    int flags = 0;
                    // Current data stays fresh for one hour, hourly and daily data for four hours.
                    // Example: a current time stored 90 minutes ago is 5,400,000 ms off, above
                    // 3,600,000, so bit 1 is set.
                    if (isStale(3600000L, currentCacheTime)) {
                        flags |= 1;
                    }
                    if (isStale(14400000L, hourlyCacheTime)) {
                        flags |= 4;
                    }
                    if (isStale(14400000L, dailyCacheTime)) {
                        flags |= 2;
                    }
                    return flags;
                } catch (JSONException e) {
                }
            } else {
                // No readable data means nothing was cached, so all three bits are set.
                return 7;
            }
        }
        // Reached for an empty tag or unparsable JSON; both count as fully stale.
        return 7;
    }

    /**
     * Returns the stored millisecond time for type 1, 2 or 3. A missing file, missing field or
     * unparsable JSON returns -1, and so does an unknown type.
     */
    public static long getCachedValue(String basicTag, int type) {
        ReentrantReadWriteLock lock = lockFor(basicTag);
        lock.readLock().lock();
        byte[] data = null;
        long cacheTime = -1;
        File cacheFile = getCacheFile(basicTag);
        if (fileExists(cacheFile)) {
            data = FileUtils.readBytes(cacheFile);
        }
        lock.readLock().unlock();
        if (data != null) {
            String cache = new String(data);
            try {
                JSONObject object = new JSONObject(cache);
                switch (type) {
                    case 2:
                        cacheTime = object.optLong("hour", -1);
                        break;
                    case 3:
                        cacheTime = object.optLong("day", -1);
                        break;
                    case 1:
                        cacheTime = object.optLong("current", -1);
                        break;
                }
            } catch (JSONException e) {
            }
        }
        return cacheTime;
    }

    /**
     * Example: flags 6 with type 2 checks bit 4, and 6 & 4 equals 4, so the result is true. An
     * unknown type maps to 0, and anything & 0 equals 0, so it always reports true.
     */
    public static boolean hasFlag(int flags, int flag) {
        // maps a request type to its stale bit
        int compareFlag = 0;
        switch (flag) {
            case 2:
                compareFlag = 4;
                break;
            case 3:
                compareFlag = 2;
                break;
            case 1:
                compareFlag = 1;
                break;
        }
        return (flags & compareFlag) == compareFlag;
    }

    private static boolean isStale(long validSpan, long cacheTime) {
        // A missing or non-positive time is stale; Math.abs makes a time ahead of now stale too
        // once it is more than the span away.
        return cacheTime <= 0 || Math.abs(cacheTime - System.currentTimeMillis()) > validSpan;
    }

    private static boolean fileExists(File cacheFile) {
        return cacheFile != null && cacheFile.exists();
    }

    /**
     * Updates only this type's field and keeps the others. An unreadable file or unparsable JSON
     * starts from an empty object. Returns false for an empty tag.
     */
    public static boolean putValue(String basicTag, int type, long when) {
        if (!TextUtils.isEmpty(basicTag)) {
            ReentrantReadWriteLock lock = lockFor(basicTag);
            // The whole read-modify-write runs under the write lock, so two putValue calls for one
            // tag cannot drop each other's fields. The finally releases the lock even if an
            // exception escapes.
            lock.writeLock().lock();
            try {
                File cacheFile = getCacheFile(basicTag);
                JSONObject object = new JSONObject();
                if (fileExists(cacheFile)) {
                    byte[] data = FileUtils.readBytes(cacheFile);
                    if (data != null) {
                        String cache = new String(data);
                        try {
                            object = new JSONObject(cache);
                        } catch (JSONException e) {
                        }
                    }
                }
                // An unknown type writes the existing object back with no field changed.
                boolean result = false;
                try {
                    switch (type) {
                        case 1:
                            object.put("current", when);
                            break;
                        case 2:
                            object.put("hour", when);
                            break;
                        case 3:
                            object.put("day", when);
                            break;
                    }
                    // A JSONException from put skips the write and leaves the result false.
                    result = FileUtils.writeBytes(object.toString().getBytes(), cacheFile);
                } catch (JSONException e) {
                }
                return result;
            } finally {
                lock.writeLock().unlock();
            }
        }
        return false;
    }

    /**
     * Synchronized so that threads asking for the same new tag share one lock instance. Entries
     * are never removed, so the map gains one lock per distinct tag.
     */
    private synchronized static ReentrantReadWriteLock lockFor(String basicTag) {
        ReentrantReadWriteLock lock;
        if (locks.containsKey(basicTag)) {
            lock = locks.get(basicTag);
        } else {
            lock = new ReentrantReadWriteLock();
            locks.put(basicTag, lock);
        }
        return lock;
    }

    private static File getCacheFile(String basicTag) {
        Context context = App.getAppContext();
        File parent = context.getFilesDir();
        File cacheDir = new File(parent.getAbsolutePath() + "/accu/overdue/");
        // Creates the directory on first use; if mkdirs fails the method returns null, which
        // fileExists treats as absent.
        if (!fileExists(cacheDir)) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }
        // The base tag is used directly as the file name.
        return new File(cacheDir, basicTag);
    }
}
