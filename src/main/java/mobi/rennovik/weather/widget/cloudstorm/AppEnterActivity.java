package mobi.rennovik.weather.widget.cloudstorm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher's entry. It opens the splash page with the extras it was given ("from" is 1 when
 * the notification opened the app) and closes.
 */
public class AppEnterActivity extends Activity {

    public static void launch(Context context) {
        context.startActivity(Navigator.createLauncherIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WeatherPageActivity.class);
        // Copies every extra, "from" among them, to the splash page.
        intent.putExtras(getIntent());
        startActivity(intent);
        // Closed at once, so going back from the splash page skips this screen.
        finish();
    }
}
