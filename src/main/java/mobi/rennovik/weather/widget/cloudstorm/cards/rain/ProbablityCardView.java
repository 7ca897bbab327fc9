/*
 * Card that shows today's rain and thunderstorm probability, humidity and precipitation amount
 * from an AccuWeather object, and fills its DropView by the rain probability. The child views are
 * found only in onFinishInflate, so setData and the placeholder methods need an inflated layout
 * that holds those ids. Invalid data turns every field into dashes, while missing daily data keeps
 * the humidity already shown.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.rain;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.widget.TextView;

import base.aidl.RAccuCurrentWeather;
import base.aidl.RDailyForecasts;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;

public class ProbablityCardView extends CardView {

	private DropView dropView;
	private TextView rainProbabilityText;
	private TextView thunderProbabilityText;
	private TextView humidityText;
	private TextView dayPrecipitationText;


	public ProbablityCardView(Context context) {
		super(context);
	}

	public ProbablityCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProbablityCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public void showPlaceholders() {
		rainProbabilityText.setText("--");
		dayPrecipitationText.setText("--");
		thunderProbabilityText.setText("--");
		humidityText.setText("--");
	}

	/**
	 * Leaves humidity alone, since it comes from current conditions and setData has already set
	 * it.
	 */
	public void showEmptyDailyData() {
		rainProbabilityText.setText("--");
		dayPrecipitationText.setText("--");
		thunderProbabilityText.setText("--");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		dropView = findViewById(R.id.precipitation_DropView);

		rainProbabilityText = findViewById(R.id.rain_probability);
		dayPrecipitationText = findViewById(R.id.day_precipitation);
		thunderProbabilityText = findViewById(R.id.thunder_probability);
		humidityText = findViewById(R.id.humidity_text);
	}

	public void setData(AccuWeather accuWeather) {
		if (!AccuWeather.checkValidation(accuWeather)) {
			showPlaceholders();
			return;
		}

		RAccuCurrentWeather todayWeather = accuWeather.mRAccuCurrentWeather;
		// Set before the daily checks so it survives when daily data is missing.
		humidityText.setText(todayWeather.relativeHum+"%");

		List<RDailyForecasts> dailyForecasts = accuWeather.mRAccuDailyWeather.dailyForecasts;
		if (dailyForecasts == null || dailyForecasts.isEmpty()) {
			showEmptyDailyData();
			return;
		}
		// The first daily entry is taken as today.
		RDailyForecasts todayForecast = dailyForecasts.get(0);
		if (todayForecast == null) {
			showEmptyDailyData();
			return;
		}

		rainProbabilityText.setText(todayForecast.day.rainProbability + "%");
		dropView.setPrecent(todayForecast.day.rainProbability);

		thunderProbabilityText.setText(todayForecast.day.thunderstormProbability + "%");

		// The amount is treated as millimetres and shown in the user's unit, e.g. 5 mm as "5.00mm"
		// or "0.20in".
		dayPrecipitationText.setText(PrecipitationFormatter.formatPrecipitation(todayForecast.day.rain.value));
	}

}
