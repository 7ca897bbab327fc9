/*
 * Mutable holder for one day's entry: weekday and date strings, an icon int, and high and low
 * ints. Each field has a plain getter and setter with no checks, and toString prints all five
 * fields.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

class WeatherDailyData
{
	private String mDayInWeek;
	private String mDate;
	private int weatherIcon;
	private int high;
	private int low;

	public String getDayInWeek()
	{
		return mDayInWeek;
	}

	public void setWeatherIcon(int weatherIcon)
	{
		this.weatherIcon = weatherIcon;
	}

	public void setDayInWeek(String dayInWeek)
	{
		mDayInWeek = dayInWeek;
	}

	public String getDate()
	{
		return mDate;
	}

	public void setHigh(int high)
	{
		this.high = high;
	}

	public void setDate(String date)
	{
		mDate = date;
	}

	public int getWeatherIcon()
	{
		return weatherIcon;
	}

	public void setLow(int low)
	{
		this.low = low;
	}

	public int getHigh()
	{
		return high;
	}

	public int getLow()
	{
		return low;
	}

	public String toString()
	{
		return "WeatherDailyData{" +
				"mDayInWeek='" + mDayInWeek + '\'' +
				", mDate='" + mDate + '\'' +
				", weatherIcon=" + weatherIcon +
				", high=" + high +
				", low=" + low +
				'}';
	}
}
