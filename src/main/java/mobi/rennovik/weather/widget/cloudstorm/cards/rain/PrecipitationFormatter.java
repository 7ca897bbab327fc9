/*
 * Converts precipitation amounts between millimetres and inches and formats them with two decimals
 * in the unit stored under "precipitation_units" in the app's shared preferences, falling back to
 * millimetres. formatPrecipitation appends the unit string, while formatAmount returns the bare
 * number.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.rain;

import java.text.DecimalFormat;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;

public class PrecipitationFormatter {
	/**
	 * The target picks the converter, and the source unit lets that converter return the value
	 * unchanged when it is already in the target unit.
	 */
	public static float convertPrecipitation(float value, PrecipitationType fromType, PrecipitationType toType) {
		switch (toType) {
			case Mm:
				value = inchesToMm(value, fromType);
				break;
			case In:
			default:
				value = mmToInches(value, fromType);
				break;
		}
		return value;
	}


	public static String formatPrecipitation(float amount) {
		return formatPrecipitation(amount, PrecipitationType.Mm);
	}

	/**
	 * @param amount The amount of precipitation as it is returned by API.
	 */
	public static String formatPrecipitation(float amount, PrecipitationType amountUnits) {
		// "0.00" always gives at least one integer digit and exactly two decimals, e.g. 2.5
		// becomes "2.50".
		DecimalFormat precipitationFormat = new DecimalFormat("0.00");

		PrecipitationType usersUnits = getPreferredUnit();
		float convertedAmount = convertPrecipitation(amount, amountUnits, usersUnits);
		String formattedAmount = precipitationFormat.format(convertedAmount);

		// No space goes before the unit: 5 mm with inches preferred converts to 0.19685, shown as
		// "0.20in".
		return formattedAmount + usersUnits.value();
	}

	public static PrecipitationType getPreferredUnit() {
		String units = SelfSharedPrefs.getString(App.getAppContext(), "precipitation_units");
		// A stored string that matches no unit also ends as Mm, through obtain.
		return units == null ? defaultPrecipitationType() : PrecipitationType.obtain(units);
	}

	public static void setPreferredUnit(PrecipitationType precipitationType) {
		SelfSharedPrefs.setString(App.getAppContext(), "precipitation_units", precipitationType.value());
	}

	public static String formatAmount(float amount) {
		return formatAmount(amount, PrecipitationType.Mm);
	}


	public static String formatAmount(float amount, PrecipitationType fromType) {
		DecimalFormat precipitationFormat = new DecimalFormat("0.00");

		PrecipitationType usersUnit = PrecipitationFormatter.getPreferredUnit();
		float convertedAmount = convertPrecipitation(amount, fromType, usersUnit);
		String formattedAmount = precipitationFormat.format(convertedAmount);

		return formattedAmount;
	}


	private static PrecipitationType defaultPrecipitationType() {
		return PrecipitationType.Mm;
	}

	public static float inchesToMm(float in, PrecipitationType inUnits) {

		switch (inUnits) {
			case Mm:
				// already in millimetres
				break;
			case In:
			default:
				// Dividing by inches per millimetre gives millimetres: 1 in becomes about 25.4 mm.
				final double INCHES_PER_MM = 0.0393701;
				in = (float) (in / INCHES_PER_MM);
				break;
		}

		return in;
	}

	public static float mmToInches(float value, PrecipitationType valueUnits) {

		switch (valueUnits) {
			case Mm:
				final double INCHES_PER_MM = 0.0393701;
				// Falls through to the shared break, so the product is returned: 25.4 mm becomes
				// about 1.0 in.
				value = (float) (value * INCHES_PER_MM);
			case In:
			default:
				// Return 'as is'
				break;
		}

		return value;
	}
}
