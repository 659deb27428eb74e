/*
 * Decodes sourceUri on this thread, stores the result in the activity's bitmap field, and then
 * posts ImageShowRunnable to the UI thread, which reads that field.
 */
package com.evrenex.activity;

import app.ads.ImageProcessor;

/**
 * Decodes the editor's photo off the UI thread, then shows it there.
 */
class ImageLoadThread extends Thread {
	final InstaActivity activity;

	ImageLoadThread(InstaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// One photo fills the whole square, so it is decoded as a collage of one.
		activity.bitmap = ImageProcessor.getInstance().loadBitmap(activity, activity.sourceUri, 1);
		// This is posted only after the field is written, so the runnable always sees the decoded
		// bitmap.
		activity.runOnUiThread(new ImageShowRunnable(activity));
	}
}
