/*
 * Routes notification taps: reads the launching intent's action, starts the matching screen
 * through Navigator, then finishes. The main action opens the launcher, the hourly action opens
 * city weather, and the daily action opens city detail using the city and epoch_time extras.
 */
package mobi.rennovik.weather.widget.cloudstorm.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.cloudstorm.Navigator;
import mobi.rennovik.weather.widget.cloudstorm.R;

public class NotificationActivity extends Activity {

    public NotificationActivity() {}

    protected void onCreate(Bundle bundle)
    {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
        } else {
            super.onCreate(bundle);
            String action = intent.getAction();
            setContentView(R.layout.crash_upload);
            if(intent != null) {
                intent.getIntExtra("notify_type", 0);
            }
            // The same action string that BaseNotification puts on its content intent.
            if("com.qihoo.mm.weather.action.function.MAIN".equals(action)) {
                Intent launcherIntent = Navigator.createLauncherIntent(this);
                launcherIntent.putExtra("from", 1);
                startActivity(launcherIntent);
            } else if("com.qihoo.mm.weather.action.function.hourly_weather".equals(action)) {
                Navigator.startCityWeather(this);
            } else if("com.qihoo.mm.weather.action.function.daily_weather".equals(action)) {
                // city is null if the extra is missing and epoch_time defaults to 0. Both are
                // passed to Navigator as is.
                RAccuCity city = intent.getParcelableExtra("city");
                long epochTime = intent.getLongExtra("epoch_time", 0L);
                Navigator.startCityDetail(this, city, epochTime);
            }

            // Called after every branch, including unknown actions, so the activity always closes
            // once it has routed the tap.
            finish();
        }
    }

}
