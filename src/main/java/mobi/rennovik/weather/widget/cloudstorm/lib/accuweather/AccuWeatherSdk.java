/*
 * Keeps the application context and a cache folder path as static state for the weather library.
 * init must run before getAppContext or getCacheDirectory, because both depend on the stored
 * context, and init also prepares the cache folder and the RequestManager.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.RequestManager;

public class AccuWeatherSdk {

    private static String cacheDir;
    
    private static Context appContext = null;

    public static Context getAppContext() {
        if (appContext == null) {
            // Reached whenever init has not yet stored a context.
            throw new NullPointerException("You must call AccuWeatherSdk.getAppContext() first !! ");
        }
        return appContext;
    }

    public static void init(Context context){
        appContext = context;
        getCacheDirectory();
        RequestManager.getInstance().init(context);
    }

    public static String getCacheDirectory(){
        // Computed once: the "accuweather" folder under the app's files directory is created if
        // missing, and its absolute path is cached for later calls.
        if(TextUtils.isEmpty(cacheDir)){
            File cache_dir = new File(getAppContext().getFilesDir(), "accuweather");
            if(!cache_dir.exists()){
                cache_dir.mkdir();
            }
            cacheDir = cache_dir.getAbsolutePath();
        }
        return cacheDir;
    }


}
