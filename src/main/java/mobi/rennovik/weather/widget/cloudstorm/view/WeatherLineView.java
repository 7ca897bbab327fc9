/*
 * Draws one day's slice of a temperature chart. It has a high line and a low line, each a dot at
 * the centre with segments to both edges, plus degree labels, a gradient fill between the lines
 * and another fill below the low line. setTemperatureRange fixes the vertical scale.
 * setTemperatures supplies three-point arrays holding the left edge, the centre and the right
 * edge, and both methods must be called before the first draw. Attributes are read before the
 * paints are built, because the paints use the text size, colours and stroke width. The font
 * metrics of the high label paint size both the measured height and the chart layout.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

public class WeatherLineView extends View {

    private static final int DEFAULT_TEXT_SIZE = 16;
    private static final int DEFAULT_RADIUS_SIZE = 2;
    private static final int DEFAULT_STROKE_SIZE = 1;
    static final int DEFAULT_PADDING = 5;

    /**
     * Each array has three entries (left edge, centre, right edge), and onDraw reads indexes 0 to
     * 2.
     */
    private float lowTemps[];
    private float highTemps[];
    private float minTemp;
    private float maxTemp;
    private TextPaint highTextPaint;
    private TextPaint lowTextPaint;
    /**
     * Both labels share these metrics, since they use the same text size.
     */
    private Paint.FontMetrics fontMetrics;
    private Paint highDotPaint;
    private Paint lowDotPaint;
    private Paint highLinePaint;
    private Paint lowLinePaint;
    private Paint highFillPaint;
    private Paint lowFillPaint;

    private int textSize = DEFAULT_TEXT_SIZE;
    private int highColor;
    private int lowColor;
    private int dotRadius = DEFAULT_RADIUS_SIZE;
    private int strokeWidth = DEFAULT_STROKE_SIZE;//line stroke size
    private int padding = DEFAULT_PADDING;

    private Path highPath;
    LinearGradient topGradient;
    LinearGradient bottomGradient;
    private Path lowPath;


    public WeatherLineView(Context context) {
        this(context, null);
    }

    public WeatherLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * Returns an offset in pixels above bottomY, scaling the range onto the height that remains
     * after two label heights and two paddings. E.g. a height of 300, text of 40 and padding of 10
     * leave 200px, so with a range of 0..20 a temperature of 15 maps to 150. If min equals max,
     * the float division yields infinity or NaN.
     */
    private float temperatureToY(float temperature) {
        float range = maxTemp - minTemp;
        int textHeight = (int)(fontMetrics.bottom - fontMetrics.top);
        float y = (temperature - minTemp) * (getHeight() - textHeight * 2 - padding * 2) / range;
        return y;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = measureSize(widthMode, widthSize, 0);
        int height = measureSize(heightMode, heightSize, 1);
        setMeasuredDimension(width, height);
    }

    /**
     * type 0 measures the width and any other value the height. An exact spec is used as given,
     * AT_MOST caps the needed size at the limit, and an unspecified spec gets the needed size.
     */
    private int measureSize(int mode, int value, int type) {
        if (mode == MeasureSpec.EXACTLY) {
            return value;
        }
        int size;
        int needed;
        if (type == 0) {
            needed = DisplayUtils.dpToPx(getContext(), 65f) + getPaddingLeft() + getPaddingRight();
        } else {
            int textHeight = (int)(fontMetrics.bottom - fontMetrics.top);
            // The height reserves 80dp of chart plus one label and one padding above and below it.
            needed = DisplayUtils.dpToPx(getContext(), 80f) + getPaddingTop() + getPaddingBottom() + padding * 2 + textHeight * 2;
        }
        if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(needed, value);
        } else {
            size = needed;
        }
        return size;
    }

    private void initPaints() {
        highTextPaint = new TextPaint();
        highTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        highTextPaint.setTextSize(textSize);
        highTextPaint.setColor(highColor);
        fontMetrics = highTextPaint.getFontMetrics();
        lowTextPaint = new TextPaint();
        lowTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        lowTextPaint.setTextSize(textSize);
        lowTextPaint.setColor(lowColor);

        highDotPaint = new Paint();
        highDotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        highDotPaint.setColor(highColor);
        highDotPaint.setStyle(Paint.Style.FILL);

        lowDotPaint = new Paint();
        lowDotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        lowDotPaint.setColor(lowColor);
        lowDotPaint.setStyle(Paint.Style.FILL);

        highLinePaint = new Paint();
        highLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        highLinePaint.setColor(highColor);
        highLinePaint.setStrokeWidth(strokeWidth);

        lowLinePaint = new Paint();
        lowLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        lowLinePaint.setColor(lowColor);
        lowLinePaint.setStrokeWidth(strokeWidth);

        highFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highFillPaint.setStyle(Paint.Style.FILL);
        lowFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowFillPaint.setStyle(Paint.Style.FILL);

        highPath = new Path();
        lowPath = new Path();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.WeatherLineView);

        // The defaults are dp values converted to pixels, and any dimension set in the attributes
        // replaces them.
        textSize = (int) typedArray.getDimension(R.styleable.WeatherLineView_android_textSize, DisplayUtils.dpToPx(context, textSize));
        highColor = typedArray.getColor(R.styleable.WeatherLineView_lineColor,
                getResources().getColor(R.color.daily_forecast_high));
        lowColor = typedArray.getColor(R.styleable.WeatherLineView_lineColor,
                getResources().getColor(R.color.daily_forecast_low));
        strokeWidth = (int) typedArray.getDimension(R.styleable.WeatherLineView_lineStrokeWidth, DisplayUtils.dpToPx(context, strokeWidth));
        dotRadius = (int) typedArray.getDimension(R.styleable.WeatherLineView_dotRadius, DisplayUtils.dpToPx(context, dotRadius));
        padding = (int) typedArray.getDimension(R.styleable.WeatherLineView_linePadding, DisplayUtils.dpToPx(context, padding));

        // Returns the typed array to the system's pool, after which it must not be used.
        typedArray.recycle();
    }

    /**
     * The ints become the float bounds used by temperatureToY.
     */
    public void setTemperatureRange(int min, int max) {
        minTemp = min;
        maxTemp = max;

        invalidate();
    }

    public void setTemperatures(float lows[], float highs[]) {
        lowTemps = lows;
        highTemps = highs;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;

        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // y of the lowest temperature, leaving room for the label below it
        float bottomY = getHeight() - textHeight - padding;
        // Screen y grows downwards, so a higher temperature subtracts more from bottomY and is
        // drawn higher up.
        float lowCenterY = bottomY - temperatureToY(lowTemps[1]);
        // The label truncates towards zero, e.g. 21.7 shows as 21 and -3.5 as -3.
        float lowLabelWidth = lowTextPaint.measureText(((int)lowTemps[1]) + "\u00B0");
        float lowLabelX = canvas.getWidth() / 2 - (lowLabelWidth / 2);
        // fontMetrics.top is negative, so the baseline moves below the dot by the text's ascent
        // plus the padding, which puts the label underneath.
        float lowLabelY = lowCenterY - fontMetrics.top + padding;
        float lowLeftY  = bottomY - temperatureToY(lowTemps[0]);
        float lowRightY  = bottomY - temperatureToY(lowTemps[2]);

        float highCenterY = bottomY - temperatureToY(highTemps[1]);
        float highLabelWidth = highTextPaint.measureText(((int)highTemps[1]) + "\u00B0");
        float highLabelX = canvas.getWidth() / 2 - (highLabelWidth / 2);
        // Subtracting the descent and the padding places the high label just above its dot.
        float highLabelY = highCenterY - fontMetrics.bottom - padding;
        canvas.drawText(((int)highTemps[1]) + "\u00B0", highLabelX, highLabelY, highTextPaint);
        float highLeftY = bottomY - temperatureToY(highTemps[0]);
        float highRightY = bottomY - temperatureToY(highTemps[2]);

        // area between the high line and the low line
        highPath.reset();
        // The polygon runs down the left edge, along the low line, up the right edge and back
        // along the high line.
        highPath.moveTo(0, highLeftY);
        highPath.lineTo(0, lowLeftY);
        highPath.lineTo(getWidth() / 2, lowCenterY);
        highPath.lineTo(getWidth(), lowRightY);
        highPath.lineTo(getWidth(), highRightY);
        highPath.lineTo(getWidth() / 2, highCenterY);

        highPath.close();
        float startY = Math.max(highLeftY, highCenterY);
        float endY = highRightY;
        // the gradient ends at the highest point of the low line
        float max = Math.min(lowLeftY, lowCenterY);
        float startY1 = max;
        // Together with the two lines above, this resolves to min(lowLeftY, lowCenterY,
        // lowRightY); e.g. 120, 100, 110 give 100.
        float endY1 = max < lowRightY && startY1 < lowRightY ? startY1: lowRightY;
        // The fill fades vertically from the high centre point to the topmost low point, and the
        // end colours are clamped beyond that span.
        topGradient = new LinearGradient(0, highCenterY, 0, endY1, 0x33FFE3AC, 0x0DC68323, Shader.TileMode.CLAMP);
        highFillPaint.setShader(topGradient);

        // The fills are drawn before the lines and dots so those stay on top.
        canvas.drawPath(highPath, highFillPaint);
        canvas.drawCircle(centerX, highCenterY, dotRadius, highDotPaint);
        canvas.drawLine(0, highLeftY, centerX, highCenterY, highLinePaint);
        canvas.drawLine(centerX, highCenterY, getWidth(), highRightY, highLinePaint);

        // area below the low line
        lowPath.reset();
        lowPath.moveTo(0, lowLeftY);
        // The path is left open, and filling treats it as closed back to its start.
        lowPath.lineTo(0, getHeight());
        lowPath.lineTo(getWidth(), getHeight());
        lowPath.lineTo(getWidth(), lowRightY);
        lowPath.lineTo(getWidth() / 2, lowCenterY);

        // This fill fades from the low centre point down to the bottom edge.
        bottomGradient = new LinearGradient(0, lowCenterY, 0, getHeight(), 0x33ACFFF5, 0x0023C6B2, Shader.TileMode.CLAMP);
        lowFillPaint.setShader(bottomGradient);
        canvas.drawPath(lowPath, lowFillPaint);

        canvas.drawCircle(centerX, lowCenterY, dotRadius, lowDotPaint);
        canvas.drawText(((int)lowTemps[1]) + "\u00B0", lowLabelX, lowLabelY, lowTextPaint);
        canvas.drawLine(0, lowLeftY, centerX, lowCenterY, lowLinePaint);
        canvas.drawLine(centerX, lowCenterY, getWidth(), lowRightY, lowLinePaint);

        // Requests another frame after every draw, so the view keeps redrawing while it is shown.
        invalidate();
    }

}
