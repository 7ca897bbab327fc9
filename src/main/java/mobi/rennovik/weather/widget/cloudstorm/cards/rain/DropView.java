/*
 * Draws a bitmap resource stretched over the padded content area in two passes: first the whole
 * image with a fill tint, then only a bottom band with a second tint. The band's height is percent
 * of the content height. Both tints are filters built once in initPaints, so the colors read at
 * construction stay fixed; setPrecent later clamps the percent to 0–100 and redraws.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.rain;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.R;

public class DropView extends View {
	private static final int DEFAULT_FILL_COLOR = Color.parseColor("#E1E5E8");
	private static final int DEFAULT_TINT_COLOR = Color.parseColor("#BCC7D4");
	private int fillColor = DEFAULT_FILL_COLOR;
	private int clipColor = DEFAULT_TINT_COLOR;
	/**
	 * Share of the content height, counted from the bottom, drawn with clipColor; onDraw divides
	 * it by 100.
	 */
	private float percent = 0.0f;

	private Paint fillPaint;
	private ColorFilter fillColorFilter;
	private Bitmap bitmap;
	private Paint clipPaint;
	private ColorFilter clipColorFilter;

	public DropView(Context context) {
		super(context);
		initPaints();
	}

	public DropView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The TypedArray must be recycled once read, and the colors must be read before
		// initPaints, which captures them in the filters.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropView);

		fillColor = a.getColor(R.styleable.DropView_dropFillColor, DEFAULT_FILL_COLOR);
		clipColor = a.getColor(R.styleable.DropView_dropClipColor, DEFAULT_TINT_COLOR);
		percent = a.getFloat(R.styleable.DropView_dropPercent, 0);
		a.recycle();

		initPaints();
	}

	private void initPaints() {
		bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_dropview);

		// LightingColorFilter multiplies each RGB channel by the first color's channel and adds
		// the second, so the configured color is added onto the image scaled by the bitmap's
		// top-left pixel.
		fillColorFilter = new LightingColorFilter(bitmap.getPixel(0, 0), fillColor);
		fillPaint = new Paint();
		fillPaint.setFilterBitmap(true);
		fillPaint.setColorFilter(fillColorFilter);
		fillPaint.setStyle(Paint.Style.FILL);

		clipColorFilter = new LightingColorFilter(bitmap.getPixel(0, 0), clipColor);
		clipPaint = new Paint();
		clipPaint.setFilterBitmap(true);
		clipPaint.setColorFilter(clipColorFilter);
		clipPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();

		int contentWidth = getWidth() - left - right;
		int contentHeight = getHeight() - top - bottom;


		canvas.translate(left, top);

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		// Each axis is scaled separately, so the aspect ratio is not kept: a 50×80 bitmap in a
		// 100×200 area gets factors 2 and 2.5.
		matrix.setScale(contentWidth * 1f / bitmapWidth, contentHeight * 1f / bitmapHeight);

		canvas.drawBitmap(bitmap, matrix, fillPaint);

		canvas.save();

		// Height of the band left untinted. For example, contentHeight 200 and percent 30 give
		// 140, so only the lower 60 px take clipColor. A percent of 0 gives no tinted band.
		int clipBottom = (int) (contentHeight * (1 - percent / 100f));
		// At percent 100, clipBottom is 0, the rect is empty and the whole drop gets clipColor.
		Rect rect = new Rect(0, 0, contentWidth, clipBottom);
		// DIFFERENCE removes the top band from the clip, so the next draw reaches only the lower
		// part, on top of the fill pass.
		canvas.clipRect(rect, Region.Op.DIFFERENCE);

		canvas.drawBitmap(bitmap, matrix, clipPaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * For example, -5 gives 0 and 150 gives 100; invalidate then schedules onDraw with the new
	 * band.
	 */
	public void setPrecent(float percent) {
		if (percent < 0) {
			this.percent = 0;
		} else if (percent > 100) {
			this.percent = 100;
		} else {
			this.percent = percent;
		}
		invalidate();
	}
}
