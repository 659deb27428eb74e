/*
 * After the reset blend completes, this calls e() on the picture view, gives the InstaSizeView a
 * fading white background, and then calls the wrapped callback if there is one.
 */
package com.evrenex.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import image.core.listeners.DoneCallback;

class ResetCallback implements DoneCallback {
	final DoneCallback callback;
	final InstaSizeView view;

	ResetCallback(InstaSizeView view, DoneCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		view.pictureView.e();
		view.setSquareBackground(new ColorDrawable(Color.WHITE));
		if (callback != null)
			callback.onDone();
	}
}
