/*
 * Builds the daily weather screen from an inflated layout that holds five cards, and fills those
 * cards from one AccuWeather object. The constructor inflates the layout and looks up the cards
 * once. setData then binds the data. It shows either the today card or the tomorrow card,
 * depending on whether it is daytime at the forecast's city, and in both cases it also binds the
 * daily forecast and day-and-night cards.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.cards.daynight.DayAndNightView;
import mobi.rennovik.weather.widget.cloudstorm.cards.tips.TipsWeatherCardView;
import mobi.rennovik.weather.widget.cloudstorm.cards.todaytomorrow.DaytimeChecker;
import mobi.rennovik.weather.widget.cloudstorm.cards.todaytomorrow.TodayCardView;
import mobi.rennovik.weather.widget.cloudstorm.cards.todaytomorrow.TomorrowCardView;

public class DailyWeatherLayout extends FrameLayout {

    private DayAndNightView dayAndNightCard;
    private TipsWeatherCardView tipsCard;
    private DailyForecastCardView dailyForecastCard;
    private TodayCardView todayCard;
    private TomorrowCardView tomorrowCard;

    public DailyWeatherLayout(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater;
        View rootView;
        inflater = LayoutInflater.from(context);

        // Passing this as the root attaches the inflated views to this layout and returns this
        // layout, so the lookups below search its own children.
        rootView = inflater.inflate(R.layout.daily_fragment, this);

        dailyForecastCard = rootView
                .findViewById(R.id.daily_forecast_weather_card_view);
        dayAndNightCard = rootView
                .findViewById(R.id.day_and_night_card_view);
        tipsCard = rootView
                .findViewById(R.id.tips_card_view);
        todayCard = rootView
                .findViewById(R.id.today_card_view);
        tomorrowCard = rootView
                .findViewById(R.id.tomorrow_card_view);
    }


    /**
     * Does nothing when accuWeather or its mRAccuCity is null, which leaves the cards as they
     * were.
     */
    public void setData(AccuWeather accuWeather) {
        if (accuWeather != null && accuWeather.mRAccuCity != null) {
            // After this branch exactly one of the today and tomorrow cards is visible, and only
            // the visible one receives the data.
            if (DaytimeChecker.isDaytime(accuWeather.mRAccuCity)) {
                todayCard.setData(accuWeather);
                todayCard.setVisibility(View.VISIBLE);
                tomorrowCard.setVisibility(View.GONE);
            } else {
                todayCard.setVisibility(View.GONE);
                tomorrowCard.setData(accuWeather);
                tomorrowCard.setVisibility(View.VISIBLE);
            }
            dailyForecastCard.setData(accuWeather);
            dayAndNightCard.setData(accuWeather);
            // A false result hides the tips card; a true result leaves its current visibility
            // unchanged.
            boolean show = tipsCard.bindWeather(accuWeather);
            if (!show) {
                tipsCard.setVisibility(GONE);
            }
        }
    }
}
