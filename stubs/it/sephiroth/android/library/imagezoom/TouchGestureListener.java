// Part of the ImageViewTouch stand-in (see ImageViewTouch.java): turns pinches into zoom and drags
// into pan.
package it.sephiroth.android.library.imagezoom;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
	final e view;

	TouchGestureListener(e view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// The zoom stays between the inverse of the max zoom and the max zoom.
		float scale = view.getScale();
		float target = Math.max(1.0f / view.maxZoom, Math.min(view.maxZoom, scale * detector.getScaleFactor()));
		view.userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
		view.applyMatrix();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
		view.userMatrix.postTranslate(-distanceX, -distanceY);
		view.applyMatrix();
		return true;
	}
}
