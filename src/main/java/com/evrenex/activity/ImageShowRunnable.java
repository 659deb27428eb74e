/*
 * Runs on the UI thread after the decode, giving the bitmap to the square view and the panel, then
 * closing the progress indicator.
 */
package com.evrenex.activity;

import image.effects.ProgressHelper;

class ImageShowRunnable implements Runnable {
	final InstaActivity activity;

	ImageShowRunnable(InstaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The square keeps its own copy; the loaded bitmap stays the source of blurred backgrounds.
		activity.sizeView.setPictureImageBitmap(activity.bitmap);
		activity.panel.setSquareView(activity.sizeView, activity.bitmap);
		// The indicator is dismissed last, after both views hold the bitmap.
		ProgressHelper.dismiss();
	}
}
