/*
 * Reports whether the platform time setting for the given context uses the 24-hour format.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.rain;

import android.content.Context;
import android.text.format.DateFormat;

public class TimeFormat {
	public static boolean is24HourFormat(Context context) {
		return DateFormat.is24HourFormat(context);
	}
}
