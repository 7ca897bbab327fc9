/*
 * Reports a daily request that threw while being sent: it passes the callback the same parameters,
 * no data and error 6, so DailyWeatherTask records this part as failed.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.RemoteException;

import base.aidl.RAccuDailyParams;

class DailyFailureTask implements Runnable
{
	final FetchTask owner;
	final RAccuDailyParams params;

	DailyFailureTask(FetchTask owner, RAccuDailyParams params)
	{
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void run()
	{
		try
		{
			owner.owner.callback.onDailyWeather(params, null,
					6);
		} catch (RemoteException e)
		{
			// this shouldn't happen
		}
	}
}
