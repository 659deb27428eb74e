/*
 * Receives a filter result and hands it to setPicture on the view without making it the original
 * picture, passing the stored callback on.
 */
package com.evrenex.views;

import android.graphics.Bitmap;

import image.core.listeners.DoneCallback;
import image.core.listeners.FilterListener;

class BitmapLoadCallback implements FilterListener {
	final DoneCallback callback;
	final InstaSizeView view;

	BitmapLoadCallback(InstaSizeView view, DoneCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onFiltered(Bitmap result) {
		view.setPicture(result, callback, false);
	}
}
