/*
 * Lists the two precipitation units, each with the short string used both as display suffix and as
 * the stored preference value.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.rain;

public enum PrecipitationType {
	Mm("mm"),
	In("in");

	String value;

	PrecipitationType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	/**
	 * A string that matches no unit, or null, yields Mm.
	 */
	public static PrecipitationType obtain(String type) {
		PrecipitationType value = Mm;
		for (PrecipitationType t : PrecipitationType.values()) {
			if (t.value.equals(type)) {
				value = t;
				break;
			}
		}
		return value;
	}
}
