/*
 * Reports whether any network listed by ConnectivityManager is connected. There are two variants;
 * the second reaches the service through the application context and skips null entries.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Returns true at the first connected entry, and false when the service or its list is missing
     * or when no entry is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            final NetworkInfo[] networks = cm.getAllNetworkInfo();
            if (networks != null) {
                final int N = networks.length;
                for (int i = 0; i < N; i++) {
                    if (networks[i].isConnected()) return true;
                }
            }
        }
        return false;
    }

    /**
     * Going through getApplicationContext lets callers pass an Activity or Service while still
     * asking the application-level service.
     */
    public static Object getSystemServiceSafe(Context context, String name) {
        return context.getApplicationContext().getSystemService(name);
    }

    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemServiceSafe(context, Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
            if (netInfos != null) {
                for (NetworkInfo netInfo : netInfos) {
                    if (netInfo != null && netInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
