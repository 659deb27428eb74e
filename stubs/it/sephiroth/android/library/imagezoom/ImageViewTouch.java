// Stands in for ImageViewTouch of the image-zoom library (it.sephiroth.android.library.imagezoom)
// in the modified copy the app was built with: its base view e, plus pinch to zoom and drag to
// pan.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends e {
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context) {
		this(context, null);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		TouchGestureListener listener = new TouchGestureListener(this);
		scaleDetector = new ScaleGestureDetector(context, listener);
		gestureDetector = new GestureDetector(context, listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
