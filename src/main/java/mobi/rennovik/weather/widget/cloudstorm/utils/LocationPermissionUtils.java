/*
 * Requests and checks location access by combining the runtime fine and coarse permissions with
 * the app-ops state of the fine-location op. hasLocationPermission needs both permissions granted
 * and, on API 19 and up, the op allowed as reported by isLocationOpAllowed.
 * requestLocationPermission shows the system dialog and, on API 19 to 22, also tries to reset all
 * op modes and allow the op directly.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

public class LocationPermissionUtils {
    public static void requestLocationPermission(Activity act) {
        // Request code 0 is the code the Activity's onRequestPermissionsResult receives for this
        // request.
        ActivityCompat.requestPermissions(act, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 0);
        // Any exception from the app-ops calls is swallowed, so the method still returns normally
        // after the dialog request.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            AppOpsManager appOpsManager = (AppOpsManager) act.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Log.d("LocatingActivity", "requestGPSPermission: setMode");
                appOpsManager.resetAllModes();
                // op code 1: fine location
                appOpsManager.setMode(1, Process.myUid(), act.getPackageName(), AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
            }
        }
    }

    public static boolean hasLocationPermission(Context context) {
        boolean result = true;
        boolean fineLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        boolean coarseLocation = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;

        // Below API 19, result stays true and only the two permission checks decide the outcome.
        if (Build.VERSION.SDK_INT >= 19) {
            result = isLocationOpAllowed(context);
        }

        return fineLocation && coarseLocation && result;
    }

    @TargetApi(19)
    private static boolean isLocationOpAllowed(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // op code 1: fine location
        int state = appOpsManager.checkOp(1, Process.myUid(), context.getPackageName());
        // Any mode other than MODE_ALLOWED counts as not allowed.
        return state == AppOpsManager.MODE_ALLOWED;
    }
}
