/*
 * Draws a two-part switch between Centigrade and Fahrenheit directly on a canvas. Touches go
 * through UnitSwitchTouchListener to a GestureDetectorCompat, and onSingleTapUp stores the tapped
 * half as pendingType and invalidates. onDraw then starts a 300 ms timer and redraws each frame
 * while a half-width indicator window slides across. On the last frame it moves pendingType into
 * currentType and notifies the listener. While pendingType is non-null a switch is under way, and
 * an animStartTime of -1 means no slide is running.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.utils.DegreeType;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

public class TemperatureUnitSwitch extends View implements GestureDetector.OnGestureListener {
    private Paint backgroundPaint;
    private Paint indicatorPaint;
    private Paint selectedTextPaint;
    private Paint unselectedTextPaint;
    /**
     * Wall-clock start of the slide in milliseconds, or -1 when idle; onDraw tests it with > 0.
     */
    private long animStartTime;
    private int cornerRadius;
    private int cornerDiameter;
    private DegreeType currentType;
    private DegreeType pendingType;
    private int width;
    private int height;
    private int centerX;
    private int centerY;

    private OnTypeChangedListener switchListener;
    androidx.core.view.GestureDetectorCompat gestureDetector;

    public interface OnTypeChangedListener {
        void onTypeChanged(DegreeType type);
    }

    public TemperatureUnitSwitch(Context context) {
        super(context);
        // A software layer is used for drawing, and it supports the canvas.clipPath call in
        // onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gestureDetector = new androidx.core.view.GestureDetectorCompat(getContext(), this);
        setOnTouchListener(new UnitSwitchTouchListener(this));

        backgroundPaint = new Paint();
        indicatorPaint = new Paint();
        unselectedTextPaint = new Paint();
        selectedTextPaint = new Paint();

        // onDown returns false, so the touch listener passes ACTION_DOWN on to View.onTouchEvent.
        // Because the view is clickable, it consumes that event and keeps receiving the rest of
        // the gesture, which lets onSingleTapUp fire.
        setClickable(true);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.temperature_unit_bg));

        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(getResources().getColor(R.color.dialog_primary_color));

        unselectedTextPaint.setAntiAlias(true);
        unselectedTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16f));
        unselectedTextPaint.setColor(Color.parseColor("#989898"));

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16f));
        selectedTextPaint.setColor(Color.parseColor("#FAFAFA"));


        animStartTime = -1;
        // Radius is in raw pixels and is not scaled by density.
        cornerRadius = 8;
        cornerDiameter = cornerRadius * 2;

        currentType = DegreeType.Centigrade;
    }

    private DegreeType typeAt(MotionEvent e) {
        // A touch exactly on the centre line counts as Fahrenheit.
        return centerX > e.getX() ? DegreeType.Centigrade : DegreeType.Fahrenheit;
    }

    private void clipToProgress(Canvas canvas, float progress) {
        // Clips to a half-width window whose left edge is progress * centerX. With a width of 200,
        // progress 0 gives 0..100, 0.5 gives 50..150 and 1 gives 100..200.
        canvas.clipRect(progress * centerX, 0, centerX + centerX * progress, height);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean handled = false;

        DegreeType type = typeAt(e);
        // Taps are ignored while a switch is pending or animating, and on the half that is already
        // selected.
        if (pendingType == null && currentType != type) {
            pendingType = type;
            invalidate();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes are skipped, so the last real dimensions stay in use.
        if (w > 0 && h > 0) {
            width = w;
            centerX = width / 2;
            height = h;
            centerY = height / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean requestNextFrame = false;

        // The rounded outline is clipped only when the view is larger than a corner diameter in
        // both directions; otherwise the plain rectangle shows.
        if (width > cornerDiameter && height > cornerDiameter) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(width - cornerRadius, 0);
            path.arcTo(new RectF(width - cornerRadius, 0, width, cornerRadius), 270, 90, false);
            path.lineTo(width, height - cornerRadius);
            path.arcTo(new RectF(width - cornerRadius, height - cornerRadius, width, height), 0, 90, false);
            path.lineTo(cornerRadius, height);
            path.arcTo(new RectF(0, height - cornerRadius, cornerRadius, height), 90, 90, false);
            path.lineTo(0, cornerRadius);
            path.arcTo(new RectF(0, 0, cornerRadius, cornerRadius), 180, 90, false);

            canvas.clipPath(path);
        }
        // Unselected layer: background and grey labels across the whole view, part of which the
        // clipped indicator layer below paints over.
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        // Both labels are offset by half the width of °C, centred at a quarter and three quarters
        // of the width, with the baseline at three quarters of the height; all of these use
        // integer division.
        float offset = unselectedTextPaint.measureText("°C") / 2;
        canvas.drawText("°C", centerX / 2 - offset, height * 3 / 4, unselectedTextPaint);
        canvas.drawText("°F", width * 3 / 4 - offset, height * 3 / 4, unselectedTextPaint);

        canvas.save();
        if (animStartTime > 0) {
            long elapsed = System.currentTimeMillis() - animStartTime;
            float progress = elapsed / 300f;
            boolean done = false;
            // Past 300 ms, or if the clock went backwards, this frame is final and progress is
            // pinned to 1.
            if (progress < 0 || progress > 1) {
                done = true;
                progress = 1;
            }
            // Moving to Centigrade runs the window from right to left.
            if (pendingType == DegreeType.Centigrade) {
                progress = 1 - progress;
            }
            clipToProgress(canvas, progress);

            // State is committed and the listener is called from inside onDraw, after the final
            // clip has been applied.
            if (done) {
                animStartTime = -1;
                currentType = pendingType;
                pendingType = null;
                if (switchListener != null) {
                    switchListener.onTypeChanged(currentType);
                }
            } else {
                requestNextFrame = true;
            }
        } else {
            if (currentType == DegreeType.Centigrade) {
                clipToProgress(canvas, 0);
            } else {
                clipToProgress(canvas, 1);
            }
            // A tap only sets pendingType, and the clock starts here on the next draw; that is why
            // onSingleTapUp invalidates.
            if (pendingType != null) {
                animStartTime = System.currentTimeMillis();
                requestNextFrame = true;
            }
        }

        // Indicator colour and white labels show only inside the clip, which marks the selected
        // half.
        canvas.drawRect(0, 0, width, height, indicatorPaint);
        canvas.drawText("°C", centerX / 2 - offset, height * 3 / 4, selectedTextPaint);
        canvas.drawText("°F", width * 3 / 4 - offset, height * 3 / 4, selectedTextPaint);
        canvas.restore();
        // The extra invalidate keeps frames coming until the slide ends.
        if (requestNextFrame) {
            invalidate();
        }
    }

    public void setSwitch(DegreeType type) {
        // Sets the selection directly, with no animation and no listener call; pendingType is left
        // alone and nothing is invalidated here.
        currentType = type;
    }

    public void setSwitchListener(OnTypeChangedListener l) {
        switchListener = l;
    }
}
