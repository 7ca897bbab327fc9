/*
 * Two-option toggle drawn as a rounded bar with the chosen half highlighted; subclasses supply the
 * two values, their labels and the starting value. A tap travels through SwitchTouchListener and
 * the gesture detector to onSingleTapUp, which stores the tapped value in pending and requests a
 * redraw. Over repeated frames, onDraw then slides the highlight towards that half for 300ms. On
 * the last frame it moves pending into selected and notifies the SwitchListener. While pending is
 * set, further taps are ignored.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

public abstract class SwitchView extends View implements GestureDetector.OnGestureListener {
    GestureDetectorCompat gestureDetector;
    private int width;
    private int height;
    private Paint backgroundPaint;
    private Paint selectedPaint;
    private Paint textPaint;
    private Paint selectedTextPaint;
    /**
     * selected and pending are compared with ==, so getFirst and getSecond must return the same
     * instances on every call.
     */
    private Object selected;
    private Object pending;

    private long animStartTime;
    private int halfWidth;
    private int halfHeight;

    private SwitchListener switchListener;
    private int cornerRadius;
    private int minSize;

    protected abstract Object getDefault();
    protected abstract Object getFirst();
    protected abstract String getFirstString();
    protected abstract Object getSecond();
    protected abstract String getSecondString();

    public SwitchView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gestureDetector = new GestureDetectorCompat(getContext(), this);
        setOnTouchListener(new SwitchTouchListener(this));
        backgroundPaint = new Paint();
        selectedPaint = new Paint();

        textPaint = new Paint();
        selectedTextPaint = new Paint();
        setClickable(true);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.temperature_unit_bg));

        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(getResources().getColor(R.color.dialog_primary_color));

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16f));
        textPaint.setColor(Color.parseColor("#989898"));

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16f));
        selectedTextPaint.setColor(Color.parseColor("#FAFAFA"));

        // -1 means no slide is running; onDraw stores the real start time once it finds a pending
        // value.
        animStartTime = -1;
        // The radius is in raw pixels, and the rounded clip is applied only when both sides exceed
        // twice this value.
        cornerRadius = 8;
        minSize = cornerRadius * 2;
        selected = getDefault();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    private Object valueAt(MotionEvent ev) {
        // Taps left of the midline pick the first value and all others pick the second; halfWidth
        // is 0 until the first size change.
        return halfWidth > ev.getX() ? getFirst() : getSecond();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Object value = valueAt(e);
        // The tap is ignored while a slide is running or when the tapped half is already selected.
        if (pending == null && selected != value) {
            pending = value;
            invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            width = w;
            halfWidth = width / 2;
            height = h;
            halfHeight = height / 2;
        }
    }

    private void clipToProgress(Canvas canvas, float progress) {
        // Progress 0 keeps the left half, 1 keeps the right half, and 0.5 keeps the strip from a
        // quarter to three quarters of the width.
        canvas.clipRect(halfWidth * progress, 0, halfWidth + halfWidth * progress, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (width > minSize && height > minSize) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(width - cornerRadius, 0);
            // Each corner arc sits in a square whose side is cornerRadius, so the visible rounding
            // has half that radius.
            path.arcTo(new RectF(width - cornerRadius, 0, width, cornerRadius),
                    270, 90, false);

            path.lineTo(width, height - cornerRadius);
            path.arcTo(new RectF(width - cornerRadius, height - cornerRadius, width, height),
                    0, 90, false);

            path.lineTo(cornerRadius, height);
            path.arcTo(new RectF(0, height - cornerRadius, cornerRadius, height),
                    90, 90, false);

            path.lineTo(0, cornerRadius);
            path.arcTo(new RectF(0, 0, cornerRadius, cornerRadius),
                    180, 90, false);
            canvas.clipPath(path);
        }
        // This first pass paints the whole bar in the background colour with grey labels. The
        // second pass repaints only inside the clip, so the highlighted half shows the same labels
        // in the light colour.
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        float firstLength = textPaint.measureText(getFirstString()) / 2;
        float secondLength = textPaint.measureText(getSecondString()) / 2;
        // halfWidth / 2 and width * 3 / 4 are the centres of the two halves, and the baseline sits
        // at two thirds of the height.
        canvas.drawText(getFirstString(), halfWidth / 2 - firstLength, height * 2 / 3, textPaint);
        canvas.drawText(getSecondString(), width * 3 / 4 - secondLength, height * 2 / 3, textPaint);
        canvas.save();
        boolean invalidate = false;
        if (animStartTime > 0) {
            // Example: 150ms after the start, progress is 0.5. Past 300ms, or if the clock went
            // backwards, it clamps to 1 and the slide ends.
            float progress = (System.currentTimeMillis() - animStartTime) / 300f;
            boolean end = false;
            if (progress < 0 || progress > 1) {
                progress = 1;
                end = true;
            }
            // A slide towards the first value runs right to left, so progress is mirrored; on the
            // last frame this turns the clamped 1 into 0.
            if (pending == getFirst()) {
                progress = 1 - progress;
            }

            clipToProgress(canvas, progress);
            if (end) {
                animStartTime = -1;
                // selected is updated before the listener runs, so the listener already sees the
                // new value there.
                selected = pending;
                pending = null;
                if (switchListener != null)
                    switchListener.onSwitched(selected);
            } else
                invalidate = true;
        } else {
            if (selected == getFirst())
                clipToProgress(canvas, 0);
            else
                clipToProgress(canvas, 1);


            // The frame after a tap still draws the old position and only starts the clock, so the
            // visible slide begins on the next frame.
            if (pending != null) {
                animStartTime = System.currentTimeMillis();
                invalidate = true;
            }
        }
        canvas.drawRect(0, 0, width, height, selectedPaint);
        canvas.drawText(getFirstString(), halfWidth / 2 - firstLength, height * 2 / 3, selectedTextPaint);
        canvas.drawText(getSecondString(), width * 3 / 4 - secondLength, height * 2 / 3, selectedTextPaint);
        canvas.restore();
        if (invalidate)
            invalidate();
    }

    /**
     * Changes the value with no animation, no listener call and no redraw request.
     */
    public void setSwitch(Object s) {
        selected = s;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface SwitchListener {
        void onSwitched(Object selected);
    }
}
