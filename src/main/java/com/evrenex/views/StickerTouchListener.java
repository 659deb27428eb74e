/*
 * Acts only on ACTION_DOWN, and only when EventTracker holds an active sticker, which it marks
 * inactive. Moves and ups pass by untouched, and every event gets false back.
 */
package com.evrenex.views;

import android.view.MotionEvent;
import android.view.View;

import app.textsticker.EventTracker;

/**
 * Gets the touches on the sticker layer that no sticker took.
 */
class StickerTouchListener implements View.OnTouchListener {
	final InstaSizeView view;

	StickerTouchListener(InstaSizeView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View layer, MotionEvent event) {
		// A touch beside the stickers puts the active one down; returning false passes the touch
		// on to the picture under the layer.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && EventTracker.activeSticker != null) {
			EventTracker.activeSticker.setActive(false);
		}
		return false;
	}
}
