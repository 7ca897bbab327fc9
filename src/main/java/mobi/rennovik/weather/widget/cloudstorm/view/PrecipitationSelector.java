/*
 * Configures a SwitchView with two precipitation units, Mm first and In second, with Mm as the
 * default choice; the text for each option comes from its PrecipitationType's value().
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.view.GestureDetector;

import mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationType;

/**
 * Precipitation select view， select precipitation unit ： Mm/In.
 */
public class PrecipitationSelector extends SwitchView
    implements GestureDetector.OnGestureListener {

    public PrecipitationSelector(Context context) {
        super(context);
    }

    @Override
    protected PrecipitationType getDefault() {
        return PrecipitationType.Mm;
    }

    @Override
    protected PrecipitationType getFirst() {
        return PrecipitationType.Mm;
    }

    @Override
    protected PrecipitationType getSecond() {
        return PrecipitationType.In;
    }

    @Override
    protected String getFirstString() {
        // Labels come from the enum's value(), so the text always matches the type the option
        // selects.
        return PrecipitationType.Mm.value();
    }

    @Override
    protected String getSecondString() {
        return PrecipitationType.In.value();
    }

}
