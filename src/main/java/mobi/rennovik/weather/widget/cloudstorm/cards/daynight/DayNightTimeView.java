/*
 * Draws a 24-hour dial: a filled circle with a coloured wedge from sunrise to sunset, under a
 * background image. setTimeRange parses two "hour:minute" strings into angles. onMeasure sizes the
 * view to the background and fixes the centre, radius and arc bounds. onDraw reads those values,
 * so measuring has to happen before drawing.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.daynight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.TimeFormat;

public class DayNightTimeView extends View {

    /**
     * Shared by every instance; while installed on a canvas it adds the anti-alias and
     * bitmap-filter flags to each paint used.
     */
    public static PaintFlagsDrawFilter antiAliasFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private PointF center = new PointF();
    private float radius;
    
    private int arcColor = 0xFFFFD715;
    private int circleColor = 0xFF1F9AFF;

    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF arcBounds = new RectF();
    
    private Drawable background;
    
    private float density;
    
    private float startAngle = 0;
    private float endAngle = 180;
    private Context context;

    public DayNightTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        
        background = context.getResources().getDrawable(R.mipmap.day_night_time_bg);
        density = context.getResources().getDisplayMetrics().density;
    }

    private static void setCircleBounds(RectF outRect, PointF center, float radius) {
        outRect.set(center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius);
    }
    
    /**
     * Parses an "hour:minute" time string; in 12-hour mode only the first two
     * characters of the minute part are used.
     * @param timeStr the time to parse
     * @return {hour, minute}, or null if the string can't be parsed
     */
    private static int[] parseTime(Context context, String timeStr) {
        String[] times = timeStr.split(":");
        int hour, mins;
        int[] result = null;
        do {
            // Anything but exactly one colon yields null; a non-numeric part makes Integer.valueOf
            // throw, which is swallowed and also leaves the result null.
            if (times.length != 2) break;
            if (!TimeFormat.is24HourFormat(context)) {
                times[1] = times[1].substring(0, 2);
            }
            try {
                hour = Integer.valueOf(times[0]);
                mins = Integer.valueOf(times[1]);
                result = new int[]{hour, mins};
            } catch (Exception e) {
            }
        } while (false);

        return result;
    }
    
    public void setTimeRange(String startTStr, String endTstr) {
        // The defaults of 0 and 180 stay in place whenever either string is empty or fails to
        // parse.
        startAngle = 0;
        endAngle = 180;
        do {
            if (TextUtils.isEmpty(startTStr) || TextUtils.isEmpty(endTstr)) break;
            int[] startT = parseTime(context, startTStr);
            if (startT == null) break;

            int[] endT = parseTime(context, endTstr);
            if (endT == null) break;

            // Minutes since midnight times 0.25 gives degrees, so 1440 minutes map to 360; 06:00
            // is 360 minutes and 90°, 18:00 is 270°, a 180° sweep.
            startAngle = 60 * startT[0] + startT[1];
            startAngle *= 0.25f;
            endAngle = 60 * endT[0] + endT[1];
            endAngle *= 0.25f;
        } while (false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.setDrawFilter(antiAliasFilter);
        
        // Rotating 90° clockwise moves angle 0 from three o'clock to six o'clock, so midnight sits
        // at the bottom and noon at the top.
        canvas.rotate(90, center.x, center.y);
        
        arcPaint.setColor(circleColor);
        canvas.drawCircle(center.x, center.y, radius, arcPaint);
        
        arcPaint.setColor(arcColor);
        // useCenter true fills a pie wedge from the centre, with a sweep of end angle minus start
        // angle.
        canvas.drawArc(arcBounds, startAngle, endAngle - startAngle, true, arcPaint);
        
        // Restored before the background so the image is drawn unrotated, on top of the circle and
        // wedge.
        canvas.restore();
        
        background.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero-width spec collapses the view; any other spec is ignored and the background's
        // intrinsic size is used.
        if (View.MeasureSpec.getSize(widthMeasureSpec) == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int width = background.getIntrinsicWidth();
        int height = background.getIntrinsicHeight();

        background.setBounds(0, 0, width, height);

        center.set(width / 2f, height / 2f);
        
        // 64 dp converted to pixels by display density, for example 192 px at density 3.
        radius = 64 * density;

        setCircleBounds(arcBounds, center, radius);

        setMeasuredDimension(width, height);
    }
}
