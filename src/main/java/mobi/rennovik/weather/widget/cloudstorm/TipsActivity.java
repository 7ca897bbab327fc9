package mobi.rennovik.weather.widget.cloudstorm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.aidl.AccuWeatherRequest;
import base.aidl.RAccuIndices;
import base.aidl.RAccuIndicesParams;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.LanguageHelper;
import mobi.rennovik.weather.widget.cloudstorm.cards.tips.TipsWeatherCardView;
import mobi.rennovik.weather.widget.cloudstorm.service.CoreService;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;
import mobi.rennovik.weather.widget.cloudstorm.view.CircleImageView;

/**
 * The tips screen of one city: UV and dressing rows worked out from the extras, then one row per
 * index the service returns that TipsType knows, and a footer spacer.
 */
public class TipsActivity extends Activity {
    /**
     * Rebuilt from scratch by each showTips call; the adapter created there reads this list.
     */
    List<TipItem> tipItems = new ArrayList<>();
    LayoutInflater inflater;
    int badgeRadius;
    int uvIndex;
    View loadingView;
    View errorView;
    AccuWeatherRequest weatherRequest;

    private RecyclerView recyclerView;
    private TipsServiceConnection serviceConnection;
    private String locationKey;
    private int maxTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        inflater = getLayoutInflater();
        // Truncated to whole pixels, e.g. 10dp at density 2.625 is 26.25 and gives 26.
        badgeRadius = DisplayUtils.dpToPx(this, 10);

        Intent intent = getIntent();
        locationKey = intent.getStringExtra("locationKey");
        // -1 when the extra is missing; showTips then labels the UV row as weakest.
        uvIndex = intent.getIntExtra("uv_index", -1);
        // 0 when the extra is missing, and the Dressing row then shows 0.
        maxTemp = intent.getIntExtra("max_temp", 0);
        // The starter must put this extra: its city's localized name is read at once for the
        // title.
        AccuWeather weather = intent.getParcelableExtra("etras_weather_data");
        setTitle(weather.mRAccuCity.localizedName);

        recyclerView = findViewById(R.id.tips_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(R.id.tips_loading_view);
        errorView = findViewById(R.id.tips_error_view);
        errorView.setOnClickListener(new TipsRetryListener(this));

        // The service connection asks for the tips once the binder arrives.
        serviceConnection = new TipsServiceConnection(this);
        Intent service = new Intent(this, CoreService.class);
        service.setAction(AppEnv.WEATHER_DATA_ACTION);
        // BIND_AUTO_CREATE starts CoreService if it is not running; onDestroy undoes the bind.
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService in onCreate; each bind needs exactly one unbind.
        unbindService(serviceConnection);
    }

    /**
     * Asks for today's indices of the city, with details so that each carries its text.
     */
    void requestTips() {
        // Needs weatherRequest set, so this runs only after the binder has arrived.
        RAccuIndicesParams params = new RAccuIndicesParams();
        params.locationKey = locationKey;
        params.detail = true;
        params.languageCode = LanguageHelper.getLanguageCode();
        try {
            weatherRequest.requestIndices(params, new TipsCallback(this));
        } catch (RemoteException e) {
            // A RemoteException means the call did not reach the service, so no reply will come.
            showError();
        }
    }

    /**
     * Lists UV and dressing first, then the valid indices whose id a TipsType carries, in the
     * service's order. A UV index below 0 reads weakest, as on the tips card.
     */
    void showTips(List result) {
        // Clearing first stops a second answer, for example after a retry, from adding rows to the
        // old list.
        tipItems.clear();
        int uvRes = TipsWeatherCardView.getUvTipRes(uvIndex);
        TipItem uv = new TipItem(TipsType.UvIndex, getString(R.string.weather_card_view_uv_index), getString(R.string.tips_uv_desc), uvIndex);
        uv.uvText = getString(uvRes == -1 ? R.string.tips_uv_weakest : uvRes);
        tipItems.add(uv);
        tipItems.add(new TipItem(TipsType.Dressing, getString(R.string.weather_card_view_dressing), getString(R.string.tips_dressing_desc), maxTemp));
        for (Object o : result) {
            RAccuIndices indices = (RAccuIndices) o;
            // Indices whose id no type carries are dropped. An index repeated in the result gives
            // a repeated row.
            for (TipsType type : TipsType.values()) {
                if (type.indexId == indices.id && indices.isValide()) {
                    tipItems.add(new TipItem(type, indices.name, indices.text, indices.categoryValue));
                }
            }
        }
        // The footer is always last. Its null title and description are never bound to text views.
        tipItems.add(new TipItem(TipsType.Footer, null, null, 0));

        // A new adapter on each answer, so the list shows the rebuilt tipItems.
        recyclerView.setAdapter(new TipsAdapter(this));
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The kinds of tip row. indexId is the AccuWeather index id a row comes from (-1 for rows
     * not from the service); iconRes and color paint the row's icon.
     */
    enum TipsType {
        /**
         * -1 marks rows built locally; colours are ARGB with alpha 0xff, fully opaque.
         */
        Footer(-1, 0, 0),
        UvIndex(-1, R.mipmap.weather_card_uv_icon, 0xffb39cf8),
        Dressing(-1, R.mipmap.weather_card_dress_icon, 0xfff78b8a),
        StargazingForecast(12, R.mipmap.weather_icon_56_n_moon, 0xff5c6bc0),
        OutDoor(29, R.mipmap.weather_card_outdoor_icon, 0xffeea500),
        Driving(40, R.mipmap.weather_card_driving_icon, 0xff2196f3),
        SoilMoistureForecast(34, R.mipmap.weather_icon_56_d_rain, 0xff8d6e63),
        CommonCold(25, R.mipmap.weather_icon_56_d_cold_temp, 0xff26c6da);

        final int indexId;
        final int iconRes;
        final int color;

        TipsType(int indexId, int iconRes, int color) {
            this.indexId = indexId;
            this.iconRes = iconRes;
            this.color = color;
        }
    }

    /**
     * One row. value is the index's category value (1 poor .. 5 excellent), the highest
     * temperature for Dressing, or the UV index, whose label is uvText.
     */
    static class TipItem {
        TipsType type;
        String title;
        String description;
        /**
         * A float so that one field holds category values, temperatures and the UV index.
         */
        float value;
        String uvText;

        TipItem(TipsType type, String title, String description, float value) {
            this.type = type;
            this.title = title;
            this.description = description;
            this.value = value;
        }
    }

    /**
     * Holds the views of a tips_item_view row, found by the ids tips_item_title, tips_item_desc,
     * tips_item_value and tips_item_icon. A footer's bare View leaves them null.
     */
    static class TipViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        TextView valueView;
        CircleImageView iconView;

        TipViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tips_item_title);
            descView = view.findViewById(R.id.tips_item_desc);
            valueView = view.findViewById(R.id.tips_item_value);
            iconView = view.findViewById(R.id.tips_item_icon);
        }
    }
}
