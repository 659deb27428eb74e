/*
 * The bitmap field decides which pass runs: null means decode, and set means show. The background
 * pass reads only the bounds, picks a power-of-two sample size, decodes again and reposts itself
 * to the UI thread.
 */
package com.evrenex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import app.ads.AppHelper;

/**
 * Runs twice: first on a background thread, where it decodes the saved image at about screen
 * size, and then on the UI thread, where it shows the result.
 */
class PreviewLoadRunnable implements Runnable {
	final SaveActivity activity;
	private Bitmap bitmap;

	PreviewLoadRunnable(SaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			activity.previewView.setImageBitmap(bitmap);
			return;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// A second stream is opened below because this bounds-only pass consumes the first.
			InputStream in = activity.getContentResolver().openInputStream(activity.imageUri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Halves the size while the image stays at least as large as the screen.
			options.inSampleSize = 1;
			// For example, a 4320x7680 image on a 1080x1920 screen goes to 2 (2160, 3840), then to
			// 4 (1080, 1920), then stops at 540, decoding at 1080x1920.
			while (options.outWidth / (options.inSampleSize * 2) >= AppHelper.screenWidth
					&& options.outHeight / (options.inSampleSize * 2) >= AppHelper.screenHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = activity.getContentResolver().openInputStream(activity.imageUri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (Exception e) {
			// An unreadable image leaves the preview empty.
			return;
		}
		// A null decode result is never reposted, so the preview stays empty.
		if (bitmap != null) {
			activity.runOnUiThread(this);
		}
	}
}
