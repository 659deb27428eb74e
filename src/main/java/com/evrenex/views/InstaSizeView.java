/*
 * Shows a picture over two stacked background layers and a border in a square view, and flattens
 * them into one square bitmap. The original picture is kept in pictureBitmap. Blends run on it
 * through FilterJob and come back through BitmapLoadCallback to setPicture without replacing it,
 * and shadows are always rebuilt from it by withShadow. A new background goes on the top layer and
 * fades in while the bottom layer still shows the previous one, until BackgroundFadeListener
 * copies it down. Bitmaps given to setPictureWithShadow or setSquareBackground become the view's
 * and are recycled when replaced.
 */
package com.evrenex.views;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.textsticker.EventTracker;

import com.evrenex.photocollagemaker.R;

import image.effects.FilterJob;
import image.effects.HueFilter;
import image.core.listeners.DoneCallback;
import app.effects.EffectTypes;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.IOException;
import java.io.InputStream;

public class InstaSizeView extends RelativeLayout implements SquareView {
	private Context context;
	/**
	 * Start colour for animateBackgroundColor, and the colour that both background layers get in
	 * setPictureImageBitmap.
	 */
	public int backgroundColor = Color.WHITE;
	/**
	 * Background set by setSquareBackground(Drawable). The bottom layer switches to it when the
	 * fade ends, and createSquareBitmap draws it when no bitmap background is held.
	 */
	public Drawable backgroundDrawable;
	/**
	 * Shadowed copy built by withShadow. It can stay non-null after being recycled, so readers
	 * check isRecycled and not only null.
	 */
	public Bitmap shadowedBitmap;
	/**
	 * Bitmap background shown as the top layer's image; createSquareBitmap prefers it over
	 * backgroundDrawable.
	 */
	private BitmapDrawable backgroundBitmapDrawable;
	/**
	 * Original picture from which blends and shadows are derived; getBitmap hands out copies of
	 * it.
	 */
	private Bitmap pictureBitmap;
	ImageViewTouch pictureView;
	ImageView bottomBackground;
	private RelativeLayout topView;
	private ImageView topBackground;
	/**
	 * Index of the border asset, or a negative value for none; createSquareBitmap draws the frame
	 * only when it is zero or more.
	 */
	private int frameId = -1;
	private AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
	private float hue = 0.0f;
	private EffectTypes.EffectType blendMode = EffectTypes.EffectType.NORMAL;
	private float roundCorner = 0.0f;
	private float cornerOffset = 0.0f;
	/**
	 * Shadow size in pixels passed to withShadow; zero shows the picture without a shadow.
	 */
	private int shadowRadius = 0;

	public InstaSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public InstaSizeView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public InstaSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Returns a new bitmap with the picture drawn inset by radius on every side, over a rectangle
	 * that casts a shadow of the given colour. The longer side keeps its length, and the other
	 * side is set so that the output has the aspect of the picture padded by radius. For a null,
	 * recycled or non-positive-radius input the same bitmap comes back, not a copy.
	 */
	public static Bitmap withShadow(Bitmap bitmap, int color, int radius) {
		if (bitmap == null || bitmap.isRecycled() || radius <= 0)
			return bitmap;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap shadowedBitmap;
		Paint pnt;
		Canvas cnv;
		Rect pictureRect, rect;
		if(height > width) {
			// Example: a 100x200 picture with radius 10 gives aspect2 220/120 = 1.833 and newWidth
			// 109, and the picture is drawn into (10,10)-(99,190).
			float aspect2 = (float)(height + radius * 2) / (float)(width + radius * 2);
			int newWidth = (int)((float)height / aspect2 + 0.5f);
			shadowedBitmap = Bitmap.createBitmap(newWidth, height, Bitmap.Config.ARGB_8888);
			cnv = new Canvas(shadowedBitmap);
			pnt = new Paint();
			pnt.setColor(color);
			pnt.setShadowLayer(radius, 0, 0, color);
			pictureRect = new Rect(radius, radius, newWidth - radius, height - radius);
			rect = new Rect(pictureRect);

		} else {
			// Example: a 200x100 picture with radius 10 gives aspect2 120/220 = 0.545 and
			// newHeight 109, and the picture lands in (10,10)-(190,99).
			float aspect2 = (float)(height + radius * 2) / (float)(width + radius * 2);
			int newHeight = (int)((float)width * aspect2 + 0.5f);
			shadowedBitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
			cnv = new Canvas(shadowedBitmap);
			pnt = new Paint();
			pnt.setColor(color);
			pnt.setShadowLayer(radius, 0, 0, color);
			pictureRect = new Rect(radius, radius, width - radius, newHeight - radius);
			rect = new Rect(pictureRect);
		}

		// The rectangle under the picture is drawn with the shadow layer on; the layer is then
		// cleared so the bitmap itself is drawn without a shadow.
		cnv.drawRect(rect, pnt);
		pnt.setShadowLayer(0,0,0,0);
		cnv.drawBitmap(bitmap, null, pictureRect, pnt);
		return shadowedBitmap;
	}

	/**
	 * Shows a bitmap in the picture view and then calls callback; with rememberAsOriginal the
	 * bitmap also becomes pictureBitmap. When shadowRadius is positive, the shadowed pictureBitmap
	 * is shown in place of the passed bitmap. A null or recycled bitmap returns early, and the
	 * callback is not called.
	 */
	void setPicture(Bitmap bitmap, DoneCallback callback, boolean rememberAsOriginal) {
		// The view is emptied first so it never draws the shadowed bitmap that is recycled just
		// below.
		pictureView.setImageBitmapWithStatKeep(null);
		if(shadowedBitmap != null && !shadowedBitmap.isRecycled()) {
			// The incoming bitmap may itself be the current shadowed one, which has to stay alive.
			if(shadowedBitmap != bitmap)
				shadowedBitmap.recycle();
		}

		if(bitmap == null || bitmap.isRecycled()) {
            Log.e("Here recyled Bitmap fnd","LELELELE");
			return;
        }

		if(rememberAsOriginal) {
			// The old original is recycled unless the same bitmap is passed in again.
			if (pictureBitmap != null && !pictureBitmap.isRecycled())
				if (pictureBitmap != bitmap)
					pictureBitmap.recycle();

			pictureBitmap = bitmap;
		}

		if(shadowRadius > 0) {
			if(pictureBitmap != null && !pictureBitmap.isRecycled()) {
				pictureView.setImageBitmapWithStatKeep(null);
				// The shadow is always built from the original picture
				shadowedBitmap = withShadow(pictureBitmap, Color.BLACK, shadowRadius);
				pictureView.setImageBitmapWithStatKeep(shadowedBitmap);
			}
		} else {
			pictureView.setImageBitmapWithStatKeep(bitmap);
		}
		// roundCorner and cornerOffset are passed on after every picture change.
		pictureView.a(roundCorner, cornerOffset);

		if(callback != null)
			callback.onDone();
	}

	@SuppressLint("NewApi")
	public static void applyBackground(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			view.setBackground(drawable);
		else
			view.setBackgroundDrawable(drawable);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void applyBackground(ImageView imgView,Drawable drawable) {
		imgView.setBackground(drawable);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void animateBackgroundColor(int color) {
		ObjectAnimator anim = ObjectAnimator.ofInt(topBackground, "backgroundColor", backgroundColor, color);
		anim.setDuration(200);
		anim.setEvaluator(new ArgbEvaluator());
		anim.start();
	}

	/**
	 * Filters the original picture with blendMode. The result reaches setPicture through
	 * BitmapLoadCallback without replacing pictureBitmap, so later blends still start from the
	 * original. With no live picture, the callback runs at once.
	 */
	private void applyBlend(final DoneCallback callback) {
		if(pictureBitmap != null && !pictureBitmap.isRecycled()) {
			FilterJob.apply(context, pictureBitmap, blendMode, new BitmapLoadCallback(this, callback));
		} else {
			if (callback != null) {
				callback.onDone();
			}
		}
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_sizeview, this, true);
		bottomBackground = findViewById(R.id.img_bgTemp);
		topView=findViewById(R.id.rel_topView);
		topBackground = findViewById(R.id.img_bg);
		pictureView = findViewById(R.id.img_pic);
		pictureView.setDisplayType(it.sephiroth.android.library.imagezoom.e.a_2.FIT_TO_SCREEN);
		pictureView.setMaxZoom(3.0f);
		backgroundDrawable = new ColorDrawable(Color.WHITE);
		// The fade runs for 800 ms, and fill-after keeps the top layer opaque when it ends;
		// BackgroundFadeListener then copies the background down to the bottom layer.
		fadeAnimation.setDuration(800);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new BackgroundFadeListener(this));
		// The sticker layer is published through the static EventTracker field, which
		// createSquareBitmap reads back, so the view initialised last holds it.
		EventTracker.stickerTopView=findViewById(R.id.sticker_topView);
		EventTracker.stickerTopView.setOnTouchListener(new StickerTouchListener(this));
		EventTracker.stickerTopView.bringToFront();
	}

	/**
	 * On API 16 and above, this routes to the private ImageView overload of applyBackground.
	 */
	final void setBackgroudBottom(Drawable drawable) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			bottomBackground.setBackgroundDrawable(drawable);
		else
			applyBackground(bottomBackground, drawable);
	}

	private void setBackgroudTop(Drawable drawable) {
		// The image is detached before its bitmap is recycled, and then the held bitmap background
		// is recycled too. Both may be the same drawable; recycleDrawable skips a bitmap that is
		// already recycled.
		Drawable oldDrawable = topBackground.getDrawable();
		topBackground.setImageDrawable(null);
		recycleDrawable(oldDrawable);
		recycleDrawable(backgroundBitmapDrawable);
		backgroundBitmapDrawable = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			topBackground.setBackgroundDrawable(drawable);
		else
			applyBackground(topBackground, drawable);
	}

	private void setBackgroudTopBitmap(Drawable drawable) {
		if(drawable instanceof BitmapDrawable) {
			// The bitmap background this one replaces is the view's own.
			recycleDrawable(backgroundBitmapDrawable);
			backgroundBitmapDrawable = (BitmapDrawable) drawable;
			// A bitmap is shown as the layer's image over a white background, not as its
			// background.
			topBackground.setImageDrawable(drawable);
			topBackground.setBackgroundColor(Color.WHITE);
			return;
		}
		// Other drawables become the background and are not tracked in backgroundBitmapDrawable.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			topBackground.setBackgroundDrawable(drawable);
		else
			applyBackground(topBackground, drawable);
	}

	/**
	 * Renders a width x width bitmap in layers: white, the background, the picture placed by the
	 * view's image matrix, the stickers and finally the frame. The caller owns the returned
	 * bitmap.
	 */
	public Bitmap createSquareBitmap(int width) {
		Paint pnt = new Paint();
		pnt.setAntiAlias(true);
		final Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas cnv = new Canvas(bitmap);
		cnv.drawColor(Color.WHITE);
		// A bitmap background is drawn as it is, without the hue filter.
		if(backgroundBitmapDrawable != null) {
			ConstantState state = backgroundBitmapDrawable.getConstantState();
			// A fresh drawable from the constant state is drawn, so the bounds set here do not
			// move the one on screen.
			Drawable newDrawable = state.newDrawable();
			newDrawable.setBounds(0, 0, width, width);
			newDrawable.draw(cnv);
		}  else {
			if(backgroundDrawable != null) {
				ConstantState state = backgroundDrawable.getConstantState();
				Drawable newDrawable = state.newDrawable();
				// The hue shifts the background, as on screen, and not the picture drawn next.
				newDrawable.mutate().setColorFilter(HueFilter.createHueFilter(hue));
				newDrawable.setBounds(0, 0, width, width);
				newDrawable.draw(cnv);
			}
		}

		// The shadowed bitmap is used only while it is live; after it is recycled, the original is
		// drawn instead.
		if (shadowedBitmap != null && !shadowedBitmap.isRecycled()) {
			Matrix mtx = new Matrix();
			mtx.set(pictureView.getImageViewMatrix());
			// The screen matrix is scaled from view pixels to output pixels: a 540-pixel-wide view
			// rendered at width 1080 gives k = 2, so a 20-pixel offset becomes 40.
			float k = (float) width / (float) pictureView.getWidth();
			mtx.postScale(k, k);
			cnv.drawBitmap(shadowedBitmap, mtx, pnt);
			// The scale is undone and the matrix is set back on the picture view.
			mtx.postScale(1.0f / k, 1.0f / k);
			pictureView.setImageMatrix(mtx);
		} else if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
			Matrix mtx = new Matrix();
			mtx.set(pictureView.getImageViewMatrix());
			float k = (float) width / (float) pictureView.getWidth();
			mtx.postScale(k, k);
			cnv.drawBitmap(pictureBitmap, mtx, pnt);
			mtx.postScale(1.0f / k, 1.0f / k);
		}

		RelativeLayout stickerLayer = EventTracker.stickerTopView;
		// Stickers are captured from the layer's drawing cache only when it has children, and they
		// are stretched to the full square.
		if(stickerLayer != null && stickerLayer.getChildCount() > 0 ) {
			stickerLayer.getWidth();
			stickerLayer.destroyDrawingCache();
			stickerLayer.setDrawingCacheEnabled(true);
			stickerLayer.buildDrawingCache();
			Bitmap bmp = Bitmap.createScaledBitmap(stickerLayer.getDrawingCache(), width, width, true);
			cnv.drawBitmap(bmp, new Matrix(), pnt);
			stickerLayer.setDrawingCacheEnabled(false);
		}

		if(frameId >= 0) {
			try {
				AssetManager assetManager = getContext().getAssets();
				// For frameId 3 the asset is images/border/border_3.png; it is scaled to the full
				// square and drawn last, above the stickers.
				InputStream in = assetManager.open("images/border/border_"+frameId+".png");
				Bitmap frame = BitmapFactory.decodeStream(in);
				in.close();
				Bitmap frameScaled = Bitmap.createScaledBitmap(frame, width, width, true);
				cnv.drawBitmap(frameScaled, new Matrix(), pnt);
			} catch (IOException e) {
					e.printStackTrace();
			}
		}

		invalidate();
		return bitmap;
	}

	@Override
	public void resetZoom() {
		pictureView.h();
	}

	@Override
	public void scrollHorizontal(float length) {
		// The length is multiplied by the current zoom scale before it is passed on, so 10 at
		// scale 2 becomes 20.
		pictureView.d(length * pictureView.getScale(), 0.0f);
	}

	/**
	 * A true shadow keeps the current shadowRadius and false sets it to zero. Either way the
	 * bitmap becomes the original and is recycled when it is replaced.
	 */
	public void setPictureWithShadow(Bitmap bitmap, boolean shadow) {
		if (shadow) {
			setPicture(bitmap, null, true);
		} else {
			shadowRadius = 0;
			setPicture(bitmap, null, true);
		}
	}

	/**
	 * Recycles only bitmaps behind a BitmapDrawable; colour drawables and null pass through
	 * untouched.
	 */
	public void recycleDrawable(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
		}
	}

	@Override
	public void clearBackground(final DoneCallback callback) {
		shadowRadius = 0;
		blendMode = EffectTypes.EffectType.NORMAL;
		applyBlend(new ResetCallback(this, callback));
	}

	@Override
	public void zoomToFit() {
		pictureView.i();
	}

	@Override
	public void setRotateDegree(float degree) {
		if (pictureView != null) {
			pictureView.e(degree);
		}
	}

	@Override
	public void setZoom(float scale) {
		pictureView.g(scale);
	}

	@Override
	public boolean isShadowed() {
		return shadowRadius > 0;
	}

	@Override
	public void setShadow(int radius) {
		// The shadow is rebuilt from a copy of the original passed with rememberAsOriginal false,
		// since setPicture draws the shadow from pictureBitmap itself; with radius zero the copy
		// is shown as it is.
		shadowRadius = radius;
		setPicture(getBitmap(), null, false);
	}

	public void clearBackgrounds() {
		// Afterwards backgroundDrawable is null, so createSquareBitmap draws only white under the
		// picture.
		setBackgroudBottom(null);
		setBackgroudTop(null);
		recycleDrawable(backgroundDrawable);
		backgroundDrawable = null;
	}

	public void clearPicture() {
		// The view lets go of the picture before the bitmaps are recycled.
		pictureView.setImageBitmap(null);
		if(pictureBitmap != null && !pictureBitmap.isRecycled()) {
			pictureBitmap.recycle();
			pictureBitmap = null;
		}

		if(shadowedBitmap != null && !shadowedBitmap.isRecycled()) {
			shadowedBitmap.recycle();
			shadowedBitmap = null;
		}
	}

	public void clearAll() {
		clearPicture();
		clearBackgrounds();
	}

	@Override
	public Bitmap getBitmap() {
		if(pictureBitmap == null || pictureBitmap.isRecycled()) {
			return null;
        }
		return pictureBitmap.copy(pictureBitmap.getConfig(), true);
	}

	@Override
	public int getFrameId() {
		return frameId;
	}

	public float getRoundCorner() {
		return roundCorner;
	}

	public boolean getShadowed() {
		return shadowRadius > 0;
	}

	public float getSizeScale() {
		return pictureView.getScale();
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void applyHue() {
		if(topBackground != null && topBackground.getBackground() != null){
			topBackground.getBackground().setColorFilter(HueFilter.createHueFilter(hue));
		} else {
			topBackground.setColorFilter(HueFilter.createHueFilter(hue));
		}
		topBackground.invalidate();
	}

	public void setBackgroundTopColor(int bgColor) {
		// Below API 11 the colour is set directly; from API 11 on it is animated.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			topBackground.setBackgroundColor(bgColor);
		else
			animateBackgroundColor(bgColor);
	}

	@Override
	public void setCustomBorderId(int id) {
		if(id >= 0) {
			try {
				AssetManager assetManager = getContext().getAssets();
				InputStream in = assetManager.open("images/border/border_"+id+".png");
				Drawable drawable = Drawable.createFromStream(in, null);
				in.close();
				applyBackground(topView, drawable);
				frameId = id;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			applyBackground(topView, null);
			frameId = id;
		}
	}

	@Override
	public void setHueValue(float hue) {
		this.hue = hue;
	}


	/**
	 * Clears the picture and the backgrounds, then shows a copy of bitmap, so the caller keeps its
	 * own. Both layers get backgroundColor, while backgroundDrawable stays null.
	 */
	public void setPictureImageBitmap(Bitmap bitmap) {
		if(bitmap == null || bitmap.isRecycled()) {
			return;
        }
		clearAll();
		pictureBitmap = bitmap.copy(bitmap.getConfig(), true);
		pictureView.setImageBitmap(pictureBitmap);
		bottomBackground.setBackgroundColor(backgroundColor);
		topBackground.setBackgroundColor(backgroundColor);
	}

	public void setScale(float scale) {
		if (pictureView != null) {
			pictureView.f(scale);
		}
	}

	public void setSquareBackground(Bitmap bitmap) {
		// The bitmap becomes the top layer's image and is recycled by the view when another
		// background replaces it.
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		drawable.setDither(true);
		setBackgroudTopBitmap(drawable);
	}

	@Override
	public void setSquareBackground(Drawable drawable) {
		backgroundDrawable = drawable;
		setBackgroudTop(backgroundDrawable);
		topBackground.startAnimation(fadeAnimation);
	}
}
