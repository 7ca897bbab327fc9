/*
 * Reports an hourly request that threw while being sent: it passes the callback the same
 * parameters, no data and error 6, so HourlyWeatherTask records this part as failed.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.RemoteException;

import base.aidl.RAccuHourlyParams;

class HourlyFailureTask implements Runnable
{
	final FetchTask owner;
	final RAccuHourlyParams params;

	HourlyFailureTask(FetchTask owner, RAccuHourlyParams params)
	{
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void run()
	{
		try
		{
			owner.owner.callback.onHourlyWeather(params, null,
					6);
		} catch (RemoteException e)
		{
			// this shouldn't happen
		}
	}
}
