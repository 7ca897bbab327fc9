/*
 * Applies one hourly-weather reply to the fetcher using the same tag check as the other result
 * tasks. When a refresh for the city currently on display succeeds, it also broadcasts that city
 * so listeners can update.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.content.Intent;
import android.text.TextUtils;

import base.aidl.RAccuCity;
import base.aidl.RAccuHourlyParams;

import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.broadcast.BroadcastManager;
import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;

class HourlyWeatherTask implements Runnable
{
	final FetchCallback owner;
	final RAccuHourlyParams params;
	final int resultCode;
	final List hours;

	HourlyWeatherTask(FetchCallback owner, RAccuHourlyParams params,
			int resultCode, List hours)
	{
		this.owner = owner;
		this.params = params;
		this.resultCode = resultCode;
		this.hours = hours;
	}

	@Override
	public void run()
	{
		// Only the reply for the outstanding hourly request is used; a stale reply does not
		// trigger the broadcast either.
		if (TextUtils.equals(owner.owner.hourlyTag, params.mRequestTag))
		{
			boolean success = resultCode == 0;
			if (success)
			{
				owner.owner.weather.mRAccuHourWeathers = hours;
			}
			// 0 = success, 1 = failure
			owner.owner.requestState
					.setHoursCode(success ? 0
							: 1);
			// The tag is cleared before notifyIfReady so this part no longer counts as
			// outstanding.
			owner.owner.setHourlyTag(null);
			owner.owner.notifyIfReady();

            // request code 2 marks a refresh request
            if (params.requestCode == 2
                    && success)
            {
                // Example: a successful code-2 reply for the city shown on screen sends the
                // broadcast, while requestAll's code-1 replies never do.
                RAccuCity displayCity = CityStore.getDisplayCity(App.getAppContext());
                if (displayCity != null
                        && params.locationKey.equals(displayCity.key))
                {
                    // The extra is the city the fetcher was built with, taken from the shared
                    // weather object.
                    Intent hourIntent = new Intent("action_hourly_weather_refreshed");
                    hourIntent.putExtra("city", owner.owner.weather.mRAccuCity);
                    BroadcastManager.create().sendBroadcast(hourIntent);
                }
            }
		}
	}
}
