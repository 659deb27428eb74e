/*
 * Operations that a square picture view offers its callers: background, hue, border, shadow, zoom
 * and rotation, plus getBitmap. postInvalidate is met by View's own method in implementing views.
 */
package com.evrenex.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import image.core.listeners.DoneCallback;

public interface SquareView {
	void applyHue();

	void clearBackground(DoneCallback callback);

	Bitmap getBitmap();

	int getFrameId();

	View getView();

	boolean isShadowed();

	void postInvalidate();

	void resetZoom();

	void scrollHorizontal(float length);

	void setCustomBorderId(int id);

	void setHueValue(float hue);

	void setRotateDegree(float degree);

	void setShadow(int radius);

	void setSquareBackground(Bitmap bitmap);

	void setSquareBackground(Drawable drawable);

	void setZoom(float scale);

	void zoomToFit();
}
