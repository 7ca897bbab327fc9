/*
 * Keeps each city as a JSON file named by its key under the app files directory in accu/city.
 * loadCity and saveCity create that directory if it is missing and return null or false when it
 * cannot be made.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import base.aidl.RAccuCity;

import java.io.File;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.utils.FileUtils;

public class CityFileStore {

    public static RAccuCity loadCity(String key) {
        File rootDir = App.getAppContext().getFilesDir();
        File dataDir = new File(rootDir.getAbsolutePath() + "/accu/city/");

        if (dataDir.exists() || dataDir.mkdirs()) {
            File dataFile = new File(dataDir, key);
            byte[] bytes = FileUtils.readBytes(dataFile);
            // A null result from readBytes becomes a null city. Decoding here and encoding in
            // saveCity both use the platform default charset, so the two match.
            return bytes == null ? null : RAccuCity.from(new String(bytes));
        }

        return null;
    }

    public static boolean saveCity(RAccuCity city) {
        if (city == null) {
            return false;
        }

        File rootDir = App.getAppContext().getFilesDir();
        File dataDir = new File(rootDir.getAbsolutePath() + "/accu/city/");

        if (dataDir.exists() || dataDir.mkdirs()) {
            File dataFile = new File(dataDir, city.key);
            return FileUtils.writeBytes(RAccuCity.toJson(city).getBytes(), dataFile);
        }

        return false;
    }

    public static boolean deleteCity(String key) {
        File rootDir = App.getAppContext().getFilesDir();
        File dataDir = new File(rootDir.getAbsolutePath() + "/accu/city/");

        // Does not create the directory; a missing file gives false, and the file's deletion
        // result is returned otherwise.
        File cityFile = new File(dataDir, key);
        return cityFile.exists() ? cityFile.delete() : false;
    }
}
