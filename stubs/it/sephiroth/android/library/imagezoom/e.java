// Stands in for the base view of the image-zoom library ImageViewTouch
// (it.sephiroth.android.library.imagezoom) in the modified copy the app was built with; no
// published version has these members, so the app's one-letter names are kept.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its picture through two matrices: a base one that places the picture by the display
 * type, and the user's zoom, pan, turn and flip on top of it, all about the view's centre.
 */
public class e extends ImageView {
	public enum a_2 {
		NONE, FIT_TO_SCREEN
	}

	private final Matrix baseMatrix = new Matrix();
	final Matrix userMatrix = new Matrix();
	private a_2 displayType = a_2.NONE;
	float maxZoom = 3.0f;
	private float cornerRadius = 0.0f;
	private float cornerOffset = 0.0f;

	public e(Context context) {
		this(context, null);
	}

	public e(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(a_2 type) {
		displayType = type;
		updateBaseMatrix();
	}

	public void setMaxZoom(float zoom) {
		maxZoom = zoom;
	}

	/**
	 * A new picture starts from the display type's placement.
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		userMatrix.reset();
		setImageBitmapWithStatKeep(bitmap);
	}

	/**
	 * Swaps the picture but keeps the user's zoom, pan, turn and flip.
	 */
	public void setImageBitmapWithStatKeep(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		updateBaseMatrix();
	}

	/**
	 * The matrix the picture is drawn with, as a copy.
	 */
	public Matrix getImageViewMatrix() {
		Matrix matrix = new Matrix(baseMatrix);
		matrix.postConcat(userMatrix);
		return matrix;
	}

	/**
	 * The user's zoom; a turn does not change it.
	 */
	public float getScale() {
		float[] values = new float[9];
		userMatrix.getValues(values);
		return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
	}

	/**
	 * Rounds the picture's corners by radius, inset by offset.
	 */
	public void a(float radius, float offset) {
		cornerRadius = radius;
		cornerOffset = offset;
		invalidate();
	}

	/**
	 * Zooms to the given scale; the change is made at once, whatever the duration.
	 */
	public void d(float scale, float durationMs) {
		f(scale);
	}

	/**
	 * Turns the picture counter-clockwise by the given degrees.
	 */
	public void e(float degrees) {
		userMatrix.postRotate(-degrees, getWidth() / 2.0f, getHeight() / 2.0f);
		applyMatrix();
	}

	/**
	 * Drops the user's zoom, pan, turn and flip.
	 */
	public void e() {
		userMatrix.reset();
		applyMatrix();
	}

	/**
	 * Zooms to the given scale, at most the max zoom.
	 */
	public void f(float scale) {
		float target = Math.min(scale, maxZoom);
		float step = target / getScale();
		userMatrix.postScale(step, step, getWidth() / 2.0f, getHeight() / 2.0f);
		applyMatrix();
	}

	/**
	 * Mirrors the picture across the line through the centre at half the given angle: 180 flips
	 * it left to right, 0 top to bottom.
	 */
	public void g(float angle) {
		float cx = getWidth() / 2.0f;
		float cy = getHeight() / 2.0f;
		userMatrix.postScale(1.0f, -1.0f, cx, cy);
		userMatrix.postRotate(angle, cx, cy);
		applyMatrix();
	}

	/**
	 * Zooms so that the picture fills the view, cropping its longer side; turn and flip are
	 * dropped.
	 */
	public void h() {
		Drawable drawable = getDrawable();
		userMatrix.reset();
		if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
			RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			baseMatrix.mapRect(shown);
			float scale = Math.max(getWidth() / shown.width(), getHeight() / shown.height());
			userMatrix.postScale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
		}
		applyMatrix();
	}

	/**
	 * Shows the whole picture as the display type places it.
	 */
	public void i() {
		e();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (cornerRadius <= 0.0f || drawable == null) {
			super.onDraw(canvas);
			return;
		}
		RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		shown.inset(cornerOffset, cornerOffset);
		Path clip = new Path();
		clip.addRoundRect(shown, cornerRadius, cornerRadius, Path.Direction.CW);
		clip.transform(getImageViewMatrix());
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}

	/**
	 * FIT_TO_SCREEN scales the picture to fit the view; NONE keeps its own size. Either way it is
	 * centred.
	 */
	private void updateBaseMatrix() {
		baseMatrix.reset();
		Drawable drawable = getDrawable();
		if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
			float dw = drawable.getIntrinsicWidth();
			float dh = drawable.getIntrinsicHeight();
			float scale = 1.0f;
			if (displayType == a_2.FIT_TO_SCREEN) {
				scale = Math.min(getWidth() / dw, getHeight() / dh);
			}
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - dw * scale) / 2.0f, (getHeight() - dh * scale) / 2.0f);
		}
		applyMatrix();
	}

	void applyMatrix() {
		setImageMatrix(getImageViewMatrix());
	}
}
