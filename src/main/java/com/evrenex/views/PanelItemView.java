/*
 * A panel cell inflated from panel_view_item, showing an image and an optional label. It can be
 * filled from a resource, a bitmap, a drawable or an asset path. Selection swaps the button
 * selector background for a solid theme colour, and deselection swaps it back.
 */
package com.evrenex.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

import java.io.InputStream;

public class PanelItemView extends FrameLayout {
	private ImageView imageView;
	private TextView labelView;

	public PanelItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.panel_view_item, this, true);
		imageView = findViewById(R.id.imageview);
		labelView = findViewById(R.id.textview);
		setBackgroundResource(R.drawable.btn_selector);
	}

	public void setImage(int resourceId) {
		imageView.setImageResource(resourceId);
	}

	public void setImageAndText(int imageId, int stringId) {
		imageView.setImageResource(imageId);
		labelView.setText(stringId);
	}

	/**
	 * Decodes the asset at imgPath and shows it. If the asset is missing or unreadable, the error
	 * is printed and the image is left as it was, but the label is still set.
	 */
	public void setAssetImage(String imgPath, String label) {
		try {
			Log.e("Collage name :: ",imgPath);
			AssetManager assetManager = this.getContext().getAssets();
			InputStream inputStream = assetManager.open(imgPath);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		labelView.setText(label);
	}

	public void setData(int resId) {
		// Each setData overload hides the label; setName makes it visible again.
		labelView.setVisibility(View.GONE);
		imageView.setImageResource(resId);
	}

	public void setData(Bitmap bitmap) {
		labelView.setVisibility(View.GONE);
		// Bitmaps are centre-cropped to fill the cell; the other setData forms leave the scale
		// type as it is.
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
	}

	public void setData(Drawable drawable) {
		labelView.setVisibility(View.GONE);
		imageView.setImageDrawable(drawable);
	}

	public void setData(String asset) {
		labelView.setVisibility(View.GONE);
		setAssetImage(asset, "");
	}

	public void setName(String name) {
		labelView.setVisibility(View.VISIBLE);
		labelView.setText(name);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected) {
			int color = AppHelper.resolveThemeAttribute(getContext(), R.attr.colorDark_bottom_bar);
			setBackgroundColor(color);
		} else {
			setBackgroundResource(R.drawable.btn_selector);
		}
	}
}
