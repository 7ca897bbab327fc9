package mobi.rennovik.weather.widget.cloudstorm;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.Observable;
import java.util.Observer;

import base.aidl.RAccuCity;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuMessage;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.utils.DegreeChangeObserver;
import mobi.rennovik.weather.widget.cloudstorm.utils.DegreeType;
import mobi.rennovik.weather.widget.cloudstorm.view.DailyWeatherLayout;
import mobi.rennovik.weather.widget.cloudstorm.view.DetailsView;
import mobi.rennovik.weather.widget.cloudstorm.view.RadarView;
import mobi.rennovik.weather.widget.cloudstorm.view.WidgetPickerView;

/**
 * The main screen: a pager over the current city's weather pages (details, daily, radar and the
 * widget gallery), with the saved cities in a drawer. The pages are bound again whenever the
 * manager reports new weather or another city, and when the temperature unit changes.
 */
public class MainActivity extends FragmentActivity implements Observer, View.OnClickListener,
        CityListFragment.CityListListener, DegreeChangeObserver.DegreeChangeListener {

    String[] pageTitles;
    DetailsView mainPage;
    DailyWeatherLayout dailyPage;
    RadarView radarPage;
    WidgetPickerView widgetPage;
    /**
     * The weather the pages show: the current city's.
     */
    AccuWeather weather;

    private DrawerLayout drawer;
    private ViewPager pager;
    private TextView cityTitle;
    private DegreeChangeObserver degreeObserver;
    /**
     * The same shared manager that the other screens observe.
     */
    private AccuWeatherManager manager = AccuWeatherManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.main_drawer);
        pager = findViewById(R.id.main_pager);
        cityTitle = findViewById(R.id.city_title);
        findViewById(R.id.open_drawer).setOnClickListener(this);

        pageTitles = getResources().getStringArray(R.array.main_page_titles);
        mainPage = new DetailsView(this);
        dailyPage = new DailyWeatherLayout(this);
        radarPage = new RadarView(this);
        widgetPage = new WidgetPickerView(this);

        CityListFragment cityList = new CityListFragment();
        cityList.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.city_drawer, cityList).commit();

        // Added after every page exists, because any message from the manager binds the pages.
        manager.addObserver(this);
        // Opened for a city (from the notification), that city is shown.
        RAccuCity city = getIntent().getParcelableExtra("city");
        if (city != null) {
            // Set after the observer is added, so the manager's report of the new city rebinds the
            // pages.
            manager.setCurrentCity(city);
        }
        degreeObserver = new DegreeChangeObserver(this);
        degreeObserver.register(this);
        // The splash only read the saved weather; stale cities are fetched again.
        manager.refreshCities();
    }

    /**
     * The pager gets its adapter with the first complete weather, since every page needs all of
     * its parts.
     */
    private void bindWeather() {
        RAccuCity city = manager.getCurrentCity();
        // With no current city the manager's default weather is shown.
        AccuWeather weather = city == null ? manager.getDefaultWeather() : manager.getWeather(city);
        // Null or incomplete weather leaves the pages as they were, so an early or partial update
        // changes nothing.
        if (!AccuWeather.checkValidation(weather)) {
            return;
        }
        this.weather = weather;
        cityTitle.setText(weather.mRAccuCity.localizedName);
        mainPage.setData(weather);
        // The adapter is set only once. Later weather goes to each page directly.
        if (pager.getAdapter() == null) {
            pager.setAdapter(new MainPagerAdapter(this));
        } else {
            dailyPage.setData(weather);
            radarPage.setData(weather);
            widgetPage.setData(weather);
        }
    }

    /**
     * Back from the settings, the pages show the units chosen there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindWeather();
    }

    @Override
    public void update(Observable observable, Object data) {
        int action = ((AccuMessage) data).action;
        // 101 and 102 only report the service connection.
        if (action != 101 && action != 102) {
            bindWeather();
        }
    }

    @Override
    public void onDegreeChanged(DegreeType newDegree) {
        // The pages read the unit when they are bound, so a unit change binds them again.
        bindWeather();
    }

    /**
     * A city was picked in the drawer; the manager's city change binds the pages.
     */
    @Override
    public void onCitySelected() {
        drawer.closeDrawers();
    }

    @Override
    public void onClick(View v) {
        // The drawer button is the only view that uses this listener.
        drawer.openDrawer(Gravity.START);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so a destroyed screen gets neither messages
        // nor unit changes.
        manager.deleteObserver(this);
        degreeObserver.unregister();
    }
}
