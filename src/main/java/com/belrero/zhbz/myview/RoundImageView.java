/*
 * Lets ImageView draw the picture into an offscreen bitmap of the view's size, then paints a
 * circle with that bitmap as a shader, so only the inscribed circle shows.
 */
package com.belrero.zhbz.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture clipped to a circle.
 */
public class RoundImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The picture as ImageView draws it (scale type, padding), at the view's size. */
	private Bitmap mBuffer;
	private Canvas mBufferCanvas;

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn without a drawable or before the view has a size, since no zero-sized
		// bitmap can be made.
		if (getDrawable() == null || width == 0 || height == 0) {
			return;
		}
		// The buffer, its canvas and the shader are built again only when the size changes, and
		// are reused otherwise.
		if (mBuffer == null || mBuffer.getWidth() != width || mBuffer.getHeight() != height) {
			mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mBufferCanvas = new Canvas(mBuffer);
			mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// Cleared every time, so pixels from the last frame do not show where the picture no
		// longer covers.
		mBuffer.eraseColor(Color.TRANSPARENT);
		super.onDraw(mBufferCanvas);
		// The circle is centred with the shorter side as its diameter; for example, 200x100 gives
		// radius 50 at (100, 50).
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, mPaint);
	}
}
