/*
 * Entry page that shows a SplashView and forwards to the main screen. With no saved city it opens
 * the add-city flow and finishes; otherwise it reads the city, time, day position and weather
 * passed in its intent. When the splash view calls execute, it starts MainActivity with the same
 * extras, runs the given callback, detaches itself and finishes; onFinished only finishes.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.splash.SplashView;
import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;

public class WeatherPageActivity extends Activity implements SplashView.Callback {

    private String toPage;
    private AccuWeatherManager accuManager;
    private SplashView pageView;
    private long epochTime;
    private int dailyPosition;
    private RAccuCity city;
    private AccuWeather accuWeather;

    public WeatherPageActivity() {
        accuManager = AccuWeatherManager.getInstance();
    }

    private void openMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        // The city and time it was opened for go on to the main page.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public void execute(Runnable callback) {
        openMainPage();
        if (callback != null) {
            callback.run();
        }
        // The listener is cleared before finishing so the splash view holds no reference to this
        // activity afterwards; the no-city path in onCreate does the same.
        pageView.setListener(null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageView = new SplashView(this);
        pageView.setListener(this);
        setContentView(pageView);

        toPage = getIntent().getStringExtra("to_page");

        // Without any saved city there is nothing to show, so the user goes straight to adding one
        // and this page closes.
        if (!CityStore.hasAnyCity(this)) {
            Navigator.startAddCity(this, true);
            pageView.setListener(null);
            finish();
        } else {
            city = getIntent().getParcelableExtra("city");
            // Time defaults to 0 and the day position to -1 when the sender left these extras out.
            epochTime = getIntent().getLongExtra("epoch_time", 0L);
            dailyPosition = getIntent().getIntExtra("dayly_postion", -1);
            accuWeather = getIntent().getParcelableExtra("accweather");
        }
    }
}
