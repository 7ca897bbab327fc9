/*
 * Feeds a list of daily forecasts into a RecyclerView as fixed-width cells, each showing a
 * weekday, a date, an icon and a WeatherLineView slice. Every cell gets the same chartMin and
 * chartMax, so all slices share one vertical scale. Each slice's edge points are averaged with the
 * neighbouring days, so the segments of adjacent cells meet at the same height.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

public class ForecastAdapter extends RecyclerView.Adapter {
    private ForecastCallback callback;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each element must be a WeatherDailyData, because onBindViewHolder casts without checking.
     */
    List items;


    private int chartMin;
    private int chartMax;
    private int itemWidth;

    public ForecastAdapter(Context context, List items, int chartMin, int chartMax) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.chartMin = chartMin;
        this.chartMax = chartMax;

        // Fits five cells into the screen width after setting aside three 15dp gaps; e.g. a 1080px
        // screen at density 3 gives (1080 - 135) / 5 = 189px per cell.
        itemWidth = (DisplayUtils.getScreenWidth(this.context) - DisplayUtils.dpToPx(
                this.context, 15f) * 3) / 5;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses view type 1, the only type onCreateViewHolder builds; for any other
        // type it would return null.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.days_forecast_item_layout, parent, false);
                vh = new ForecastViewHolder(view, callback);

                ((ForecastViewHolder) vh).dayText = view.findViewById(R.id.day_in_week);
                ((ForecastViewHolder) vh).dateText = view.findViewById(R.id.date_tx);
                ((ForecastViewHolder) vh).iconImage = view.findViewById(R.id.weather_icon_img);
                ((ForecastViewHolder) vh).lineChart = view.findViewById(R.id.weather_line_View);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ForecastViewHolder) {
            // Sets the width on every bind so that each recycled view takes the computed cell
            // width.
            holder.itemView.getLayoutParams().width = itemWidth;
            WeatherDailyData day = (WeatherDailyData) items.get(position);
            ((ForecastViewHolder) holder).dayText.setText(day.getDayInWeek());
            ((ForecastViewHolder) holder).dateText.setText(day.getDate());
            ((ForecastViewHolder) holder).iconImage.setImageResource(day.getWeatherIcon());
            ((ForecastViewHolder) holder).lineChart.setTemperatureRange(chartMin, chartMax);
            float lows[] = new float[3];
            float highs[] = new float[3];

            // Index 0 is the left edge, 1 is the day's own value at the centre, and 2 is the right
            // edge.
            lows[1] = day.getLow();
            highs[1] = day.getHigh();
            // edge points are the midpoints to the neighbouring days
            if (position <= 0) {
                // The first day has no left neighbour, so its left edge stays level with its own
                // value.
                lows[0] = lows[1];
                highs[0] = highs[1];
            } else {
                WeatherDailyData lastDay = (WeatherDailyData) items.get(position - 1);
                // Example: lows of 10 yesterday and 14 today give a left edge of 12, the same
                // value the previous cell computes for its right edge.
                lows[0] = (lows[1] + lastDay.getLow()) / 2;
                highs[0] = (highs[1] + lastDay.getHigh()) / 2;
            }
            if (position >= items.size() - 1) {
                // The last day has no right neighbour, so its right edge stays level with its own
                // value.
                lows[2] = lows[1];
                highs[2] = highs[1];
            } else {
                WeatherDailyData nextDay = (WeatherDailyData) items.get(position + 1);
                lows[2] = (lows[1] + nextDay.getLow()) / 2;
                highs[2] = (highs[1] + nextDay.getHigh()) / 2;
            }

            ((ForecastViewHolder) holder).lineChart.setTemperatures(lows, highs);
            ((ForecastViewHolder) holder).lineChart.invalidate();
        }
    }


    public static class ForecastViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;
        TextView dateText;
        ImageView iconImage;
        WeatherLineView lineChart;
        LinearLayout itemLayout;

        private ForecastCallback callback;

        public ForecastViewHolder(View view, ForecastCallback callback) {
            super(view);


            itemLayout = view.findViewById(R.id.days_weather_liner_item);

            this.callback = callback;
        }
    }
}
