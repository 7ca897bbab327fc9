/*
 * Fills a weather details screen from one AccuWeather object. The constructor inflates the layout
 * into this frame and caches its child views. setData then writes the header date, the current
 * conditions and the matching day's forecast into those views, and hands the same weather object
 * to the hourly, wind and rain cards. Each step sits inside null checks on the weather, its city
 * and its current conditions, so a missing level leaves the views as they were. The city's time
 * zone sets the date header and picks today's forecast.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.aidl.RAccuCity;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RDailyForecasts;

import java.math.BigDecimal;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.cloudstorm.cards.hour.HourForecastGeneralView;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.ProbablityCardView;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindCard;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindUnitFormatter;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TimeZoneUtils;

/**
 * Weather详情
 */

public class DetailsView extends FrameLayout implements View.OnClickListener, ExplicitScrollView.ScrollChangeListener {

    private ExplicitScrollView scrollView;
    private LinearLayout bodyContainer;
    private LinearLayout detailsLinear;

    private TextView updateTime;        // 更新日期
    private ImageView icon;             // 天气图标
    private TextView descText;          // 天气描述

    private TextView currTemp;      //当前温度
    private TextView highestTemp;   //当前最高温度
    private TextView lowestTemp;    //当前最低温度
    private TextView windText;      //风速
    private RotateImageView windDirectionImage; //风向

    private TextView precipitationText; //降水概率
    private TextView pressureText;      //气压 hPa
    private TextView humidityText;      //湿度
    private TextView dayLengthText;     //白昼时长
    private TextView visibilityText;    //能见度 km

    private HoursWeatherView hoursWeatherView;
    //WindCard
    private WindCard windCard;
    private TextView windTitle;

    private ProbablityCardView rainCard;
    private HourForecastGeneralView hourForecastView;

    /**
     * A quarter of the screen height, set in initViews and used as the divisor in onScrollChanged.
     */
    private int scrollFadeRange;

    public DetailsView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this view as the root attaches the inflated layout as its children, so the
        // findViewById calls below search inside it.
        View parentView = LayoutInflater.from(context).inflate(R.layout.activity_details, this);
        //scrollView
        scrollView = parentView.findViewById(R.id.details_scrollview);
        bodyContainer = parentView.findViewById(R.id.body_container);
        detailsLinear = parentView.findViewById(R.id.details_linear);

        updateTime = parentView.findViewById(R.id.update_time_tv);
        icon = parentView.findViewById(R.id.icon_img);
        descText = parentView.findViewById(R.id.desc_tv);

        currTemp = parentView.findViewById(R.id.curr_temp_tv);
        highestTemp = parentView.findViewById(R.id.highest_temp_tv);
        lowestTemp = parentView.findViewById(R.id.lowest_temp_tv);
        windText = parentView.findViewById(R.id.wind_tv);
        windTitle = parentView.findViewById(R.id.wind_title_text);
        windDirectionImage = parentView.findViewById(R.id.card_wind_direction_img);

        precipitationText = parentView.findViewById(R.id.precipitation_tv);
        pressureText = parentView.findViewById(R.id.pressure_tv);
        humidityText = parentView.findViewById(R.id.humidity_tv);
        dayLengthText = parentView.findViewById(R.id.day_length_tv);
        visibilityText = parentView.findViewById(R.id.visible_tv);

        hoursWeatherView = parentView.findViewById(R.id.weather_scan_view);
        windCard = parentView.findViewById(R.id.wind_card_view);
        rainCard = parentView.findViewById(R.id.rain_probablity_card_view);
        hourForecastView = parentView.findViewById(R.id.hour_forecast_view);

        // This view receives its own scroll view's scroll callbacks through onScrollChanged.
        scrollView.setOnScrollChangeListener(this);
        scrollFadeRange = DisplayUtils.getScreenHeight(context) / 4;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        float alpha = (scrollFadeRange - y) / (float) scrollFadeRange;
    }

    /**
     * Does nothing when the weather, its city or its current conditions are null. The forecast
     * fields and the cards are only touched when the daily forecast list has at least one entry.
     */
    public void setData(AccuWeather accuWeather) {
        if (accuWeather != null) {
            RAccuCity accuCity = accuWeather.mRAccuCity;
            if (accuCity != null) {
                // Both the date and the weekday come from the current time in the city's time
                // zone, so the header follows the city's calendar day rather than the device's.
                String date = DateUtils2.formatMonthDay(System.currentTimeMillis(), TimeZoneUtils.getTimeZoneForCity(accuCity));
                String week = DateUtils2.getShortWeekdayName(System.currentTimeMillis(), TimeZoneUtils.getTimeZoneForCity(accuCity));
                updateTime.setText(week + " " + date);

                RAccuCurrentWeather accuCurrentWeather = accuWeather.mRAccuCurrentWeather;
                if (accuCurrentWeather != null) {
                    //Icon & Desc
                    if (!TextUtils.isEmpty(accuCurrentWeather.weatherText)) {
                        icon.setImageResource(WeatherIconMapper.getIcon56(accuCurrentWeather.weatherIcon, accuCurrentWeather.isDayTime));
                        descText.setText(accuCurrentWeather.weatherText);
                    }
                    String displayTemperature = TemperatureUtils.formatMetricTemperature(accuCurrentWeather.temp);
                    currTemp.setText(displayTemperature);

                    // An empty English direction name shows the title with "--" and hides the
                    // arrow; otherwise the name is appended to the title.
                    if (TextUtils.isEmpty(accuCurrentWeather.wind.directionValue.english)) {
                        windTitle.setText(getContext().getString(R.string.wind_title) + " --");
                        windDirectionImage.setVisibility(GONE);
                    } else {
                        windTitle.setText(getContext().getString(R.string.wind_title) + " " + accuCurrentWeather.wind.directionValue.english);
                        windDirectionImage.setVisibility(VISIBLE);
                    }
                    windText.setText(WindUnitFormatter.formatSpeed(accuCurrentWeather.windGustSpeed.metricValue.value));
                    // The arrow is turned by the mapped angle minus 90 degrees, so an angle of 180
                    // becomes a rotation of 90.
                    windDirectionImage.setRotateDegree(WindUnitFormatter.directionAngle(accuCurrentWeather.wind.directionValue.english) - 90);

                    pressureText.setText(accuCurrentWeather.pressure.metricValue.value + "hPa");
                    humidityText.setText(accuCurrentWeather.relativeHum + "%");
                    //Unit ： km
                    double visibilityKm = accuCurrentWeather.visibilty.metricValue.value;
                    // Rounded half-up to one decimal, e.g. a value of 12.35 is shown as "12.4km".
                    BigDecimal exact = new BigDecimal(visibilityKm);
                    // new BigDecimal(double) holds the double's exact binary value, so half-up
                    // rounding to one decimal is applied to that value rather than to its printed
                    // decimal form.
                    BigDecimal rounded = exact.setScale(1, BigDecimal.ROUND_HALF_UP);
                    visibilityText.setText(rounded + "km");

                    List<RDailyForecasts> dailyForecasts = accuWeather.mRAccuDailyWeather.dailyForecasts;
                    Log.d("DetailsFragmentView", "setData: " + dailyForecasts);
                    if (dailyForecasts != null && !dailyForecasts.isEmpty()) {
                        // Picks the forecast that DateUtils2 matches to the current time in the
                        // city's zone; a null result means no entry matched.
                        RDailyForecasts dailyForecast = DateUtils2.findDailyForecastByTime(TimeZoneUtils.getTimeZoneForCity(accuCity), dailyForecasts, System.currentTimeMillis());
                        Log.d("DetailsFragmentView", "setData1: " + accuCity + " " + TimeZoneUtils.getTimeZoneForCity(accuCity) + " " + dailyForecast);
                        if (dailyForecast != null) {
                            String maxStr = TemperatureUtils.formatTemperatureText(dailyForecast.temperature.maximum);
                            highestTemp.setText(maxStr);
                            String minStr = TemperatureUtils.formatTemperatureText(dailyForecast.temperature.minimum);
                            lowestTemp.setText(minStr);
                            //Precipitation now is Probablity
                            int probablity = dailyForecast.day.rainProbability;
                            // Shows the day's rain probability as a percentage in the
                            // precipitation row.
                            precipitationText.setText(probablity + "%");

                            // The cast applies to the difference, which is then divided by 60 and
                            // by 1000. A difference of 45,000,000 gives 750 minutes, split below
                            // into 12 hours and 30 minutes and shown as "12h30m".
                            int dayMinutes = (int) (dailyForecast.sun.epochSet - dailyForecast.sun.epochRise) / 60 / 1000;
                            int hours = dayMinutes / 60;
                            int minutes = (dayMinutes - hours * 60);
                            dayLengthText.setText(hours + "h" + minutes + "m");
                        } else {
                            // Without a matching day the three forecast fields show dashes, while
                            // the day length keeps its previous text.
                            highestTemp.setText("--");
                            lowestTemp.setText("--");
                            precipitationText.setText("--");
                        }
                        // The four cards receive the whole weather object whenever the list is
                        // non-empty, even when no day matched above.
                        hourForecastView.bindWeather(accuWeather);
                        hoursWeatherView.setWeather(accuWeather);
                        windCard.setData(accuWeather);
                        rainCard.setData(accuWeather);
                    }
                }
            }
        }
    }
}
