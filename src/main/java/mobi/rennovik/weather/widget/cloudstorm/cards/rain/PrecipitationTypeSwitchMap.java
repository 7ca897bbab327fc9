/*
 * Holds a table from PrecipitationType ordinals to fixed case numbers, 1 for Mm and 2 for In,
 * filled once when the class initializes.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.rain;

/**
 * This class is for compiler only.
 */
class PrecipitationTypeSwitchMap {

	/* synthetic */ static final int[] $SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$rain$PrecipitationType;

	static {
		// Sized to the enum's constant count at run time, so every ordinal has a slot; a constant
		// missing there throws NoSuchFieldError, which is caught and leaves its slot 0.
		$SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$rain$PrecipitationType = new int[mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationType.values().length];
		try {
			$SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$rain$PrecipitationType[mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationType.Mm.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$rain$PrecipitationType[mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationType.In.ordinal()] = 2;
		} catch (NoSuchFieldError e2) {
		}
	}
}
