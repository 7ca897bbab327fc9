/*
 * Card that builds its views in code: a title over a horizontal row of four tip items (dressing,
 * outdoor, UV and umbrella). Each item holds an icon, a title and a tip TextView kept in the
 * item's tag. bindWeather pulls the maximum temperature, icon code and UV index from the first
 * daily forecast into a TipsData and hands it to setDataInternal. That method skips data whose
 * summary string equals the last accepted one; otherwise it rewrites each tip and hides one item
 * chosen by currentType. A tap on the content frame goes to CardClickListener, which reads the
 * stored TipsData.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.tips;

import android.content.Context;
import android.graphics.Paint;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.aidl.RAirAndPollen;
import base.aidl.RDailyForecasts;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.WeatherCodeUtils;
import mobi.rennovik.weather.widget.cloudstorm.view.CircleImageView;

public class TipsWeatherCardView extends CardView {

	private LinearLayout drivingLayout;
	private LinearLayout dressingLayout;
	private LinearLayout outdoorLayout;
	private LinearLayout uvLayout;
	private LinearLayout umbrellaLayout;
	private TextView titleText;
	/**
	 * Item to hide on the next updateVisibility; after a bind it is Umbrella when the UV index is
	 * 0 or more, otherwise UvIndex.
	 */
	private Type currentType;
	/**
	 * Package-visible so CardClickListener can read it; null until setDataInternal first accepts
	 * data.
	 */
	TipsData tipsData;
	private FrameLayout contentLayout;

	public TipsWeatherCardView(Context context) {
		super(context);
		initViews();
	}

	public TipsWeatherCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}


	/**
	 * For example, 30 gives hot, 29.5 or 10 gives comfortable and 9 gives cold; a value failing
	 * both tests, such as NaN, is cold.
	 */
	public static int getDressingTipRes(float maxTemp) {
		if (maxTemp >= 30) {
			return R.string.tips_dress_hot;

		} else if (maxTemp >= 10 && maxTemp < 30) {
			return R.string.tips_dress_comfortable;

		} else {
			return R.string.tips_dress_cold;

		}
	}

	/**
	 * For example, 8 and up gives tips_uv_medium, 5 gives tips_fair and 2 gives tips_uv_weakest,
	 * while a negative index such as the -1 from bindWeather gives -1.
	 */
	public static int getUvTipRes(int uvIndex) {
		int resId = -1;
		if (uvIndex >= 8) {
			resId = R.string.tips_uv_medium;

		} else if (uvIndex >= 3 && uvIndex < 8) {
			resId = R.string.tips_fair;

		} else if (uvIndex >= 0 && uvIndex < 3) {
			resId = R.string.tips_uv_weakest;

		}
		return resId;
	}

	private void initViews() {
		contentLayout = new FrameLayout(mContext);
		// contentLayout is added first, so titleText and the row added later sit above it in the
		// card.
		addView(contentLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		currentType = Type.Umbrella;
		final int margin = DisplayUtils.dpToPx(getContext(), 16);
		final int bottomMargin = DisplayUtils.dpToPx(getContext(), 20);

		drivingLayout = new LinearLayout(getContext());
		dressingLayout = new LinearLayout(getContext());
		outdoorLayout = new LinearLayout(getContext());
		uvLayout = new LinearLayout(getContext());
		umbrellaLayout = new LinearLayout(getContext());
		titleText = new TextView(getContext());

		titleText.setText(R.string.weather_card_view_tips);
		titleText.setTextColor(0xccfafafa);
		titleText.setTextSize(16);
		titleText.getPaint().setFakeBoldText(true);

		LinearLayout layout = new LinearLayout(getContext());
		// After a bind, updateVisibility hides one of the four items, leaving three weight-1 items
		// to fill this weight sum of 3.
		layout.setWeightSum(3);

		addView(titleText);
		addView(layout);

		// addView on this FrameLayout-based card gave each child FrameLayout.LayoutParams, which
		// are edited in place here; -2 is WRAP_CONTENT, and the 40 dp top margin puts the row
		// below the title at 16 dp.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
		lp.height = -2;
		lp.topMargin = DisplayUtils.dpToPx(getContext(), 40);
		lp.rightMargin = lp.leftMargin = margin;
		lp.bottomMargin = bottomMargin;

		lp = (FrameLayout.LayoutParams) titleText.getLayoutParams();
		lp.topMargin = margin;
		lp.rightMargin = lp.leftMargin = margin;

		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(dressingLayout);
		layout.addView(outdoorLayout);
		layout.addView(uvLayout);
		layout.addView(umbrellaLayout);

		initItem(dressingLayout, Type.Dressing);
		initItem(outdoorLayout, Type.OutDoor);
		initItem(uvLayout, Type.UvIndex);
		initItem(umbrellaLayout, Type.Umbrella);

		// These only modify params in place. The casts rely on layout.addView having given each
		// item LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dressingLayout.getLayoutParams();
		applyItemParams(params);
		applyItemParams((LinearLayout.LayoutParams) outdoorLayout.getLayoutParams());
		applyItemParams((LinearLayout.LayoutParams) uvLayout.getLayoutParams());
		applyItemParams((LinearLayout.LayoutParams) umbrellaLayout.getLayoutParams());

		contentLayout.setOnClickListener(new CardClickListener(this));
	}

	/**
	 * Fill the outdoor info by weather
	 */
	private void updateOutdoorTip(float maxTemp, int weatherCode) {
		TextView tv = (TextView) outdoorLayout.getTag();
		// Both ends are inclusive, unlike the dressing tip: 30 with dry weather gives a good
		// outdoor tip but a hot dressing tip. Weather code 5 is handled like rain or snow.
		if (maxTemp >= 10 && maxTemp <= 30 && !WeatherCodeUtils.isRainyWeather(weatherCode) && !WeatherCodeUtils.isSnowyWeather(weatherCode) && weatherCode != 5) {
			tv.setText(R.string.tips_good);

		} else if (WeatherCodeUtils.isRainyWeather(weatherCode) || WeatherCodeUtils.isSnowyWeather(weatherCode) || weatherCode == 5) {
			tv.setText(R.string.tips_poor);

		} else {
			tv.setText(R.string.tips_fair);

		}
	}

	private void initItem(LinearLayout layout, Type type) {
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		CircleImageView circleImageView = new CircleImageView(getContext());
		TextView titleText = new TextView(getContext());
		TextView tipText = new TextView(getContext());

		// Children are added before sizing, because getLayoutParams returns null until addView
		// creates the params; the icon is then set to 40 × 56 dp.
		layout.addView(circleImageView);
		layout.addView(titleText);
		layout.addView(tipText);

		tipText.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		circleImageView.setBorderStyle(Paint.Style.FILL);
		circleImageView.setBorderOverlay(false);
		circleImageView.setBorderWidth(DisplayUtils.dpToPx(getContext(), 1));

		circleImageView.setImageResource(type.iconRes);
		circleImageView.setBorderColor(type.color);
		circleImageView.setShadowColor(type.color);

		circleImageView.getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 40);
		circleImageView.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), 56);

		titleText.setTextSize(14);
		tipText.setTextSize(14);
		tipText.setTextColor(0xccfafafa);
		titleText.setTextColor(0xccfafafa);
		titleText.setText(type.titleRes);
		// the tip text view is looked up later through the item's tag
		layout.setTag(tipText);
	}

	private void updateVisibility() {
		// All items are made visible first, so an item hidden by an earlier bind reappears before
		// the current one is hidden.
		dressingLayout.setVisibility(View.VISIBLE);
		outdoorLayout.setVisibility(View.VISIBLE);
		uvLayout.setVisibility(View.VISIBLE);
		umbrellaLayout.setVisibility(View.VISIBLE);
		switch (this.currentType) {
			case Dressing:
				dressingLayout.setVisibility(View.GONE);
				break;
			case OutDoor:
				outdoorLayout.setVisibility(View.GONE);
				break;
			case Umbrella:
				umbrellaLayout.setVisibility(View.GONE);
				break;
			case UvIndex:
				uvLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}


	private void setDressUi(float maxTemp) {
		int tipsString = getDressingTipRes(maxTemp);
		((TextView) dressingLayout.getTag()).setText(tipsString);
	}

	private void setDrivingUi(int weatherCode) {
		int tipsString;
		switch (weatherCode) {
			case 3:
			case 6:
			case 7:
			case 8:
			case 32:
				tipsString = R.string.tips_good;
				break;

			case 11:
			case 12:
			case 23:
			case 24:
			case 26:
				tipsString = R.string.tips_poor;
				break;

			default:
				tipsString = R.string.tips_fair;
				break;
		}
		((TextView) this.drivingLayout.getTag()).setText(tipsString);
	}

	/**
	 * Zero width with weight 1 gives each visible item an equal share of the row; -1 is a
	 * MATCH_PARENT height.
	 */
	private void applyItemParams(LinearLayout.LayoutParams params) {
		params.width = 0;
		params.weight = 1;
		params.height = -1;
	}


	private void setUmbrellaUi(int weatherCode) {
		TextView umbrellaTv = (TextView) umbrellaLayout.getTag();
		// An umbrella is advised for rain or snow codes only; code 5 is not included here, unlike
		// in the outdoor tip.
		if (WeatherCodeUtils.isRainyWeather(weatherCode) || WeatherCodeUtils.isSnowyWeather(weatherCode)) {
			umbrellaTv.setText(R.string.tips_umbrella_need);

		} else {
			umbrellaTv.setText(R.string.tips_umbrella_dont_need);

		}

	}

	private void setUvIndexUi(int uvIndex) {
		// Reset on each call, so a UvIndex choice from an earlier bind does not stick. A missing
		// index (-1) still shows the weakest text, but then the UV item itself is the one hidden.
		currentType = Type.Umbrella;
		int uvTipRes = getUvTipRes(uvIndex);
		if (uvTipRes == -1) {
			uvTipRes = R.string.tips_uv_weakest;
			currentType = Type.UvIndex;
		}
		((TextView) uvLayout.getTag()).setText(uvTipRes);
	}

	/**
	 * Returns false without touching the views when any needed piece is missing: the daily list,
	 * the first forecast, its maximum temperature, its day part or its air-and-pollen list.
	 * accuWeather and its daily weather must be non-null.
	 */
	public boolean bindWeather(AccuWeather accuWeather) {
		List<RDailyForecasts> dailyForecasts = accuWeather.mRAccuDailyWeather.dailyForecasts;
		if (dailyForecasts == null || dailyForecasts.isEmpty()) {
			return false;
		}

		RDailyForecasts dailyForecast = dailyForecasts.get(0);
		if (dailyForecast == null || dailyForecast.temperature == null || dailyForecast.temperature.maximum == null) {
			return false;
		}

		int maxTemp = TemperatureUtils.getCentigradeTemperature(dailyForecast.temperature.maximum);

		if (dailyForecast.day == null) {
			return false;
		}

		int weatherCode = dailyForecast.day.icon;

		if (dailyForecast.airAndPollenList == null || dailyForecast.airAndPollenList.isEmpty()) {
			return false;
		}

		int uvIndex = -1;
		// The first entry named exactly "UVIndex" wins, and TextUtils.equals tolerates a null
		// name; if none matches, uvIndex stays -1.
		for (RAirAndPollen airAndPollen : dailyForecast.airAndPollenList) {
			if (TextUtils.equals("UVIndex", airAndPollen.name)) {
				uvIndex = airAndPollen.value;
				break;
			}
		}


		TipsData tipsData = new TipsData();
		tipsData.maxTemp = maxTemp;
		tipsData.uvIndex = uvIndex;
		tipsData.weatherCode = weatherCode;

		tipsData.locationKey = accuWeather.mRAccuCity.key;
		tipsData.weather = accuWeather;
		setDataInternal(tipsData);
		return true;
	}


	public void setDataInternal(TipsData tipsData) {
		if (tipsData == null) {
			return;
		}
		// Equality uses toString, which covers maxTemp, weatherCode, uvIndex and locationKey but
		// not the weather object, so a repeat with the same values keeps the earlier TipsData and
		// its weather reference.
		if (this.tipsData == null || !this.tipsData.toString().equals(tipsData.toString())) {
			this.tipsData = tipsData;
		} else {
			return;
		}

		setDressUi(tipsData.maxTemp);
		updateOutdoorTip(tipsData.maxTemp, tipsData.weatherCode);
		setUmbrellaUi(tipsData.weatherCode);
		// setUvIndexUi must run before updateVisibility, because it picks currentType.
		setUvIndexUi(tipsData.uvIndex);
		updateVisibility();
	}

	public static class TipsData {
		public int maxTemp;
		public int weatherCode;
		public int uvIndex;
		public AccuWeather weather;
		public String locationKey;

		@Override
		public String toString() {
			// This string is the change key for setDataInternal; a field left out here never
			// triggers a refresh.
			final StringBuilder sb = new StringBuilder("TipsData{");
			sb.append("maxTemp=").append(maxTemp);
			sb.append(", weatherCode=").append(weatherCode);
			sb.append(", uvindex=").append(uvIndex);
			sb.append(", locationKey='").append(locationKey).append('\'');
			sb.append('}');
			return sb.toString();
		}
	}

	/**
	 * Each type carries the item's title string, the color used for both the icon border and its
	 * shadow, and the icon resource.
	 */
	public enum Type {
		Driving(R.string.tips_driving, 0xff2196f3, R.mipmap.weather_card_driving_icon),
		Dressing(R.string.weather_card_view_dressing, 0xfff78b8a, R.mipmap.weather_card_dress_icon),
		OutDoor(R.string.tips_outdoor, 0xffeea500, R.mipmap.weather_card_outdoor_icon),
		UvIndex(R.string.weather_card_view_uv_index, 0xffb39cf8, R.mipmap.weather_card_uv_icon),
		Umbrella(R.string.weather_card_view_umbrella, 0xffb39cf8, R.mipmap.weather_card_umbrella);

		private int titleRes;
		private int color;
		private int iconRes;

		Type(int titleRes, int color, int iconRes) {
			this.titleRes = titleRes;
			this.color = color;
			this.iconRes = iconRes;
		}
	}
}
