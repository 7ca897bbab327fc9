/*
 * Shows one city's forecast for the day that contains the moment one day from now, in the city's
 * time zone, with an icon phrase beside the long phrase. setData looks the day up, fills every
 * view and keeps the day in a field. While the card is attached, a watcher calls
 * onWindUnitChanged, which rewrites just the wind text from that kept day. If no day can be shown,
 * all views get placeholders and the kept day is cleared, so unit changes then leave the wind text
 * alone.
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
 * Acts as the watcher's listener, so wind unit broadcasts reach this card between attach and
 * detach.
 */
public class TomorrowCardView extends CardView implements WindUnitWatcher.Listener{
    private ImageView weatherIconView;
    private TextView tempView;
    private TextView iconPhraseView;
    private TextView phraseView;
    private TextView dateView;
    private TextView weekView;
    private ImageView weatherTypeView;
    private TextView rainView;
    private TextView windView;
    /**
     * Built in initViews with the card's context; the attach and detach callbacks start and stop
     * it.
     */
    private WindUnitWatcher windWatcher;

    /**
     * Day picked by the last setData call, kept so the wind text can be reformatted later. It is
     * cleared when the card shows "--".
     */
    private RDailyForecasts forecast;

    public TomorrowCardView(Context context) {
        super(context);
        initViews(context);
    }

    public TomorrowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the tomorrow layout into this card and caches each child view. Every later method
     * writes to these cached views.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.weather_card_tomorrow, this);
        weatherIconView = rootView.findViewById(R.id.weatherIcon);
        iconPhraseView = rootView.findViewById(R.id.iconPhrase);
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
     * The new unit is ignored here, because formatSpeed reads the current unit from WindSettings.
     * Only the kept day's daytime wind is rewritten, and with no kept day the call does nothing.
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
                // Negative speeds are shown as zero, the same as in setData.
                if(speed < 0){
                    speed = 0;
                }
                windView.setText(WindUnitFormatter.formatSpeed(speed));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Pairing this with the unregister in onDetachedFromWindow keeps the receiver registered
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
     * Looks up the day containing now plus 86,400,000 ms (24·60·60·1000, which fits in an int) in
     * the city's zone. If data is null, no day matches, or the city is missing, every field shows
     * "--".
     */
    public void setData(AccuWeather data) {
        boolean showCard = false;
        if (data != null) {
            //seek for the forecast at tomorrow
            forecast = DateUtils2.getDailyForecastAt(TimeZoneUtils.getTimeZoneForCity(data.mRAccuCity), data.mRAccuDailyWeather,
                    System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            // The forecast field was already overwritten by the lookup, so a null result here also
            // forgets the day kept from an earlier call.
            RAccuCity city = data.mRAccuCity;
            if (forecast != null && city != null) {
                showCard = true;
                // Minimum and maximum must both be present. Otherwise the temperature view keeps
                // its earlier text.
                if (forecast.temperature != null && forecast.temperature.minimum != null && forecast.temperature.maximum != null) {
                    // The escaped character joins the low and high ends of the range.
                    String format = TemperatureUtils.formatDailyRange(forecast.temperature, "\uff5e");
                    tempView.setText(format);
                }
                // Weekday and date use the city's zone, the same zone that picked the day.
                String week = DateUtils2.getShortWeekdayName(forecast.epochDate,
                        TimeZoneUtils.getTimeZoneForCity(city));
                weekView.setText(week);

                String date = DateUtils2.formatMonthDay(forecast.epochDate, TimeZoneUtils.getTimeZoneForCity(city));
                dateView.setText(date);

                // Only the day half of the forecast is used. Both phrases and the icon keep their
                // old values when it is null.
                RDayNight daily = forecast.day;
                if(daily != null){
                    phraseView.setText(daily.longPhrase);
                    iconPhraseView.setText(daily.iconPhrase);
                    int iconRes = WeatherIconMapper.getIconRes(daily.icon, true);
                    weatherIconView.setImageResource(iconRes);
                }

                // formatSpeed treats this value as km/h and converts it to the unit set in
                // WindSettings. A missing wind or speed leaves it at 0.
                float speed = 0.0f;
                if(daily != null && daily.wind != null && daily.wind.speed != null){
                    speed = daily.wind.speed.value;
                }
                if(speed < 0){
                    speed = 0;
                }
                windView.setText(WindUnitFormatter.formatSpeed(speed));

                // The higher of the two chances is shown, and rain wins a tie. For example, rain
                // 10 and snow 70 gives "70%" and the snow icon, while rain 50 and snow 20 gives
                // "50%" and the rain icon. When both are 0, the no-rain text is shown.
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
        // Covers a null data object, a day that was not found and a null city.
        if (!showCard) {
            weekView.setText("--");
            dateView.setText("--");
            tempView.setText("--");
            iconPhraseView.setText("--");
            phraseView.setText("--");
            weatherIconView.setImageResource(0);
            windView.setText("--");
            rainView.setText("--");
            weatherTypeView.setImageResource(0);
            // With no kept day, a later unit change cannot overwrite the placeholder wind text.
            forecast = null;
        }
    }
}
