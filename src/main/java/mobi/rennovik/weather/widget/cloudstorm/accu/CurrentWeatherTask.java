/*
 * Applies one current-weather reply to the fetcher. The reply counts only if its tag equals the
 * outstanding current tag; any other reply is dropped without changing state.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.text.TextUtils;

import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;

class CurrentWeatherTask implements Runnable
{
	final FetchCallback owner;
	final RAccuCurrParams params;
	final int resultCode;
	final RAccuCurrentWeather weather;

	CurrentWeatherTask(FetchCallback owner, RAccuCurrParams params,
			int resultCode, RAccuCurrentWeather weather)
	{
		this.owner = owner;
		this.params = params;
		this.resultCode = resultCode;
		this.weather = weather;
	}

	@Override
	public void run()
	{
		// A reply from a replaced or finished round carries another tag, so it is ignored here.
		// Example: error 6 from a failure task gives code 1 and keeps the old data.
		if (TextUtils.equals(owner.owner.currentTag, params.mRequestTag))
		{
			boolean success = resultCode == 0;
			if (success)
			{
				owner.owner.weather.mRAccuCurrentWeather = weather;
			}
			// 0 = success, 1 = failure
			owner.owner.requestState
					.setCurrentCode(success ? 0
							: 1);
			// The tag is cleared before notifyIfReady runs, because notifyIfReady does nothing
			// while this part still looks outstanding.
			owner.owner.setCurrentTag(null);
			owner.owner.notifyIfReady();
		}
	}
}
