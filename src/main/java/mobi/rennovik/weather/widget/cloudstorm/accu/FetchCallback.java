/*
 * Receives the remote service's weather replies for one fetcher and hands each current, hourly and
 * daily reply to AccuExecutor as a result task, so the reply is handled there rather than on the
 * thread that delivered it. Every result task reaches the fetcher through the owner field. The
 * failure tasks call the same methods directly with null data and error 6. The index, location,
 * top-city, search and radar replies are accepted and ignored, since the fetcher never requests
 * them.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.RemoteException;

import base.aidl.AccuWeatherCallBack;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuDailyWeather;
import base.aidl.RAccuHourlyParams;
import base.aidl.RAccuIndicesParams;
import base.aidl.RAccuLocationParams;
import base.aidl.RAccuRadar;
import base.aidl.RAccuRadarParams;
import base.aidl.RAccuSearchParams;
import base.aidl.RAccuTopCityParams;

import java.util.List;

class FetchCallback extends AccuWeatherCallBack.Stub
{
	final AccuWeatherFetcher owner;

	FetchCallback(AccuWeatherFetcher owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onCurrentWeather(RAccuCurrParams currParams,
			RAccuCurrentWeather currentWeather, int error) throws RemoteException
	{
		// The failure tasks also call this, passing null data and error 6.
		AccuExecutor.post(new CurrentWeatherTask(this, currParams, error,
				currentWeather));
	}

	@Override
	public void onDailyWeather(RAccuDailyParams accuDailyParams,
			RAccuDailyWeather dailyWeather, int error) throws RemoteException
	{
		// The error value becomes the task's result code; only 0 is treated as success.
		AccuExecutor.post(new DailyWeatherTask(this, accuDailyParams, error,
				dailyWeather));
	}

	@Override
	public void onHourlyWeather(RAccuHourlyParams accuHourlyParams,
			List hourWeatherList, int error) throws RemoteException
	{
		// The list is passed on unchanged and stored as the hourly data if the result code is 0.
		AccuExecutor.post(new HourlyWeatherTask(this, accuHourlyParams, error,
				hourWeatherList));
	}

	/**
	 * The interface requires these methods; each one below ignores its reply.
	 */
	@Override
	public void onIndices(RAccuIndicesParams indicesParams, List indices,
			int error) throws RemoteException
	{
		// Nothing to do
	}

	@Override
	public void onLocations(RAccuLocationParams locString, List location,
			int error) throws RemoteException
	{
		// Nothing to do
	}

	@Override
	public void onTopCities(RAccuTopCityParams topCityParams,
			List topCityList, int error) throws RemoteException
	{
		// Nothing to do
	}

	@Override
	public void onSearch(RAccuSearchParams searchParams, List topCityList,
			int error) throws RemoteException
	{
		// Nothing to do
	}

	@Override
	public void onRadar(RAccuRadarParams radarParams, RAccuRadar mapUrl,
			int error) throws RemoteException
	{
		// Nothing to do
	}
}
