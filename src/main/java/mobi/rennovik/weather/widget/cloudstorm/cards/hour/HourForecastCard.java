/*
 * Shows the hourly outlook either as one icon and phrase valid until two hours from now, or as a
 * before/after pair when the weather changes at the next hour boundary. Subclasses supply the
 * layout through getLayoutId; it is inflated during field initialisation and its views are bound
 * to the fields. bindWeather finds the hourly entry covering the current time and the one after
 * it, then decides which layout to show and fills it. It hides the whole card when no positive
 * icon code was found.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.hour;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.aidl.RAccuHourWeather;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.TimeFormat;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.TimeZoneUtils;

public abstract class HourForecastCard extends FrameLayout {

	/**
	 * Field initialisers run after the superclass constructor, so inflation happens here and calls
	 * the subclass's getLayoutId before the subclass's own fields are set; overrides should return
	 * a constant.
	 */
	protected View rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), this);
	protected LinearLayout singleWeatherLayout = rootView
			.findViewById(R.id.card_hours_single_weather);  // layout shown when one weather covers the coming hours

	protected ImageView iconView = rootView
			.findViewById(R.id.card_hours_icon);
	protected TextView descView = rootView
			.findViewById(R.id.card_hours_desc);
	
	protected TextView nowText = rootView.findViewById(R.id.hourly_now_tx);
	protected TextView untilHourText = rootView.findViewById(R.id.until_hour_time);

	protected LinearLayout multipleWeatherLayout = rootView
			.findViewById(R.id.card_hours_multiple_weather); // layout shown when the weather changes between two hours

	protected TextView time1Title = rootView
			.findViewById(R.id.card_hours_time1_title);
	protected ImageView time1Icon = rootView
			.findViewById(R.id.card_hours_time1_icon);
	protected TextView time1Desc = rootView
			.findViewById(R.id.card_hours_time1_desc);

	protected TextView time2Title = rootView
			.findViewById(R.id.card_hours_time2_title);
	protected ImageView time2Icon = rootView
			.findViewById(R.id.card_hours_time2_icon);
	protected TextView time2Desc = rootView
			.findViewById(R.id.card_hours_time2_desc);

	public HourForecastCard(Context context) {
		super(context);
	}

	public HourForecastCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HourForecastCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HourForecastCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	protected abstract int getLayoutId();

	public boolean bindWeather(AccuWeather weather) {
		int topIcon = -1;
		int bottomIcon = -1;
        String topPhrase = null;
        String bottomPhrase = null;
		boolean isDay = true;
        boolean isBottomDay = true;
        long currentTime = System.currentTimeMillis();
		List<RAccuHourWeather> rAccuHourWeathers = weather.mRAccuHourWeathers;
        String between = null;
        // With several entries and now at or after the first, the loop takes the first i whose
        // successor starts later than now. Entry i is current, i+1 is next, and the hour of i+1
        // becomes the label between. Times are compared directly with System.currentTimeMillis().
        if (rAccuHourWeathers.size() > 1) {
            if (currentTime >= rAccuHourWeathers.get(0).epochDateTime) {
                int index = rAccuHourWeathers.size() - 1;
                for (int i = 0; i < rAccuHourWeathers.size() - 1; i++) {
                    if (currentTime < rAccuHourWeathers.get(i + 1).epochDateTime) {
                        index = i;
                        topIcon = rAccuHourWeathers.get(i).weatherIcon;
                        topPhrase = rAccuHourWeathers.get(i).iconPhrase;
                        isDay = rAccuHourWeathers.get(i).isDaylight;
                        bottomIcon = rAccuHourWeathers.get(i + 1).weatherIcon;
                        bottomPhrase = rAccuHourWeathers.get(i + 1).iconPhrase;
                        isBottomDay = rAccuHourWeathers.get(i + 1).isDaylight;

                        between = DateUtils2.formatHourLabel(TimeZoneUtils.getTimeZoneForCity(weather.mRAccuCity), rAccuHourWeathers.get(i + 1).epochDateTime);
                        break;
                    }
                }

                // between stays null when now is at or past the last entry's start, so only the
                // last entry is shown.
                if (between == null) {
                    topIcon = rAccuHourWeathers.get(index).weatherIcon;
                    topPhrase = rAccuHourWeathers.get(index).iconPhrase;
                    isDay = rAccuHourWeathers.get(index).isDaylight;
                }
            } else {
                // Now is earlier than the first entry, so the first one is used alone.
                topIcon = rAccuHourWeathers.get(0).weatherIcon;
                topPhrase = rAccuHourWeathers.get(0).iconPhrase;
                isDay = rAccuHourWeathers.get(0).isDaylight;
            }
        } else {
            topIcon = rAccuHourWeathers.get(0).weatherIcon;
            topPhrase = rAccuHourWeathers.get(0).iconPhrase;
            isDay = rAccuHourWeathers.get(0).isDaylight;
        }


		boolean valid = false;
		if (topIcon > 0 || bottomIcon > 0) {
			valid = true;
		}

		if (valid) {
			setVisibility(View.VISIBLE);
			// Two panels appear only when a next icon exists, differs from the current one and
			// neither is 0; for example 7 then 12 splits, while 7 then 7 stays single. A split can
			// only come from the loop, so between is non-null in that branch.
			boolean allInOne = (bottomIcon != -1 && topIcon != bottomIcon
					&& topIcon != 0 && bottomIcon != 0) ? false : true;
			if (allInOne) {
				singleWeatherLayout.setVisibility(View.VISIBLE);
				// Falls back to the next entry's icon and day flag when the current icon code is
				// not positive.
				if (topIcon > 0) {
					iconView.setImageResource(WeatherIconMapper.getIconRes(topIcon, isDay));
				} else {
					iconView.setImageResource(WeatherIconMapper.getIconRes(bottomIcon, isBottomDay));
				}

				// two hours from now, in the city's time zone
                String untilNowHour = DateUtils2.formatHourLabel(TimeZoneUtils.getTimeZoneForCity(weather.mRAccuCity), currentTime + 7200000L);
				boolean is24Time = TimeFormat.is24HourFormat(mContext);
                if (is24Time) {
					untilHourText.setText(untilNowHour);
				} else if (!TextUtils.isEmpty(untilNowHour)) {
					// In 12-hour mode the last two characters are shown at 14 dip; an empty label
					// leaves the previous text in place.
					int endHead = untilNowHour.length() - 2;
					int endTail = untilNowHour.length();
					SpannableString spannable = new SpannableString(
							untilNowHour);
					AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
					spannable.setSpan(sizeSpan, endHead, endTail,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					untilHourText.setText(spannable);
				}
				descView.setText(topPhrase);
				multipleWeatherLayout.setVisibility(View.GONE);

			} else {
				singleWeatherLayout.setVisibility(View.GONE);
				multipleWeatherLayout.setVisibility(View.VISIBLE);

				// R.string.hours_before and hours_after both take the next entry's hour label as
				// their argument.
				time1Title.setText(mContext.getString(R.string.hours_before, between));
				time1Icon.setImageResource(WeatherIconMapper.getIconRes(topIcon, isDay));
				time1Desc.setText(topPhrase);

				time2Title.setText(mContext.getString(R.string.hours_after, between));
				time2Icon.setImageResource(WeatherIconMapper.getIconRes(bottomIcon, isBottomDay));
				time2Desc.setText(bottomPhrase);
			}

		} else {
			// When no icon code is positive, including a single entry with a code of 0 or below,
			// the card is hidden and false is returned.
			setVisibility(View.GONE);
		}

		return valid;

	}

}
