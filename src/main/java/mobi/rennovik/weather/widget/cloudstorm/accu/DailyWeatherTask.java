/*
 * Applies one daily-weather reply to the fetcher. It matches the reply's tag against dailyTag,
 * stores the data on success, records the code, clears the tag and checks whether the round is
 * complete.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.text.TextUtils;

import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;

class DailyWeatherTask implements Runnable
{
	final FetchCallback owner;
	final RAccuDailyParams params;
	final int resultCode;
	final RAccuDailyWeather weather;

	DailyWeatherTask(FetchCallback owner, RAccuDailyParams params,
			int resultCode, RAccuDailyWeather weather)
	{
		this.owner = owner;
		this.params = params;
		this.resultCode = resultCode;
		this.weather = weather;
	}

	@Override
	public void run()
	{
		// A reply whose tag no longer matches comes from an older or replaced request and leaves
		// the state untouched.
		if (TextUtils.equals(owner.owner.dailyTag, params.mRequestTag))
		{
			boolean success = resultCode == 0;
			if (success)
			{
				owner.owner.weather.mRAccuDailyWeather = weather;
			}
			// 0 = success, 1 = failure
			owner.owner.requestState
					.setDaysCode(success ? 0
							: 1);
			// Must come before notifyIfReady, which reports only when every part tag is empty.
			owner.owner.setDailyTag(null);
			owner.owner.notifyIfReady();
		}
	}
}
