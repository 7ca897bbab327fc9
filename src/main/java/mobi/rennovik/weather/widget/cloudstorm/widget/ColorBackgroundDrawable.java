package mobi.rennovik.weather.widget.cloudstorm.widget;

import android.graphics.drawable.GradientDrawable;

/**
 * A solid background of one colour with rounded corners of the given radius.
 */
public class ColorBackgroundDrawable extends GradientDrawable {

    public ColorBackgroundDrawable(float radius, int color) {
        // The radius is in pixels, so a size in dp needs DisplayUtils.dpToPx first.
        setCornerRadius(radius);
        setColor(color);
    }
}
