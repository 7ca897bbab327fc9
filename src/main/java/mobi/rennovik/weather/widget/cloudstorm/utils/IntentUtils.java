/*
 * Reads an int extra, returning defaultVal when the intent is null or when reading the extra
 * throws; in that case the stack trace is printed first.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.Intent;

public class IntentUtils {
    public static int getIntExtraSafe(Intent intent, String name, int defaultVal) {
        int result = defaultVal;
        if (intent != null) {
            try {
                result = intent.getIntExtra(name, defaultVal);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
}
