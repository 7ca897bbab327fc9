/*
 * Reports a round that needed no requests. If a listener is set, it marks all three parts code 2
 * and passes the listener the shared weather and the pending tag.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

class NotifyListenerTask implements Runnable
{
	final AccuWeatherFetcher owner;

	NotifyListenerTask(AccuWeatherFetcher owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.listener != null)
		{
			// 2 = nothing was requested
			owner.requestState
					.setCurrentCode(2);
			owner.requestState.setDaysCode(2);
			owner.requestState.setHoursCode(2);

			owner.listener.onWeatherUpdated(owner.weather, owner.locationKey,
					owner.pendingTag, owner.requestState);
		}
	}

}
