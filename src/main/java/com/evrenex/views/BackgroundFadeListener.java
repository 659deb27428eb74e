/*
 * Runs when the top-layer fade ends, so that the bottom layer takes the new background and sits
 * under the next fade. The bottom layer's old bitmap is recycled unless the new background uses
 * that same bitmap.
 */
package com.evrenex.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

class BackgroundFadeListener implements Animation.AnimationListener {
	final InstaSizeView view;

	BackgroundFadeListener(InstaSizeView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Drawable bottomDrawable = view.bottomBackground.getBackground();
		// The bottom layer is emptied before recycling so it never draws a recycled bitmap.
		view.setBackgroudBottom(null);
		if (null != bottomDrawable) {
			if (bottomDrawable instanceof BitmapDrawable) {
				final Bitmap bitmap = ((BitmapDrawable) bottomDrawable).getBitmap();
				if (!(view.backgroundDrawable instanceof BitmapDrawable)) {
					view.recycleDrawable(bottomDrawable);
				} else if (bitmap != ((BitmapDrawable) view.backgroundDrawable).getBitmap()) {
					view.recycleDrawable(bottomDrawable);
				}
			}
		}
		view.setBackgroudBottom(view.backgroundDrawable);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
