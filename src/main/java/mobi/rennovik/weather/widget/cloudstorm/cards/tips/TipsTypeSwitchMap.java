/*
 * Holds a table from TipsWeatherCardView.Type ordinals to case numbers: 1 for Dressing, 2 for
 * OutDoor, 3 for Umbrella and 4 for UvIndex. Driving gets no entry and keeps 0.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.tips;

/**
 * This class is for compiler only.
 */
class TipsTypeSwitchMap {
    /**
     * Sized to all five constants; each assignment below catches NoSuchFieldError, so a constant
     * missing at run time leaves its slot 0 instead of failing class setup.
     */
    static final /* synthetic */ int[] $SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$tips$TipsWeatherCardView$Type = new int[TipsWeatherCardView.Type.values().length];

    static {
        try {
            $SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$tips$TipsWeatherCardView$Type[TipsWeatherCardView.Type.Dressing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$tips$TipsWeatherCardView$Type[TipsWeatherCardView.Type.OutDoor.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$tips$TipsWeatherCardView$Type[TipsWeatherCardView.Type.Umbrella.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$mobi$rennovik$weather$widget$cloudstorm$cards$tips$TipsWeatherCardView$Type[TipsWeatherCardView.Type.UvIndex.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
