/*
 * Shows one city's forecast for the day that contains the present moment, filling text and icon
 * views inflated from a layout. setData picks that day in the city's time zone, writes every view
 * and keeps the day in a field. While the card is attached, a watcher calls onWindUnitChanged,
 * which redraws only the wind text from the kept day. When no day can be shown, every view gets a
 * placeholder and the kept day is dropped, so later unit changes leave the wind text as it is.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.todaytomorrow;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.aidl.RAccuCity;
import base.aidl.RDailyForecasts;
import base.aidl.RDayNight;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindType;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindUnitFormatter;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindUnitWatcher;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TimeZoneUtils;

/**
 * Implements the watcher's listener, so a unit-change broadcast reaches onWindUnitChanged while
 * the card is attached.
 */
public class TodayCardView extends CardView implements WindUnitWatcher.Listener{
    private ImageView weatherIconView;
    private TextView tempView;
    private TextView phraseView;
    private TextView dateView;
    private TextView weekView;
    private ImageView weatherTypeView;
    private TextView rainView;
    private TextView windView;
    /**
     * Created with the card's context in initViews, then started and stopped by the attach and
     * detach callbacks.
     */
    private WindUnitWatcher windWatcher;

    /**
     * Day picked by the last setData call, kept so the wind text can be reformatted later. It is
     * cleared when the card shows "--".
     */
    private RDailyForecasts forecast;

    public TodayCardView(Context context) {
        super(context);
        initViews(context);
    }

    public TodayCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the layout with this card as parent, so the views become children of the card, then
     * looks up each view once. setData relies on all of them being found.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.weather_card_today, this);
        weatherIconView = rootView.findViewById(R.id.weatherIcon);
        tempView = rootView.findViewById(R.id.tempValue);
        phraseView = rootView.findViewById(R.id.longPhrase);
        dateView = rootView.findViewById(R.id.date);
        weekView = rootView.findViewById(R.id.week);

        weatherTypeView = rootView.findViewById(R.id.weatherType);
        rainView = rootView.findViewById(R.id.rainProbability);
        windView = rootView.findViewById(R.id.windSpeed);

        windWatcher = new WindUnitWatcher(context);
    }

    /**
     * The unit argument is not read, because formatSpeed looks up the current unit through
     * WindSettings itself. Only the daytime wind of the kept day is reformatted, and nothing
     * changes when no day is kept.
     */
    @Override
    public void onWindUnitChanged(WindType unit) {
        if (forecast != null) {
            RDayNight dayNight = forecast.day;
            if (dayNight != null) {
                float speed = 0.0f;
                if(dayNight.wind != null && dayNight.wind.speed != null){
                    speed = dayNight.wind.speed.value;
                }
                // A negative speed is shown as zero, as in setData.
                if(speed < 0){
                    speed = 0;
                }
                windView.setText(WindUnitFormatter.formatSpeed(speed));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering here and unregistering in onDetachedFromWindow keeps the receiver registered
        // only while the card is attached to a window.
        super.onAttachedToWindow();
        if(windWatcher != null){
            windWatcher.startListening(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(windWatcher != null){
            windWatcher.stopListening();
        }
    }

    /**
     * Picks the forecast covering the current moment in the city's zone. If data is
     * null, no day matches, or the city is missing, every text shows "--" and both icons are
     * cleared.
     */
    public void setData(AccuWeather data) {
        boolean showCard = false;
        if (data != null) {
            //seek for the forecast of today
            forecast = DateUtils2.getDailyForecastAt(TimeZoneUtils.getTimeZoneForCity(data.mRAccuCity), data.mRAccuDailyWeather, System.currentTimeMillis());
            // The lookup result was stored in the field before this check, so a failed lookup also
            // drops the previously kept day.
            RAccuCity city = data.mRAccuCity;
            if (forecast != null && city != null) {
                showCard = true;
                // All three parts are needed. If any is null, the temperature view keeps whatever
                // text it had before.
                if (forecast.temperature != null && forecast.temperature.minimum != null && forecast.temperature.maximum != null) {
                    // The escaped character is the separator placed between the two ends of the
                    // range.
                    String format = TemperatureUtils.formatDailyRange(forecast.temperature, "\uff5e");
                    tempView.setText(format);
                }
                // Weekday and date use the city's zone, the same zone that picked the day.
                String week = DateUtils2.getShortWeekdayName(forecast.epochDate,
                        TimeZoneUtils.getTimeZoneForCity(city));
                weekView.setText(week);

                String date = DateUtils2.formatMonthDay(forecast.epochDate, TimeZoneUtils.getTimeZoneForCity(city));
                dateView.setText(date);

                // Only the daytime half of the forecast is shown. The phrase and icon stay
                // unchanged when it is null.
                RDayNight daily = forecast.day;
                if(daily != null) {
                    phraseView.setText(daily.longPhrase);
                    int iconRes = WeatherIconMapper.getIconRes(daily.icon, true);
                    weatherIconView.setImageResource(iconRes);
                }

                // The speed goes to formatSpeed, which treats it as km/h and converts it to the
                // chosen unit. It stays 0 when any link in the chain is null.
                float speed = 0.0f;
                if(daily != null && daily.wind != null && daily.wind.speed != null){
                    speed = daily.wind.speed.value;
                }
                if(speed < 0){
                    speed = 0;
                }
                windView.setText(WindUnitFormatter.formatSpeed(speed));

                // Snow is shown only when it is strictly more likely than rain. For example, rain
                // 20 and snow 40 gives "40%" with the snow icon, while rain 30 and snow 30 gives
                // "30%" with the rain icon. Rain 0 and snow 0 gives the no-rain text.
                if (daily != null) {
                    int rain = daily.rainProbability;
                    int snow = daily.snowProbability;
                    if (snow > rain) {
                        rainView.setText(daily.snowProbability + "%");
                        weatherTypeView.setImageResource(R.mipmap.weather_icon_40_d_snow);
                    } else if (rain == 0) {
                        rainView.setText(mContext.getResources().getString(R.string.no_rain));
                        weatherTypeView.setImageResource(R.mipmap.weather_icon_40_d_rain);
                    } else {
                        rainView.setText(daily.rainProbability + "%");
                        weatherTypeView.setImageResource(R.mipmap.weather_icon_40_d_rain);
                    }
                }
            }
        }
        // Reached when data is null, when no day matched or when the city is null.
        if(!showCard){
            weekView.setText("--");
            dateView.setText("--");
            tempView.setText("--");
            phraseView.setText("--");
            weatherIconView.setImageResource(0);
            windView.setText("--");
            rainView.setText("--");
            weatherTypeView.setImageResource(0);
            // Clearing the kept day stops onWindUnitChanged from writing a speed over the
            // placeholder.
            forecast = null;
        }
    }
}
