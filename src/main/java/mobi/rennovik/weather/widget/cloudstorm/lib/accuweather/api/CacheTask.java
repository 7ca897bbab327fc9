/*
 * Holds one pending cache write, a file path and its text, and saves it through
 * DiskCache.writeFile. Equality and hash use only the path, so the write queue treats two tasks
 * for the same file as duplicates.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api;

public class CacheTask {

    final String path;
    final String content;

    public CacheTask(String path, String content) {
        this.path = path;
        this.content = content;
    }

    public boolean save() {
        return DiskCache.writeFile(content, path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheTask that = (CacheTask) o;

        return path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
