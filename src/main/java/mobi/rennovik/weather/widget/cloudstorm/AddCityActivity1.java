/*
 * Lets the user type a city name and sends it as a search to the weather service over its binder
 * interface. The activity then lists the cities that come back and asks the manager for the
 * weather of the tapped one. The search reply arrives on SearchCallback and is posted through the
 * handler to the main thread. There it refills the cities list, which CityAdapter draws and
 * onItemClick indexes into. The outcome of a pick comes back separately, as an AccuMessage passed
 * to update, because the activity observes AccuWeatherManager from onCreate until onDestroy. The
 * locate button hands over to the locating screen instead of searching.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.aidl.AccuWeatherCallBack;
import base.aidl.RAccuCity;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAccuHourlyParams;
import base.aidl.RAccuIndicesParams;
import base.aidl.RAccuLocationParams;
import base.aidl.RAccuRadar;
import base.aidl.RAccuRadarParams;
import base.aidl.RAccuSearchParams;
import base.aidl.RAccuTopCityParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuMessage;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.accu.LanguageHelper;
import mobi.rennovik.weather.widget.cloudstorm.utils.ToastUtils;

/**
 * Searches the weather service for a city by name and adds the picked one. Once it is added, the
 * main screen opens when "skip_to_main" is set; otherwise the screen just closes.
 */
public class AddCityActivity1 extends Activity implements View.OnClickListener, OnItemClickListener, Observer {

    private final Handler handler = new Handler();
    /**
     * Shared by showCities, the adapter and onItemClick; in this class it is changed only on the
     * main thread and always followed by notifyDataSetChanged, so row positions match its indexes.
     */
    private final List<RAccuCity> cities = new ArrayList<>();
    private final CityAdapter adapter = new CityAdapter();
    /**
     * One Stub is passed with every search, so replies to earlier searches also reach showCities;
     * whichever reply arrives last decides the rows.
     */
    private final AccuWeatherCallBack searchCallback = new SearchCallback();
    private EditText searchEdit;
    private TextView messageView;
    /**
     * Read once in onCreate from the launching intent; false when the extra is absent.
     */
    private boolean skipToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
        skipToMain = getIntent().getBooleanExtra("skip_to_main", false);

        searchEdit = findViewById(R.id.add_city_search_edit);
        messageView = findViewById(R.id.add_city_message);
        RecyclerView resultList = findViewById(R.id.add_city_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
        findViewById(R.id.add_city_search_button).setOnClickListener(this);
        findViewById(R.id.add_city_locate_button).setOnClickListener(this);
        // The manager keeps a located city only while none is saved, as on first run.
        findViewById(R.id.add_city_locate_button).setVisibility(skipToMain ? View.VISIBLE : View.GONE);

        // Paired with deleteObserver in onDestroy; without that the manager would keep a reference
        // to this finished activity and go on calling update.
        AccuWeatherManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        AccuWeatherManager.getInstance().deleteObserver(this);
        // Drops search results that were posted but have not run yet, so showCities never runs
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_city_locate_button) {
            Navigator.startLocating(this);
            return;
        }

        // Every click other than locate comes from the search button, the only other view given
        // this listener. Spaces at either end are dropped, so an entry of "   " becomes "" and
        // counts as empty.
        String word = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            messageView.setText(R.string.add_city_empty_word);
            return;
        }

        RAccuSearchParams params = new RAccuSearchParams();
        params.searchWord = word;
        // The search request accepts only "Never" or "Always".
        params.alias = "Always";
        params.languageCode = LanguageHelper.getLanguageCode();
        try {
            // The reply arrives later on searchCallback, not as a return value of this call.
            AccuWeatherManager.getInstance().getService().requestSearch(params, searchCallback);
        } catch (RemoteException e) {
        }
    }

    /**
     * Replaces the rows with the found cities; null or empty means the name is unknown.
     */
    void showCities(List<RAccuCity> found) {
        cities.clear();
        if (found != null) {
            cities.addAll(found);
        }
        // With 3 found cities the list shows 3 rows and the message is cleared; with none the rows
        // empty and the not-found text appears.
        adapter.notifyDataSetChanged();
        if (cities.isEmpty()) {
            messageView.setText(R.string.add_city_not_found);
        } else {
            messageView.setText(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes cities as last shown; the result of the pick arrives later through
        // update, not here.
        AccuWeatherManager.getInstance().requestCityWeather(cities.get(position));
    }

    /**
     * 5: the picked city was added; 54: it has no valid weather; 4: the located city was stored,
     * and the locating screen opens the main screen itself.
     */
    @Override
    public void update(Observable observable, Object data) {
        AccuMessage message = (AccuMessage) data;
        // Any other action code is ignored.
        switch (message.action) {
            case 5:
                if (skipToMain) {
                    Navigator.startMain(this);
                }
                // Runs whether or not the main screen was opened, so this screen closes once its
                // city is added.
                finish();
                break;
            case 54:
                // The screen stays open so another row can be picked.
                ToastUtils.getInstance().showToastResId(R.string.add_city_invalid);
                break;
            case 4:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows each found city's name and reports a tapped row to onItemClick.
     */
    private class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; passing parent still
            // gives the row matching layout params.
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(cities.get(position).localizedName);
            // A new listener on each bind reads getAdapterPosition at click time instead of
            // capturing position, so a row reports its current index after the list changes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }

    /**
     * May be called on a binder thread, so the result is posted to the main thread. The other
     * replies are never requested here.
     */
    private class SearchCallback extends AccuWeatherCallBack.Stub {

        @Override
        public void onSearch(RAccuSearchParams params, final List locations, int resultCode) {
            // resultCode is not checked: only the list decides what is shown, and showCities
            // treats its elements as RAccuCity.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showCities(locations);
                }
            });
        }

        @Override
        public void onCurrentWeather(RAccuCurrParams param, RAccuCurrentWeather weather, int resultCode) {
        }

        @Override
        public void onHourlyWeather(RAccuHourlyParams params, List list, int resultCode) {
        }

        @Override
        public void onDailyWeather(RAccuDailyParams params, RAccuDailyWeather result, int resultCode) {
        }

        @Override
        public void onLocations(RAccuLocationParams params, List locations, int resultCode) {
        }

        @Override
        public void onTopCities(RAccuTopCityParams params, List locations, int resultCode) {
        }

        @Override
        public void onIndices(RAccuIndicesParams params, List list, int resultCode) {
        }

        @Override
        public void onRadar(RAccuRadarParams params, RAccuRadar result, int resultCode) {
        }
    }
}
