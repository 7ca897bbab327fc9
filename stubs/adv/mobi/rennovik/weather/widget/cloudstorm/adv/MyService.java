package mobi.rennovik.weather.widget.cloudstorm.adv;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not part of this project. It shows nothing.
 */
public class MyService {

    public static void showAdvIfDue(Context context) {
    }
}
