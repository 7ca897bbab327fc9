package mobi.rennovik.weather.widget.cloudstorm;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

/**
 * Facts about the process and the screen the app runs on.
 */
public class AppEnv {

    public static final String WEATHER_DATA_ACTION = AppConstants.WEATHER_DATA_ACTION;

    /**
     * The process that CoreService runs in (android:process in the manifest).
     */
    private static final String DAEMON_PROCESS_SUFFIX = ":daemon";

    /**
     * True unless this is the process that hosts CoreService.
     */
    public static boolean isNotDaemonProcess() {
        Context context = App.getAppContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list, or a list without this pid, makes the method report that this is not the
        // daemon.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    // A process without a name also counts as not the daemon. Matching is by
                    // suffix only.
                    return info.processName == null || !info.processName.endsWith(DAEMON_PROCESS_SUFFIX);
                }
            }
        }
        return true;
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth(App.getAppContext());
    }

    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight(App.getAppContext());
    }
}
