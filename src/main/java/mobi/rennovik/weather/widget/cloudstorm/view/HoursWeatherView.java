/*
 * Draws a horizontally scrollable chart of up to 24 hourly forecasts: temperatures joined by
 * colour-graded line segments, hour labels, and one weather icon per run of identical weather.
 * setWeather passes the forecast to applyWeather, which builds the HourEntry list, tracks the
 * temperature extremes and chooses a colour window. layoutPoints then turns each entry into
 * content-space coordinates, a colour and a segment gradient. layoutPoints runs after both new
 * data and a size change, so the later of the two fixes the geometry. onDraw draws only the hours
 * near the current scrollX. Drag and fling gestures update scrollX directly or through the
 * Scroller, which computeScroll reads back on each frame.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import base.aidl.RAccuHourWeather;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.accu.WeatherIconMapper;
import mobi.rennovik.weather.widget.cloudstorm.utils.DateUtils2;
import mobi.rennovik.weather.widget.cloudstorm.utils.DegreeType;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TimeZoneUtils;

/**
 * Horizontally scrollable chart of the hourly weather trend.
 */

public class HoursWeatherView extends View implements GestureDetector.OnGestureListener {

    /**
     * Paints are shared by every draw; the line, dot and temperature paints get their colour set
     * on each call, so a draw leaves its colour behind for the next user.
     */
    Paint textPaint, linePaint, dotPaint, bitmapPaint, labelPaint, gradientPaint, tempPaint;
    private int strokeWidth, dotRadius, bigTextSize, smallTextSize, labelTextSize;
    private Scroller scroller;
    private boolean horizontalDrag = false;
    private DashPathEffect dashEffect;
    private Rect clipBounds;
    /**
     * scrollX is the horizontal content offset in pixels, kept in 0..maxScroll by onScroll and the
     * fling bounds; stepWidth is the pixel distance between neighbouring hours.
     */
    private int scrollX, stepWidth, span, minWidth, contentWidth, maxScroll;
    /**
     * maxTemp and minTemp are the extremes of the loaded entries in display units; tempRange is
     * their difference, forced to at least 1 so it can be used as a divisor.
     */
    private int maxTemp, minTemp, tempRange, hourCount;
    /**
     * Vertical positions derived from the view height in onSizeChanged;
     * curveTop..curveTop+curveHeight is the band the temperature line occupies.
     */
    private int viewWidth, viewHeight, marginLeft, rightBound, titleX, titleY, iconTop, iconBottom, barHeight, curveTop,
            curveHeight, lineBottom, textY;
    private List<HourEntry> items;
    /**
     * Decoded icon bitmaps keyed by weather id, emptied whenever new weather is applied.
     */
    private HashMap<Integer, Bitmap> iconCache;
    /**
     * Scratch rectangle reused for each icon draw so onDraw allocates no rectangles.
     */
    RectF iconRect;
    Rect tmpRect;
    String nowText;
    float nowTextWidth;

    GestureDetectorCompat gestureDetector;

    /**
     * Colour stops ordered so a lower index is used for warmer readings; colorAt interpolates only
     * between colorStartIndex and colorEndIndex.
     */
    private int[] gradientColors;
    int colorStartIndex, colorEndIndex;

    /**
     * Maps fraction 0..1 onto the colour window and blends the two nearest stops. Example: window
     * 1..4 and fraction 0.5 give position 2.5, so stops 2 and 3 are mixed half and half; fraction
     * 1 lands exactly on stop 4 with blend 0.
     */
    private int colorAt(float fraction) {
        float position = ((colorEndIndex - colorStartIndex) * fraction) + colorStartIndex;
        int lowerIndex = (int) position;
        int upperIndex = lowerIndex + 1;
        // At the last stop the upper index would run past the array, so it is pinned to the last
        // stop; the blend fraction is 0 there anyway.
        if (upperIndex > gradientColors.length - 1) {
            upperIndex = gradientColors.length - 1;
        }
        position = position % 1f;
        int startColor = gradientColors[lowerIndex];
        int endColor = gradientColors[upperIndex];
        return blendColors(startColor, endColor, position);
    }

    /**
     * Interpolates each ARGB channel separately and truncates toward zero. Example: alpha 0x00 to
     * 0xFF at fraction 0.5 gives 127.
     */
    public static int blendColors(int color1, int color2, float fraction) {
        int a1 = Color.alpha(color1);
        int a2 = Color.alpha(color2);
        int al = (int) ((a2 - a1) * fraction + a1);
        int r1 = Color.red(color1);
        int r2 = Color.red(color2);
        int rl = (int) ((r2 - r1) * fraction + r1);
        int g1 = Color.green(color1);
        int g2 = Color.green(color2);
        int gl = (int) ((g2 - g1) * fraction + g1);
        int b1 = Color.blue(color1);
        int b2 = Color.blue(color2);
        int bl = (int) ((b2 - b1) * fraction + b1);
        return Color.argb(al, rl, gl, bl);
    }

    /**
     * Number of hours spanned by the view width, so the width is split into visibleCount - 1
     * steps.
     */
    private int visibleCount;

    /**
     * One hour of the chart; the public fields come from the forecast, while x, y, color and
     * gradient are filled in by layoutPoints and isNow by applyWeather.
     */
    public static class HourEntry {
        public String label;
        public int temperature;
        public int weatherIcon;
        public boolean isDaylight;
        /**
         * Position in scrolled content coordinates, not view coordinates; onDraw translates the
         * canvas by the scroll offset.
         */
        private float x, y;
        public int color;
        /**
         * Shader for the segment ending at this entry, running from the previous entry's point and
         * colour to this one; it stays null for the first entry.
         */
        private LinearGradient gradient;
        private boolean isNow;

        public HourEntry(String label, int temperature, int weatherResId, boolean isDaylight) {
            this.label = label;
            this.temperature = temperature;
            this.weatherIcon = weatherResId;
            this.isDaylight = isDaylight;
        }
    }


    /**
     * Every constructor performs the same setup: a software layer, a non-flywheel Scroller, a
     * gesture detector that reports to this view, paints sized via DisplayUtils, and an empty data
     * set that onDraw will skip.
     */
    public HoursWeatherView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        scroller = new Scroller(context, null, false);
        gestureDetector = new GestureDetectorCompat(context, this);
        setClickable(true);
        // The view is clickable and its touch events go to a HoursTouchListener built around this
        // view.
        setOnTouchListener(new HoursTouchListener(this));

        pending = false;
        strokeWidth = DisplayUtils.dpToPx(getContext(), 1f);
        dotRadius = DisplayUtils.dpToPx(getContext(), 2f);
        bigTextSize = DisplayUtils.dpToPx(getContext(), 16f);
        smallTextSize = DisplayUtils.dpToPx(getContext(), 14f);
        labelTextSize = DisplayUtils.dpToPx(getContext(), 12f);
        // Dash pattern of 5 px drawn, 5 px skipped, used for the vertical drop lines.
        float[] dash = {5, 5};
        dashEffect = new DashPathEffect(dash, 1f);
        textPaint = new Paint();
        linePaint = new Paint();
        dotPaint = new Paint();
        bitmapPaint = new Paint();
        labelPaint = new Paint();
        gradientPaint = new Paint();
        tempPaint = new Paint();
        tmpRect = new Rect();
        iconRect = new RectF();

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#CCFAFAFA"));
        textPaint.setTextSize(bigTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(dashEffect);

        dotPaint.setStrokeWidth(dotRadius);
        dotPaint.setAntiAlias(true);

        bitmapPaint.setAntiAlias(true);

        labelPaint.setColor(Color.parseColor("#CCFAFAFA"));
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);

        // The "now" label is measured once here so each frame can centre it without measuring
        // again.
        nowText = getContext().getResources().getString(R.string.now);
        nowTextWidth = labelPaint.measureText(nowText);

        gradientPaint.setStrokeWidth(strokeWidth);
        gradientPaint.setAntiAlias(true);

        tempPaint.setTextSize(smallTextSize);
        tempPaint.setAntiAlias(true);

        visibleCount = 6;
        hourCount = 0;
        // Sentinels so the first real temperature replaces both extremes.
        maxTemp = Integer.MIN_VALUE;
        minTemp = Integer.MAX_VALUE;
        // MIN_VALUE minus MAX_VALUE wraps around to 1, so tempRange starts at 1.
        tempRange = maxTemp - minTemp;
        items = new LinkedList<HourEntry>();
        iconCache = new HashMap<>();

        gradientColors = new int[]{Color.parseColor("#F2472B"),
                Color.parseColor("#FF9639"), Color.parseColor("#FFDD39"),
                Color.parseColor("#A3DD55"), Color.parseColor("#37DADE"),
                Color.parseColor("#7ABCF9"), Color.parseColor("#A1A4F8"),
                Color.parseColor("#B880F4")
        };
        // Default colour window spans stops 1..7 until updateColorRange narrows it for real data.
        colorStartIndex = 1;
        colorEndIndex = gradientColors.length - 1;
    }

    /**
     * Same initialisation as the single-argument constructor, with XML attributes passed to View.
     */
    public HoursWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        scroller = new Scroller(context, null, false);
        gestureDetector = new GestureDetectorCompat(context, this);
        setClickable(true);
        setOnTouchListener(new HoursTouchListener(this));

        pending = false;
        strokeWidth = DisplayUtils.dpToPx(getContext(), 1f);
        dotRadius = DisplayUtils.dpToPx(getContext(), 2f);
        bigTextSize = DisplayUtils.dpToPx(getContext(), 16f);
        smallTextSize = DisplayUtils.dpToPx(getContext(), 14f);
        labelTextSize = DisplayUtils.dpToPx(getContext(), 12f);
        float[] dash = {5, 5};
        dashEffect = new DashPathEffect(dash, 1f);
        textPaint = new Paint();
        linePaint = new Paint();
        dotPaint = new Paint();
        bitmapPaint = new Paint();
        labelPaint = new Paint();
        gradientPaint = new Paint();
        tempPaint = new Paint();
        tmpRect = new Rect();
        iconRect = new RectF();

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#CCFAFAFA"));
        textPaint.setTextSize(bigTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(dashEffect);

        dotPaint.setStrokeWidth(dotRadius);
        dotPaint.setAntiAlias(true);

        bitmapPaint.setAntiAlias(true);

        labelPaint.setColor(Color.parseColor("#CCFAFAFA"));
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);

        nowText = getContext().getResources().getString(R.string.now);
        nowTextWidth = labelPaint.measureText(nowText);

        gradientPaint.setStrokeWidth(strokeWidth);
        gradientPaint.setAntiAlias(true);

        tempPaint.setTextSize(smallTextSize);
        tempPaint.setAntiAlias(true);

        visibleCount = 6;
        hourCount = 0;
        maxTemp = Integer.MIN_VALUE;
        minTemp = Integer.MAX_VALUE;
        tempRange = maxTemp - minTemp;
        items = new LinkedList<HourEntry>();
        iconCache = new HashMap<>();

        gradientColors = new int[]{Color.parseColor("#F2472B"),
                Color.parseColor("#FF9639"), Color.parseColor("#FFDD39"),
                Color.parseColor("#A3DD55"), Color.parseColor("#37DADE"),
                Color.parseColor("#7ABCF9"), Color.parseColor("#A1A4F8"),
                Color.parseColor("#B880F4")
        };
        colorStartIndex = 1;
        colorEndIndex = gradientColors.length - 1;
    }

    /**
     * Same initialisation as the single-argument constructor, with a default style attribute
     * passed to View.
     */
    public HoursWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        scroller = new Scroller(context, null, false);
        gestureDetector = new GestureDetectorCompat(context, this);
        setClickable(true);
        setOnTouchListener(new HoursTouchListener(this));

        pending = false;
        strokeWidth = DisplayUtils.dpToPx(getContext(), 1f);
        dotRadius = DisplayUtils.dpToPx(getContext(), 2f);
        bigTextSize = DisplayUtils.dpToPx(getContext(), 16f);
        smallTextSize = DisplayUtils.dpToPx(getContext(), 14f);
        labelTextSize = DisplayUtils.dpToPx(getContext(), 12f);
        float[] dash = {5, 5};
        dashEffect = new DashPathEffect(dash, 1f);
        textPaint = new Paint();
        linePaint = new Paint();
        dotPaint = new Paint();
        bitmapPaint = new Paint();
        labelPaint = new Paint();
        gradientPaint = new Paint();
        tempPaint = new Paint();
        tmpRect = new Rect();
        iconRect = new RectF();

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#CCFAFAFA"));
        textPaint.setTextSize(bigTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(dashEffect);

        dotPaint.setStrokeWidth(dotRadius);
        dotPaint.setAntiAlias(true);

        bitmapPaint.setAntiAlias(true);

        labelPaint.setColor(Color.parseColor("#CCFAFAFA"));
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);

        nowText = getContext().getResources().getString(R.string.now);
        nowTextWidth = labelPaint.measureText(nowText);

        gradientPaint.setStrokeWidth(strokeWidth);
        gradientPaint.setAntiAlias(true);

        tempPaint.setTextSize(smallTextSize);
        tempPaint.setAntiAlias(true);

        visibleCount = 6;
        hourCount = 0;
        maxTemp = Integer.MIN_VALUE;
        minTemp = Integer.MAX_VALUE;
        tempRange = maxTemp - minTemp;
        items = new LinkedList<HourEntry>();
        iconCache = new HashMap<>();

        gradientColors = new int[]{Color.parseColor("#F2472B"),
                Color.parseColor("#FF9639"), Color.parseColor("#FFDD39"),
                Color.parseColor("#A3DD55"), Color.parseColor("#37DADE"),
                Color.parseColor("#7ABCF9"), Color.parseColor("#A1A4F8"),
                Color.parseColor("#B880F4")
        };
        colorStartIndex = 1;
        colorEndIndex = gradientColors.length - 1;
    }

    /**
     * Same initialisation as the single-argument constructor; this View constructor only exists
     * from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HoursWeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        scroller = new Scroller(context, null, false);
        gestureDetector = new GestureDetectorCompat(context, this);
        setClickable(true);
        setOnTouchListener(new HoursTouchListener(this));

        pending = false;
        strokeWidth = DisplayUtils.dpToPx(getContext(), 1f);
        dotRadius = DisplayUtils.dpToPx(getContext(), 2f);
        bigTextSize = DisplayUtils.dpToPx(getContext(), 16f);
        smallTextSize = DisplayUtils.dpToPx(getContext(), 14f);
        labelTextSize = DisplayUtils.dpToPx(getContext(), 12f);
        float[] dash = {5, 5};
        dashEffect = new DashPathEffect(dash, 1f);
        textPaint = new Paint();
        linePaint = new Paint();
        dotPaint = new Paint();
        bitmapPaint = new Paint();
        labelPaint = new Paint();
        gradientPaint = new Paint();
        tempPaint = new Paint();
        tmpRect = new Rect();
        iconRect = new RectF();

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#CCFAFAFA"));
        textPaint.setTextSize(bigTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(dashEffect);

        dotPaint.setStrokeWidth(dotRadius);
        dotPaint.setAntiAlias(true);

        bitmapPaint.setAntiAlias(true);

        labelPaint.setColor(Color.parseColor("#CCFAFAFA"));
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);

        nowText = getContext().getResources().getString(R.string.now);
        nowTextWidth = labelPaint.measureText(nowText);

        gradientPaint.setStrokeWidth(strokeWidth);
        gradientPaint.setAntiAlias(true);

        tempPaint.setTextSize(smallTextSize);
        tempPaint.setAntiAlias(true);

        visibleCount = 6;
        hourCount = 0;
        maxTemp = Integer.MIN_VALUE;
        minTemp = Integer.MAX_VALUE;
        tempRange = maxTemp - minTemp;
        items = new LinkedList<HourEntry>();
        iconCache = new HashMap<>();

        gradientColors = new int[]{Color.parseColor("#F2472B"),
                Color.parseColor("#FF9639"), Color.parseColor("#FFDD39"),
                Color.parseColor("#A3DD55"), Color.parseColor("#37DADE"),
                Color.parseColor("#7ABCF9"), Color.parseColor("#A1A4F8"),
                Color.parseColor("#B880F4")
        };
        colorStartIndex = 1;
        colorEndIndex = gradientColors.length - 1;
    }

    private void drawTitle(Canvas canvas, float x, float y) {
        canvas.drawText(getResources().getString(R.string.card_24_hours),
                x, y, textPaint);
    }


    /**
     * Draws with linePaint, whose dash effect makes every line from here dashed; the colour is
     * overwritten on each call.
     */
    private void drawDashedLine(Canvas canvas, float startX, float startY, float stopX, float stopY, int color) {
        linePaint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
    }

    /**
     * A null shader leaves gradientPaint with whatever shader it last had, so the segment reuses
     * the previous gradient.
     */
    private void drawGradientLine(Canvas canvas, float startX, float startY, float stopX, float stopY, Shader shader) {

        if (shader != null) {
            gradientPaint.setShader(shader);
        }

        canvas.drawLine(startX, startY, stopX, stopY, gradientPaint);
    }

    private void drawDot(Canvas canvas, float x, float y, int color) {
        dotPaint.setColor(color);
        canvas.drawCircle(x, y, dotRadius, dotPaint);
    }

    private void drawLabel(Canvas canvas, String str, float x, float y) {
        canvas.drawText(str, x, y, labelPaint);
    }

    private void drawTemperature(Canvas canvas, String str, float x, float y, int color) {
        tempPaint.setColor(color);
        canvas.drawText(str, x, y, tempPaint);
    }

    /**
     * Equal horizontal and vertical movement counts as vertical.
     */
    private boolean isHorizontalScroll(float dx, float dy) {
        return Math.abs(dx) > Math.abs(dy);
    }

    /**
     * Below API 16 the whole view is invalidated at once; from API 16 the redraw is scheduled for
     * the next animation frame.
     */
    private void postInvalidateCompat() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidate(0, 0, viewWidth, viewHeight);
        } else {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Rebuilds the chart from a forecast and returns false when it cannot be shown: fewer than 12
     * hours, or any hour without a temperature. Only the first 24 hours are used.
     */
    private boolean applyWeather(AccuWeather info) {

        TimeZone timeZone = TimeZoneUtils.getTimeZoneForCity(info.mRAccuCity);

        List<RAccuHourWeather> hours = info.mRAccuHourWeathers;
        hourCount = hours.size();
        if (hourCount < 12) {
            return false;
        }
        if (hourCount > 24) {
            hourCount = 24;
        }
        minWidth = DisplayUtils.dpToPx(getContext(), 48f);
        contentWidth = minWidth;
        // Extremes are reset before the loop so values from earlier weather do not leak into the
        // new scale.
        minTemp = Integer.MAX_VALUE;
        maxTemp = Integer.MIN_VALUE;
        items.clear();
        iconCache.clear();

        Calendar calendar = Calendar.getInstance(timeZone);

        String label;
        long time;
        int icon;
        boolean isDaylight;
        int temp;
        long now = System.currentTimeMillis();
        for (int i = 0; i < hourCount; i++) {
            RAccuHourWeather hour = hours.get(i);
            time = hour.epochDateTime;
            calendar.setTimeInMillis(time);
            icon = hour.weatherIcon;
            isDaylight = hour.isDaylight;

            label = DateUtils2.formatHourLabel(timeZone, time);
            // The first hour lacking a temperature aborts the whole load; setWeather then hides
            // the view.
            if (hour.temperature != null) {
                temp = TemperatureUtils.getTemperatureForDisplay(hour.temperature);
            } else {
                return false;
            }


            HourEntry pointInfo = new HourEntry(label, temp, icon, isDaylight);
            // An entry is "now" when the current time falls in [start, start + 1 hour).
            pointInfo.isNow = time <= now && time + 60 * 60 * 1000 > now;
            items.add(pointInfo);
            maxTemp = Math.max(temp, maxTemp);
            minTemp = Math.min(temp, minTemp);
        }

        // A flat forecast would give a zero range; 1 keeps the divisions in layoutPoints and the
        // colour ratio defined, placing every point at curveTop.
        tempRange = maxTemp - minTemp;
        if (tempRange == 0) {
            tempRange = 1;
        }

        // The colour window must be chosen before layoutPoints, because that is where each entry's
        // colour is computed.
        updateColorRange();

        layoutPoints();

        // New data always starts scrolled fully left.
        scrollX = 0;
        invalidate();
        return true;
    }

    /**
     * Computes step width, scroll limit, and each entry's position, colour and incoming gradient.
     * Example: width 1080 gives marginLeft 45 and rightBound 1035, so stepWidth = 990 / 5 = 198.
     * Before onSizeChanged has run, both bounds are 0 and every x collapses to 0 until the size
     * arrives.
     */
    private void layoutPoints() {
        stepWidth = (rightBound - marginLeft) / (visibleCount - 1);
        span = stepWidth * (visibleCount - 1);
        // rightBound is trimmed to a whole number of steps; a repeated call then yields the same
        // stepWidth.
        rightBound = marginLeft + span;
        // With 24 hours and stepWidth 198 this is 198 * 18 + 99 = 3663, so the last point can
        // scroll half a step past the right edge.
        maxScroll = stepWidth * (hourCount - visibleCount) + stepWidth / 2;
        for (int i = 0; i < items.size(); i++) {
            HourEntry entry = items.get(i);

            // The hottest entry gets ratio 0, the start of the colour window; the coldest gets 1,
            // the end.
            float ratio = 1f - ((float) entry.temperature - minTemp) / tempRange;
            entry.color = colorAt(ratio);
            // Points begin a quarter step in from marginLeft; with stepWidth 198 that is 45 + 49 +
            // 198 * i.
            entry.x = marginLeft + stepWidth / 4 + stepWidth * i;
            // Integer arithmetic: the hottest entry sits at curveTop and the coldest at curveTop +
            // curveHeight. Example: max 20, min 10, temp 15 and curveHeight 100 give an offset of
            // 50.
            entry.y = curveTop + curveHeight * (maxTemp - entry.temperature) / tempRange;
            if (i > 0) {
                HourEntry previous = items.get(i - 1);
                // Each segment shades from the previous point's colour to this point's colour
                // along the line joining them.
                entry.gradient = new LinearGradient(previous.x, previous.y, entry.x, entry.y, previous.color, entry.color, Shader.TileMode.CLAMP);
            }
        }

    }

    /**
     * Chooses which colour stops the temperature range spans, based on the extremes converted to
     * Celsius. Example: a maximum of 20 °C and a minimum of -5 °C select stops 1..4; a maximum of
     * 35 °C starts at stop 0.
     */
    private void updateColorRange() {
        // change color
        DegreeType userType = TemperatureUtils.getTemperatureUnit();
        int maxCelsius = TemperatureUtils.convertTemperatureInt(userType, DegreeType.Centigrade, maxTemp);
        int minCelsius = TemperatureUtils.convertTemperatureInt(userType, DegreeType.Centigrade, minTemp);
        if (maxCelsius > 30) {
            colorStartIndex = 0;
        } else if (maxCelsius > 15) {
            colorStartIndex = 1;
        } else if (maxCelsius > 0) {
            colorStartIndex = 2;
        } else {
            // When even the maximum is at or below 0 °C, the colder stops 4..7 are used, whatever
            // the minimum is.
            colorStartIndex = 4;
            colorEndIndex = 7;
            return;
        }

        // Only a minimum at or below -20 °C stretches the window down to the last stop.
        if (minCelsius > -20) {
            colorEndIndex = 4;
        } else {
            colorEndIndex = 7;
        }
    }

    /**
     * Loads the 48-size icon for a weather id on first use and caches it. The key is the id alone,
     * so the bitmap loaded first for an id is returned later regardless of isDaylight.
     */
    public Bitmap getIconBitmap(int weatherId, boolean isDaylight) {
        Bitmap bmp = iconCache.get(weatherId);
        if (bmp == null) {
            Drawable dr = getResources().getDrawable(WeatherIconMapper.getIcon48(weatherId, isDaylight));
            // The mapped resource must be a BitmapDrawable or this cast throws ClassCastException.
            bmp = ((BitmapDrawable) dr).getBitmap();
            iconCache.put(weatherId, bmp);
        }

        return bmp;
    }


    private void drawIcon(Canvas canvas, Bitmap bmp, Rect src, RectF dst) {
        canvas.drawBitmap(bmp, src, dst, bitmapPaint);
    }

    /**
     * Zero-sized passes are ignored, so the layout keeps its last real size. The chart's vertical
     * bands are fixed fractions of the height, and layoutPoints reruns for the new width.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (width <= 0 || height <= 0) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        // Horizontal margin is a raw 45 pixels, not scaled by density.
        marginLeft = 45;
        rightBound = viewWidth - marginLeft;
        titleX = 0;
        // Title baseline at 20% of the height, temperature curve from 38% to 60%, icons from 63%
        // to 77%, drop lines ending at 80%, hour labels at 90%.
        titleY = viewHeight / 5;
        iconTop = viewHeight * 63 / 100;
        iconBottom = viewHeight * 77 / 100;
        barHeight = iconBottom - iconTop;
        curveTop = viewHeight * 38 / 100;
        curveHeight = viewHeight * 22 / 100;
        lineBottom = viewHeight * 4 / 5;
        textY = viewHeight * 9 / 10;

        clipBounds = new Rect(0, 0, viewWidth, viewHeight);
        layoutPoints();
    }


    /**
     * Draws only the hours around the visible window. Each loop pass draws the segment from an
     * entry to the next one, plus the next entry's temperature, dot and label; entry 0's own marks
     * are drawn separately. Nothing is drawn until at least 12 hours are loaded.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (hourCount < 12) {
            return;
        }


        // Saved so the clip and the scroll translation are undone by the matching restore.
        canvas.save();
        canvas.clipRect(clipBounds);

        drawTitle(canvas, titleX, titleY);

        int currentScrollX = scrollX;
        // First hour whose point is past the left edge. Example: stepWidth 198 and scrollX 500
        // give (500 - 49) / 198 = 2 with an offset of 55.
        int minIndex = (currentScrollX - stepWidth / 4) / stepWidth;
        int minIndexOffset = (currentScrollX - stepWidth / 4) % stepWidth;
        int maxIndex = 0;

        // A negative index or offset means the scroll is still inside the first quarter step; the
        // upper clamp keeps a full window of visibleCount hours.
        if (minIndex < 0 || minIndexOffset < 0) {
            minIndex = 0;
        } else if (minIndex > hourCount - visibleCount || (minIndex == hourCount - visibleCount && minIndexOffset > 0)) {
            minIndex = hourCount - visibleCount;
        }

        // The drawn offset is clamped here to 0..maxScroll (the same formula as in layoutPoints).
        if (currentScrollX < 0) {
            currentScrollX = 0;
        } else if (currentScrollX > (hourCount - visibleCount) * stepWidth + stepWidth / 2) {
            currentScrollX = (hourCount - visibleCount) * stepWidth + stepWidth / 2;
        }

        canvas.translate(-currentScrollX, 0);

        // One extra hour on the left and up to visibleCount hours to the right are included, so
        // partly visible segments at both edges are still drawn.
        maxIndex = minIndex + visibleCount;
        minIndex = minIndex - 1 >= 0 ? minIndex - 1 : 0;

        maxIndex = maxIndex > hourCount - 1 ? hourCount - 1 : maxIndex;

        // lastX is the left edge of the space for the current icon run; it starts at the visible
        // left edge, but never left of the first point.
        float lastX = currentScrollX > stepWidth / 4 ? currentScrollX : stepWidth / 4;
        int runIcon = -1, temp;
        Bitmap curIcon = null;
        boolean runIsDaylight = false, isDaylight, nextIsDaylight;

        HourEntry curEntry, nextEntry;
        float curX, nextX, curY, nextY;
        int curIndex, curTemp, nextTemp, curWeatherIcon, nextIcon, curColor, nextColor;
        String curLabel, nextLabel;
        LinearGradient curGradient;

        for (curIndex = minIndex; curIndex < maxIndex; curIndex++) {
            curEntry = items.get(curIndex);
            curTemp = curEntry.temperature;
            curColor = curEntry.color;
            curLabel = curEntry.label;
            curX = curEntry.x;
            curY = curEntry.y;
            curWeatherIcon = curEntry.weatherIcon;
            isDaylight = curEntry.isDaylight;

            nextEntry = items.get(curIndex + 1);
            nextTemp = nextEntry.temperature;
            nextColor = nextEntry.color;
            nextLabel = nextEntry.label;
            nextX = nextEntry.x;
            nextY = nextEntry.y;
            curGradient = nextEntry.gradient;
            nextIcon = nextEntry.weatherIcon;
            nextIsDaylight = nextEntry.isDaylight;

            // While the weather stays the same, runIcon carries the icon and daylight flag of
            // the current run, so one icon covers the whole run. -1 means no run is pending.
            if (runIcon != -1) {
                curWeatherIcon = runIcon;
                isDaylight = runIsDaylight;
            }

            // Entry 0 is never the next entry of an earlier pass, so its temperature, dot, label
            // and drop line are drawn here.
            if (curIndex == 0) {

                temp = curTemp;
                String tempStr = temp + "\u00b0";
                float temperatureStrLen = tempPaint.measureText(tempStr);
                drawTemperature(canvas, tempStr, curX - temperatureStrLen / 2f, curY - dotRadius * 2, curColor);
                drawDot(canvas, curX, curY, curColor);
                if (curEntry.isNow) {
                    drawLabel(canvas, nowText, curX - nowTextWidth / 2f, textY);
                } else {
                    drawLabel(canvas, curLabel, curX - labelPaint.measureText(curLabel) / 2f, textY);
                }
                drawDashedLine(canvas, curX, curY, curX, lineBottom, curColor);
            }

            // A segment is always drawn even when the weather continues; only icons and drop lines
            // are grouped by run.
            drawGradientLine(canvas, curX, curY, nextX, nextY, curGradient);

            String tempStr = String.valueOf(nextTemp) + "\u00b0";
            float temperatureStrLen = tempPaint.measureText(tempStr);
            drawTemperature(canvas, tempStr, nextX - temperatureStrLen / 2f, nextY - dotRadius * 2, nextColor);
            drawDot(canvas, nextX, nextY, nextColor);
            if (nextEntry.isNow) {
                drawLabel(canvas, nowText, nextX - nowTextWidth / 2f, textY);
            } else {
                drawLabel(canvas, nextLabel, nextX - labelPaint.measureText(nextLabel) / 2f, textY);
            }

            // One icon is drawn for each run of hours with the same weather
            if (curWeatherIcon != nextIcon || isDaylight != nextIsDaylight || curIndex == maxIndex - 1) {
                // Icons are square, with their side equal to the icon band height.
                float w = barHeight;
                float startX, stopX;
                // On the last pass the run is closed at the view's right edge: x becomes the width
                // left between lastX and that edge, and the icon is centred in it when it fits.
                if (curIndex == maxIndex - 1) {
                    float x = 0;
                    x = currentScrollX;
                    if (x > (hourCount - visibleCount + 1) * stepWidth - stepWidth / 2) {
                        x = (hourCount - visibleCount + 1) * stepWidth - stepWidth / 2;
                    }
                    x = x + viewWidth - lastX;

                    if (x > w) {
                        startX = lastX + (x - w) / 2f;
                        stopX = startX + w;
                    } else {
                        startX = lastX;
                        stopX = startX + w;
                    }
                } else {
                    // Centre the icon between the run's start and the next point when there is
                    // room; otherwise right-align it at the next point, letting it spill left.
                    if (nextX - lastX > w) {
                        stopX = (nextX + lastX + w) / 2f;
                        startX = stopX - w;
                    } else {
                        stopX = nextX;
                        startX = stopX - w;
                    }
                }
                iconRect.left = startX;
                iconRect.top = iconTop;
                iconRect.right = stopX;
                iconRect.bottom = iconBottom;

                curIcon = getIconBitmap(curWeatherIcon, isDaylight);
                if (curIcon != null) {
                    drawIcon(canvas, curIcon, null, iconRect);
                }
                // The dashed drop line marks the boundary where the weather changes, and lastX
                // moves there for the following run.
                drawDashedLine(canvas, nextX, nextY, nextX, lineBottom, nextColor);
                lastX = nextX > lastX ? nextX : lastX;
                runIcon = -1;
            } else {
                // Same weather continues, so the run's icon carries into the next pass and no icon
                // is drawn yet.
                runIcon = nextIcon;
                runIsDaylight = nextIsDaylight;
            }
        }

        canvas.restore();
    }

    boolean pending;

    /**
     * Hides the view entirely when the forecast is rejected, so the layout frees its space.
     */
    public boolean setWeather(AccuWeather info) {
        boolean result = applyWeather(info);
        setVisibility(result ? VISIBLE : GONE);
        return result;
    }

    /**
     * Called by the framework while drawing; during a fling it copies the Scroller position into
     * scrollX and asks for another frame until the fling ends.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            postInvalidateCompat();
        }
    }

    /**
     * Touching stops any running fling and resets the drag direction. The parent is told not to
     * intercept until onScroll decides the direction. Returning true lets the detector keep
     * sending the gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        horizontalDrag = false;
        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a gesture already locked as horizontal flings; velocity is negated because scrollX
        // grows as the content moves left, and the fling is bounded to 0..maxScroll.
        if (horizontalDrag) {
            ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
            scroller.fling(scrollX, 0, -(int) velocityX, 0, 0, maxScroll, 0, Integer.MAX_VALUE);
            postInvalidateCompat();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * The first movement decides the gesture: a mostly horizontal one locks horizontalDrag without
     * scrolling yet; a vertical one hands the touch back to the parent and returns false. Once
     * locked, every later movement scrolls, whatever its direction.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (horizontalDrag) {
            // distanceX is positive when the finger moves left, which moves the content left; the
            // result is clamped to 0..maxScroll.
            scrollX = Math.max(0, Math.min(maxScroll, (int) (scrollX + distanceX)));
            postInvalidateCompat();
        } else if (isHorizontalScroll(distanceX, distanceY)) {
            horizontalDrag = true;
        } else {
            ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
            return false;
        }

        return true;
    }

    /**
     * No visual feedback on press.
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Taps are not consumed by the chart.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


}
