/*
 * Sends the parts of one round that are stale or forced, on an executor thread started by
 * requestWeather. Each part's tag is set on the fetcher before it is sent. A part that throws is
 * reported as failed one second later, and a part not needed is given code 2 straight away. Every
 * run ends by posting a 10-second timeout tied to the round tag.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import base.aidl.RAccuCurrParams;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuHourlyParams;

class FetchTask implements Runnable
{
	final AccuWeatherFetcher owner;
	/**
	 * When true, all three parts are requested whatever the stale flags say.
	 */
	final boolean forceRefresh;
	final boolean needCurrent;
	/**
	 * Shared by the round tag and the three part tags, so all tags of one round come from the same
	 * moment.
	 */
	final long timestamp;
	final boolean needHourly;
	final boolean needDaily;
	final String requestTag;

	FetchTask(AccuWeatherFetcher owner, boolean forceRefresh,
			boolean needCurrent, long timestamp, boolean needHourly,
			boolean needDaily, String requestTag)
	{
		this.owner = owner;
		this.forceRefresh = forceRefresh;
		this.needCurrent = needCurrent;
		this.timestamp = timestamp;
		this.needHourly = needHourly;
		this.needDaily = needDaily;
		this.requestTag = requestTag;
	}

	@Override
	public void run()
	{
		// Created outside the try block so the failure task still receives it, even if filling it
		// in threw partway through.
		RAccuCurrParams accuCurrParams = new RAccuCurrParams();
		if (forceRefresh || needCurrent)
		{
			// A throw here does not stop the hourly and daily requests. The failure task reports
			// this part as failed one second later.
			try
			{
				String tag = RequestTags.buildAt(owner.locationKey,
						1, timestamp);
				accuCurrParams.mRequestTag = tag;
				accuCurrParams.locationKey = owner.locationKey;
				accuCurrParams.needPhotos = false;
				accuCurrParams.detail = true;
				// Code 2 marks these as refresh requests; HourlyWeatherTask sends its broadcast
				// only for this code.
				accuCurrParams.requestCode = 2;
				accuCurrParams.languageCode = LanguageHelper.getLanguageCode();

				// The tag is set before the service call so that a fast reply matches it. If the
				// call throws, the failure from CurrentFailureTask matches it as well.
				owner.setCurrentTag(tag);

				owner.service.requestCurrentWeather(accuCurrParams,
						owner.callback);
			} catch (Throwable e)
			{
				// Posting the failure instead of reporting it here makes it arrive through the
				// callback and the result task, the same way as a real reply.
				AccuExecutor
						.postDelayed(new CurrentFailureTask(this, accuCurrParams), 1000);
			}
		}
		else
			// no data to request
			owner.requestState
					.setCurrentCode(2);

		RAccuHourlyParams hourlyParams = new RAccuHourlyParams();
		if (forceRefresh || needHourly)
		{
			try
			{
				String tag = RequestTags.buildAt(owner.locationKey,
						2, timestamp);
				hourlyParams.mRequestTag = tag;
				// 24 hours for a refresh, while requestAll asks for 12.
				hourlyParams.hourCount = 24;
				hourlyParams.detail = true;
				hourlyParams.metric = true;
				hourlyParams.mbIsDiskCache = true;
				hourlyParams.locationKey = owner.locationKey;
				hourlyParams.languageCode = LanguageHelper.getLanguageCode();
				hourlyParams.requestCode = 2;

				// Set just before sending, for the same reason as the current tag.
				owner.setHourlyTag(tag);

				owner.service.requestHourlyWeather(hourlyParams, owner.callback);
			} catch (Throwable e)
			{
				AccuExecutor.postDelayed(new HourlyFailureTask(this, hourlyParams), 1000);
			}

		}
		else
			owner.requestState
					.setHoursCode(2);

		RAccuDailyParams dailyParams = new RAccuDailyParams();
		if (forceRefresh || needDaily)
		{

			try
			{
				String tag = RequestTags.buildAt(owner.locationKey,
						3, timestamp);

				dailyParams.mRequestTag = tag;
				dailyParams.dayCount = 10;
				dailyParams.locationKey = owner.locationKey;
				dailyParams.mbIsDiskCache = true;
				dailyParams.detail = true;
				dailyParams.requestCode = 2;
				dailyParams.languageCode = LanguageHelper.getLanguageCode();
				dailyParams.metric = true;

				owner.setDailyTag(tag);

				owner.service.requestDailyWeather(dailyParams, owner.callback);
			} catch (Throwable e)
			{
				AccuExecutor.postDelayed(new DailyFailureTask(this, dailyParams), 1000);
			}
		}
		else
			owner.requestState
					.setDaysCode(2);

		// do not wait for too long
		owner.timeoutTask = new FetchTimeoutTask(this, requestTag);

		// If every part has answered within 10 seconds, notifyIfReady cancels this task, provided
		// its tag still matches the round tag.
		AccuExecutor.postDelayed(owner.timeoutTask, 10 * 1000);
	}
}
