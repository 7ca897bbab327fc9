package mobi.rennovik.weather.widget.cloudstorm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuMessage;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.b.LocationWaiter;
import mobi.rennovik.weather.widget.cloudstorm.utils.ExecutorHolder;
import mobi.rennovik.weather.widget.cloudstorm.utils.LocationPermissionUtils;

/**
 * Finds the device's city: with the location permission and a network it waits for a fix, asks
 * the weather service for the city there, and opens the main screen once that city is stored.
 */
public class LocatingActivity extends Activity implements LocationWaiter.LocationCallback, Observer, View.OnClickListener {

    /**
     * Created on the main thread, so whatever it runs, runs there.
     */
    Handler handler = new Handler();
    LocationWaiter locationWaiter;
    private TextView statusView;
    private View retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locating);
        statusView = findViewById(R.id.locating_status_text);
        retryButton = findViewById(R.id.locating_retry_button);
        retryButton.setOnClickListener(this);

        AccuWeatherManager.getInstance().addObserver(this);
        // On first entry a missing permission is requested rather than reported.
        checkLocation(true);
    }

    @Override
    protected void onDestroy() {
        AccuWeatherManager.getInstance().deleteObserver(this);
        // Drops queued callbacks, so none runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Without the permission it is asked for when requestPermission is set, and reported
     * otherwise. With it, the network is checked off the main thread (LocatingNetworkCheck).
     */
    void checkLocation(boolean requestPermission) {
        if (LocationPermissionUtils.hasLocationPermission(this)) {
            statusView.setText(R.string.locating_waiting);
            retryButton.setVisibility(View.GONE);
            // The network check runs off the main thread; its result comes back through this
            // activity.
            ExecutorHolder.getExecutor().execute(new LocatingNetworkCheck(this));
        } else if (requestPermission) {
            LocationPermissionUtils.requestLocationPermission(this);
        } else {
            statusView.setText(R.string.locating_no_permission);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Called with false, so a refusal shows the retry button and does not ask again in a loop.
        checkLocation(false);
    }

    @Override
    public void onClick(View v) {
        // Retry may request the permission again.
        checkLocation(true);
    }

    @Override
    public void onCoordinates(double latitude, double longitude) {
        // The coordinates are narrowed to float. The city arrives later in update as action 4 or
        // 5.
        AccuWeatherManager.getInstance().requestLocation((float) latitude, (float) longitude, null);
    }

    @Override
    public void onTimeout() {
        // Retry starts over from the permission check.
        statusView.setText(R.string.locating_timeout);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * 4: the located city was stored as the first city; 5: it was added to the saved cities.
     */
    @Override
    public void update(Observable observable, Object data) {
        AccuMessage message = (AccuMessage) data;
        if (message.action == 4 || message.action == 5) {
            // Started before finish, so the main screen replaces this one.
            Navigator.startMain(this);
            finish();
        }
    }
}
