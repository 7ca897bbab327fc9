package mobi.rennovik.weather.widget.cloudstorm.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mobi.rennovik.weather.widget.cloudstorm.Navigator;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.WeatherPageActivity;

public class NotificationActivity extends Activity {

    public NotificationActivity() {}

    /**
     * Routes the intent action to a screen, then finishes itself.
     */
    protected void onCreate(Bundle bundle)
    {
        Intent intent = getIntent();
        // Without an intent there is nothing to route, so it finishes at once.
        if(intent == null) {
            finish();
        } else {
            super.onCreate(bundle);
            String s = intent.getAction();
            setContentView(R.layout.crash_upload);
            if(intent != null) {
                intent.getIntExtra("notify_type", 0);
            }
            if("com.qihoo.mm.weather.action.function.MAIN".equals(s)) {
                Intent uIntent = Navigator.createLauncherIntent(this);
                uIntent.putExtra("from", 1);
                startActivity(uIntent);
            } else if("com.qihoo.mm.weather.action.function.hourly_weather".equals(s)
                    || "com.qihoo.mm.weather.action.function.daily_weather".equals(s)) {
                // Both open the weather page, as Navigator does, handing on the "city",
                // "epoch_time" and "to_page" extras it reads.
                Intent pageIntent = new Intent(this, WeatherPageActivity.class);
                pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pageIntent.putExtras(intent);
                startActivity(pageIntent);
            }

            finish();
        }
    }

}
