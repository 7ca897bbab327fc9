/*
 * An ImageView that paints its image as a circle using a BitmapShader. It can also draw a border
 * disk, either filled or stroked, plus a shadow disk behind it. Every image setter turns the image
 * into a bitmap and calls setupShader, which rebuilds the paints, bounds, radii and shader matrix
 * and then invalidates the view. onSizeChanged runs setupShader again because all of the geometry
 * comes from the current view size. Calls that arrive before init() has run only set setupPending,
 * and init() then performs that setup once. The scale type is fixed, and the pressed state swaps
 * the border and shadow paint colours.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

public class CircleImageView extends ImageView
{
	/**
	 * Because this constant is CENTER_INSIDE, updateShaderMatrix always centres the bitmap at its
	 * natural pixel size. setScaleType rejects any other value.
	 */
	private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_INSIDE;
	private static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	private final RectF imageBounds = new RectF();
	private final RectF viewBounds = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint imagePaint = new Paint();
	private final Paint borderPaint = new Paint();
	/**
	 * Not final because setupShader replaces it with a copy of borderPaint whenever the shadow is
	 * on.
	 */
	private Paint shadowPaint = new Paint();
	private int borderColor = Color.BLACK;
	private int shadowColor = Color.BLACK;
	private int pressedColor = Color.BLACK;
	private int borderWidth = 0;
	private int defaultWidth;
	private int defaultHeight;
	private boolean showShadow = true;
	private Paint.Style borderStyle = Paint.Style.FILL;
	private boolean borderOverlay;
	private Bitmap bitmap;
	private BitmapShader shader;
	private float imageRadius;
	private float borderRadius;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * ready is set only in init(). Together with setupPending it stops setupShader from running
	 * before construction has finished.
	 */
	private boolean ready;
	private boolean setupPending;
	private ColorFilter colorFilter;

	public CircleImageView(Context context)
	{
		super(context);

		init();
	}

	public CircleImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// The TypedArray must be recycled, as it is at the end, after the last read.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

		borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_borderWidth, 0);
		borderColor = typedArray.getColor(R.styleable.CircleImageView_borderColor, Color.BLACK);
		shadowColor = typedArray.getColor(R.styleable.CircleImageView_shadowColor, Color.BLACK);
		pressedColor = typedArray.getColor(R.styleable.CircleImageView_pressedColor, Color.BLACK);
		borderOverlay = typedArray.getBoolean(R.styleable.CircleImageView_borderOverlay, false);
		// An attribute value of 0, or no attribute at all, gives FILL. Any other integer gives
		// STROKE.
		borderStyle = (typedArray.getInt(R.styleable.CircleImageView_borderStyle, 0) == 0)
				? Paint.Style.FILL
				: Paint.Style.STROKE;
		showShadow = typedArray.getBoolean(R.styleable.CircleImageView_showShadow, true);
		typedArray.recycle();

		init();
	}

	/**
	 * Returns null for a null drawable or when allocation runs out of memory. In that case
	 * setupShader leaves the existing shader as it is.
	 */
	private Bitmap drawableToBitmap(Drawable drawable)
	{
		Bitmap bitmap = null;

		if (drawable != null)
		{
			if (drawable instanceof BitmapDrawable)
			{
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			}
			else
			{
				try
				{
					if (drawable instanceof ColorDrawable)
					{
						// A 2x2 bitmap is enough for a single colour. The CLAMP tile mode
						// stretches the edge pixels outward, so the whole circle takes on the
						// colour.
						bitmap = Bitmap.createBitmap(2, 2, DEFAULT_BITMAP_CONFIG);
					}
					else
					{
						bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
								DEFAULT_BITMAP_CONFIG);
					}

					Canvas canvas = new Canvas(bitmap);
					// Sizing the drawable to the whole canvas makes it fill the new bitmap.
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
				}
				catch (OutOfMemoryError e)
				{
					bitmap = null;
				}
			}
		}

		return bitmap;
	}

	private void init()
	{
		// Goes straight to ImageView, so the override's check is not involved.
		super.setScaleType(DEFAULT_SCALE_TYPE);
		ready = true;
		if (setupPending)
		{
			setupShader();
			setupPending = false;
		}

		this.defaultWidth = DisplayUtils.dpToPx(getContext(), 40);
		this.defaultHeight = DisplayUtils.dpToPx(getContext(), 40);
	}

	private void setupShader()
	{

		// Records the request so that init() can replay it later.
		if (!ready)
		{
			setupPending = true;
			return;
		}

		if (bitmap == null)
		{
			return;
		}

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imagePaint.setAntiAlias(true);
		imagePaint.setShader(shader);

		borderPaint.setStyle(borderStyle);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		// If the view is within 1 px of the card icon dimensions on both axes, the border circle
		// uses the fixed 40 dp box instead of the real view size. The image circle still uses the
		// real size.
		float wDiff = Math.abs(getWidth() - getResources().getDimension(R.dimen.card_icon_width));
		float hDiff = Math.abs(getHeight() - getResources().getDimension(R.dimen.card_icon_height));

		if (wDiff < 1 && hDiff < 1)
			viewBounds.set(0, 0, defaultHeight, defaultWidth);
		else
			viewBounds.set(0, 0, getWidth(), getHeight());

		// Subtracting the border width keeps a centred stroke inside the box. For example, a
		// 100x80 view with a border of 4 gives min(38, 48) = 38. The stroke's outer edge is then
		// at 38 + 2 = 40, which is exactly half the height.
		borderRadius = Math.min((viewBounds.height() - borderWidth) / 2,
				(viewBounds.width() - borderWidth) / 2);

		// With the border not overlaid, the image is inset by the border width on every side. The
		// same 100x80 view with a border of 4 becomes 92x72, which gives imageRadius = 36.
		imageBounds.set(0, 0, getWidth(), getHeight());
		if (!borderOverlay)
		{
			imageBounds.inset(borderWidth, borderWidth);
		}

		imageRadius = Math.min(imageBounds.height() / 2, imageBounds.width() / 2);

		updateShaderMatrix();

		if (showShadow)
		{
			shadowPaint = new Paint(borderPaint);
			// The blur radius and the y offset use integer division of the view size. The mask
			// limits the alpha byte to at most 0x4F and keeps the RGB bits, so opaque black
			// 0xFF000000 becomes 0x4F000000.
			shadowPaint.setShadowLayer(getWidth() / 10, 0, getHeight() / 13, shadowColor & 0x4FFFFFFF);

			// A shadow layer on shapes other than text renders only in software, so the view
			// switches to a software layer whenever the shadow is on.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		invalidate();
	}

	/**
	 * First computes a fill-style scale and offset. Example: a 200x100 bitmap into 50x50 bounds
	 * takes the first branch, giving scale 0.5 and dx = (50 - 100) * 0.5 = -25. With CENTER_INSIDE
	 * these values are not applied.
	 */
	private void updateShaderMatrix()
	{

		float scale;
		float dx = 0;
		float dy = 0;

		// The matrix is reused across calls, so it has to be reset first.
		shaderMatrix.set(null);

		if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight)
		{
			scale = imageBounds.height() / (float) bitmapHeight;
			dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
		}
		else
		{
			scale = imageBounds.width() / (float) bitmapWidth;
			dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
		}

		if (DEFAULT_SCALE_TYPE.equals(ScaleType.CENTER_INSIDE))
		{
			shaderMatrix.setScale(1.0f, 1.0f);

			// Centres the unscaled bitmap inside imageBounds. For 92x72 bounds at (4, 4) and a
			// 40x40 bitmap, the translation is (26 + 4, 16 + 4) = (30, 20).
			shaderMatrix.postTranslate((imageBounds.width() - bitmapWidth) / 2 + imageBounds.left,
					(imageBounds.height() - bitmapHeight) / 2 + imageBounds.top);
		}
		else
		{

			// Center the shader scaled and offset
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate((int) (dx + 0.5f) + imageBounds.left,
					(int) (dy + 0.5f) + imageBounds.top);

		}

		shader.setLocalMatrix(shaderMatrix);
	}

	public int getBorderColor()
	{
		return borderColor;
	}

	public Paint.Style getBorderStyle()
	{
		return borderStyle;
	}

	public int getBorderWidth()
	{
		return borderWidth;
	}

	@Override
	public ScaleType getScaleType()
	{
		return DEFAULT_SCALE_TYPE;
	}

	public int getShadowColor()
	{
		return shadowColor;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Without a drawable nothing is painted, not even the border.
		if (this.getDrawable() == null)
		{
			return;
		}
		// The shadow is drawn first, then the border over it, and the image last on top. A filled
		// border disk therefore shows only as the ring outside imageRadius.
		if (borderWidth != 0)
		{
			if (showShadow)
			{
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, shadowPaint);
			}
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
		}

		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Geometry depends on getWidth() and getHeight(), which are 0 before layout, so the shader
		// is rebuilt for every new size.
		super.onSizeChanged(w, h, oldw, oldh);
		setupShader();
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds)
	{
		// Passing true throws. Passing false is accepted but is not forwarded to ImageView.
		if (adjustViewBounds)
		{
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}

	public void setBorderColor(int borderColor)
	{
		// Skipping an unchanged value avoids a full rebuild and redraw.
		if (borderColor == this.borderColor)
		{
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		setupShader();

	}

	public void setBorderColorResource(int borderColorRes)
	{
		// Resolves the colour resource and then follows the same path as setBorderColor.
		setBorderColor(getContext().getResources().getColor(borderColorRes));
	}

	public void setBorderOverlay(boolean borderOverlay)
	{
		if (borderOverlay == this.borderOverlay)
		{
			return;
		}

		this.borderOverlay = borderOverlay;
		setupShader();
	}

	public void setBorderStyle(Paint.Style borderStyle)
	{
		if (!borderStyle.equals(this.borderStyle))
		{
			this.borderStyle = borderStyle;
			setupShader();
		}
	}

	public void setBorderWidth(int borderWidth)
	{
		if (borderWidth == this.borderWidth)
		{
			return;
		}

		this.borderWidth = borderWidth;
		setupShader();
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		// The comparison is by reference. The filter goes only on the image paint and is not
		// passed to ImageView.
		if (cf == this.colorFilter)
		{
			return;
		}

		this.colorFilter = cf;
		imagePaint.setColorFilter(this.colorFilter);
		setupShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		// The given bitmap is used as is, with no conversion, and can be null.
		bitmap = bm;
		setupShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		bitmap = drawableToBitmap(drawable);
		setupShader();
	}

	@Override
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
		// Reads back the drawable that ImageView resolved from the resource and converts it.
		bitmap = drawableToBitmap(getDrawable());
		setupShader();
	}

	@Override
	public void setImageURI(Uri uri)
	{
		super.setImageURI(uri);
		bitmap = drawableToBitmap(getDrawable());
		setupShader();
	}

	@Override
	public void setPressed(boolean pressed)
	{
		// Only the paint colours change, so a redraw is enough here and no setup is needed. The
		// shadow layer's own colour, set in setupShader, is not touched.
		if (pressed)
		{
			if (showShadow)
			{
				shadowPaint.setColor((pressedColor));
			}
			borderPaint.setColor((pressedColor));
			invalidate();
		}
		else
		{
			// Releasing restores borderColor on both paints, not shadowColor.
			if (showShadow)
			{
				shadowPaint.setColor((borderColor));
			}
			borderPaint.setColor((borderColor));
			invalidate();
		}
		super.setPressed(pressed);
	}

	public void setPressedColor(int pressedColor)
	{
		// Takes no effect until the next setPressed(true).
		this.pressedColor = pressedColor;
	}

	@Override
	public void setScaleType(ScaleType scaleType)
	{
		// Any type other than the fixed default throws. Passing the default changes nothing.
		if (scaleType != DEFAULT_SCALE_TYPE)
		{
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

	public void setShadowColor(int shadowColor)
	{
		if (shadowColor == this.shadowColor)
		{
			return;
		}

		this.shadowColor = shadowColor;
		// Setting a new shadow colour also turns the shadow on.
		showShadow = true;
		setupShader();
	}

	public void setShadowColorResource(int shadowColorRes)
	{
		setShadowColor(getContext().getResources().getColor(shadowColorRes));
	}

	public void setShowBorderShadow(boolean showBorderShadow)
	{
		// Runs setup even when the value is unchanged.
		this.showShadow = showBorderShadow;
		setupShader();
	}
}
