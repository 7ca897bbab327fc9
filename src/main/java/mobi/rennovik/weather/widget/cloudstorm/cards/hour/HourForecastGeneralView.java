/*
 * Concrete hourly card that only names its layout; HourForecastCard does all view lookup and
 * binding, and it inflates the resource returned here while its own fields are initialised.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.hour;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import mobi.rennovik.weather.widget.cloudstorm.R;

public class HourForecastGeneralView extends HourForecastCard {

	public HourForecastGeneralView(Context context) {
		super(context);
	}

	public HourForecastGeneralView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HourForecastGeneralView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HourForecastGeneralView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected int getLayoutId() {
		// Kept a constant because it is read before this subclass finishes constructing.
		return R.layout.hour_forecast_general;
	}

}
