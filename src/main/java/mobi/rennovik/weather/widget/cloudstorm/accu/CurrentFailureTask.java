/*
 * Reports a current-weather request that threw while being sent: it passes the callback the same
 * parameters, no data and error 6, so CurrentWeatherTask records this part as failed.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.RemoteException;

import base.aidl.RAccuCurrParams;

class CurrentFailureTask implements Runnable
{
	final FetchTask owner;
	final RAccuCurrParams params;

	CurrentFailureTask(FetchTask owner, RAccuCurrParams params)
	{
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void run()
	{
		try
		{
			owner.owner.callback.onCurrentWeather(params, null,
					6);
		} catch (RemoteException e)
		{
			// this shouldn't happen
		}
	}
}
