/*
 * Converts dp and sp values to whole pixels with TypedValue.applyDimension and the context's
 * display metrics, and reads the screen's pixel width and height from those same metrics.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions and screen size in pixels.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // The int cast truncates toward zero: 10 dp at density 1.5 gives 15 px, and 0.5 dp (0.75
        // px) gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
