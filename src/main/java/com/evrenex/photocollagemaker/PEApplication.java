package com.evrenex.photocollagemaker;

import android.app.Application;
import android.graphics.Bitmap;

import app.ads.AppHelper;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;

import com.google.android.gms.ads.MobileAds;

import app.images.ImageLoader;

/**
 * Holds a single app-wide bitmap for handing images between screens, and clears the image loader's
 * memory cache on low memory and on terminate.
 */
public class PEApplication extends Application {
	private Bitmap bitmap;

	/**
	 * With copy false, the held bitmap itself is returned and purge is ignored. Otherwise a
	 * mutable ARGB_8888 copy is returned, and purge recycles the held bitmap afterwards and lets
	 * it go, so that null is handed out until the next setBitmap.
	 */
	public Bitmap takeBitmap(boolean copy, boolean purge) {
		if (!copy || bitmap == null) {
			return bitmap;
		}

		Bitmap copiedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		if (purge) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}

		return copiedBitmap;
	}

	/**
	 * With copy false, the caller's bitmap is stored as-is and nothing is recycled. The recycle
	 * flag only applies on the copy path.
	 */
	public void setBitmap(Bitmap srcBitmap, boolean copy, boolean recycle) {
		if(copy) {
			if(recycle) {
				if(bitmap!=null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}

			bitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
		} else {
			bitmap = srcBitmap;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		AppHelper.init(getApplicationContext());
		MobileAds.initialize(this,new AdInitListener(this));
	}

	@Override
	public void onLowMemory() {
		ImageLoader.getInstance().clearMemory();
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		ImageLoader.getInstance().clearMemory();
		super.onTerminate();
	}

}
