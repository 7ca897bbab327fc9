/*
 * Draws its image rotated by a stored angle about the centre of the padded area, replacing
 * ImageView's own drawing entirely. setRotateDegree stores the angle and requests a redraw.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView{
    private int rotateDegree;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw never calls super, so nothing is drawn when there is no drawable.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Rect bounds = drawable.getBounds();
        int dwidth = bounds.right - bounds.left;
        int dheight = bounds.bottom - bounds.top;
        if (dwidth == 0 || dheight == 0) {
            return; // nothing to draw (empty bounds)
        }
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int vwidth = getWidth() - paddingLeft - paddingRight;
        final int vheight = getHeight() - paddingTop - paddingBottom;
        int count = canvas.getSaveCount();

        // Only shrinks, and only for FIT_CENTER: a 200x100 drawable in a 100x100 area gets scale
        // min(0.5, 1) = 0.5 about the area's centre.
        if (getScaleType() == ScaleType.FIT_CENTER
                && (vwidth < dwidth || vheight < dheight)) {
            float scale = Math.min((float) vwidth / (float) dwidth, (float) vheight / (float) dheight);
            canvas.scale(scale, scale, paddingLeft + vwidth / 2f, paddingTop + vheight / 2f);
        }
        // Moves the origin to the area's centre and rotates there, then offsets by half the
        // drawable's size so its centre lands on the pivot.
        canvas.translate(paddingLeft + (vwidth / 2), paddingTop + (vheight / 2));
        canvas.rotate(rotateDegree);
        canvas.translate(-dwidth / 2, -dheight / 2);
        drawable.draw(canvas);
        // Undoes the scale, translations and rotation so they do not affect later drawing on this
        // canvas.
        canvas.restoreToCount(count);
    }

    public void setRotateDegree(int degree){
        // Brings the angle into 0..360; e.g. 450 becomes 90 and -90 becomes 270.
        rotateDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        invalidate();
    }
}
