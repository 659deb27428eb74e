/*
 * Lets the user pick photos from device albums or the system gallery. In modeSingle the picks
 * collect in a selection strip, up to maxCount; in modeMulti each tapped photo opens in
 * InstaActivity. onCreate reads the mode and an optional replace index from the intent, then
 * initViews and initContent build the album list, photo grid and strip. Loader callbacks and item
 * listeners feed addPhoto. The next button writes the picks into CollageState's shared arrays,
 * then either opens GridActivity for a new collage or replaces one slot of the existing grid and
 * returns.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AppHelper;
import app.ads.CollageState;
import app.ads.ImageProcessor;
import app.core.effects.MediaLoader;
import app.images.ImageLoader;
import app.core.model.NamedItem;
import com.evrenex.photocollagemaker.R;
import com.evrenex.widget.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends BaseAdActivity {
	PickerAdapter albumAdapter, photoAdapter;
	static long albumId;
	/**
	 * Read by PickerAdapter.getView in album mode to highlight the chosen row; being static, the
	 * static adapter reads it without an activity reference.
	 */
	static int selectedAlbumIndex;
	GridView photoGrid;
	ListView albumList;
	private TextView maxView, countView;
	private HorizontalListView selectedStrip;
	private PickerAdapter selectedAdapter;
	/**
	 * Static because the static row holders size their image views with it; set in onCreate before
	 * any view is built.
	 */
	private static int thumbSize;
	/**
	 * Read from the intent's typeExtra, so it is 0 unless the caller sets a mode.
	 */
	private int pickMode = 0;
	/**
	 * Grid slot being replaced, or -1 for a fresh pick. It is read from the intent only in
	 * modeSingle, and any value of 0 or more caps maxCount at 1.
	 */
	private int replaceIndex = -1;
	/**
	 * Upper limit on strip items: 10 for a new collage, 1 when replacing a slot.
	 */
	private int maxCount = 10;

	/**
	 * Records the album id before starting the asynchronous photo query, whose results go to
	 * ImagePickerRefreshCallback.
	 */
	void loadAlbum(long id) {
		albumId = id;
		MediaLoader.loadPhotos(this, id, new ImagePickerRefreshCallback(this));
	}

	/**
	 * Handles one chosen photo, from the grid or the gallery. In modeSingle, replace mode swaps
	 * the strip's only item without a count check; otherwise the item is appended only while the
	 * strip holds fewer than maxCount. In modeMulti the photo opens in InstaActivity under request
	 * 122, and any other mode drops it.
	 */
	void addPhoto(NamedItem item) {
		if (pickMode == AppHelper.modeSingle) {
			if (replaceIndex >= 0) {
				selectedAdapter.replaceItems(item);
			} else if (selectedAdapter.getCount() < maxCount) {
				selectedAdapter.addItem(item);
				updateCount();
			}
		} else {
			Uri uri = Uri.fromFile(new File(item.getPath()));
			if (pickMode == AppHelper.modeMulti) {
				startActivityForResult(new Intent(this, InstaActivity.class).setData(uri), 122);
			}
		}
	}

	private void initViews() {
		albumList = findViewById(R.id.lv_ip_album);
		photoGrid = findViewById(R.id.gv_ip_photo);
		countView = findViewById(R.id.tv_ip_count);
		maxView = findViewById(R.id.tv_ip_max);
		selectedStrip = findViewById(R.id.hlv_ip);
		// The album column is one thumbnail wide plus 10 px, so thumbSize must already be set; a
		// thumbSize of 263 gives 273.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(thumbSize + 10, ViewGroup.LayoutParams.MATCH_PARENT);
		albumList.setLayoutParams(params);
		AppHelper.tintButton((ImageButton) findViewById(R.id.ib_ip_back), R.drawable.ic_cross);
		AppHelper.tintButton((ImageButton) findViewById(R.id.ib_ip_clear), R.drawable.ic_clear_all);
	}

	/**
	 * Needs the views, maxCount and replaceIndex from onCreate; albums load asynchronously through
	 * ImagePickerLoadCallback.
	 */
	private void initContent() {
		countView.setText(String.valueOf(0));
		maxView.setText(getString(R.string.max_to_d_photos, maxCount));
		MediaLoader.loadAlbums(this, new ImagePickerLoadCallback(this));
		albumList.setOnItemClickListener(new ImagePickerItemClickListener(this));
		// Mode 2 gives the strip rows with delete buttons. In replace mode the strip starts with
		// the slot's current image, taken from CollageState.uris.
		if (pickMode == AppHelper.modeSingle) {
			selectedAdapter = new PickerAdapter(this, new ArrayList<>(), 2);
			if (replaceIndex >= 0) {
				String uriPath = CollageState.uris[replaceIndex].getPath();
				NamedItem item = new NamedItem();
				item.setPath(uriPath);
				selectedAdapter.addItem(item);
			}
			selectedStrip.setAdapter(selectedAdapter);
		}
		photoGrid.setOnItemClickListener(new ImagePickerSelectListener(this));
	}

	/**
	 * Works only once selectedAdapter exists, which happens only in modeSingle.
	 */
	final void updateCount() {
		countView.setText(String.valueOf(selectedAdapter.getCount()));
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	/**
	 * Asks any app that handles ACTION_PICK for an image. The result comes back to
	 * onActivityResult under request 100, and a failure to start is ignored.
	 */
	public void openGallery(){
		try {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 100);
		} catch (Exception e) {
		}
	}

    /**
     * A gallery pick is converted to a File by ImageProcessor and then goes through addPhoto like
     * a grid tap, so the same mode and count rules apply. A missing URI or a null file is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
	    if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri sourceUri = intent.getData();
            if (null != sourceUri) {
				File imageFile = ImageProcessor.getInstance().uriToFile(this, sourceUri);
				if (imageFile != null) {
					NamedItem namedItem = new NamedItem();
					namedItem.setPath(imageFile.getAbsolutePath());
					addPhoto(namedItem);
				}
            }
        }
    }

	@Override
	public void onBackPressed() {
		// Sets the exit animation before the default back handling runs.
		overridePendingTransition(android.R.anim.fade_in, R.anim.start_bottom_out);
		super.onBackPressed();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.ib_ip_back) {
			onBackPressed();
		} else if (view.getId() == R.id.ib_ip_gallery) {
			openGallery();
		} else if (view.getId() == R.id.ib_ip_clear) {
			// Clear empties the strip in place and resets the shown count.
			selectedAdapter.setItems(new ArrayList<>());
			updateCount();
		} else if (view.getId() == R.id.btn_ip_next && pickMode == AppHelper.modeSingle) {
			List<NamedItem> itemList = selectedAdapter.getItems();
			// Next with an empty strip only shows a toast.
			if (itemList.size() <= 0) {
				Toast.makeText(getActivity(), "Please select at least a photo", Toast.LENGTH_LONG).show();
			} else if (maxCount > 1) {
				// A new collage: the slots of the one before would otherwise be counted again.
				CollageState.recycleBitmaps();
				// Picks fill CollageState slots from 0 in strip order, and each bitmap load is
				// given the total number of picks.
				int index = 0;
				for (NamedItem item : itemList) {
					CollageState.uris[index] = Uri.fromFile(new File(item.getPath()));
					CollageState.bitmaps[index] = ImageProcessor.getInstance().loadBitmap(getApplicationContext(), CollageState.uris[index], itemList.size());
					CollageState.selected[index] = false;
					index++;
				}
				// GridActivity's result comes back under request 121.
				startActivityForResult(new Intent(this, GridActivity.class), 121);
			} else {
				// Reached only with maxCount 1, which onCreate sets only for a replace index. The
				// single strip item replaces that grid slot's image in place, and the index goes
				// back to the caller as the "replaceIndex" extra.
				if (replaceIndex >= 0) {
					NamedItem item = itemList.get(0);
					CollageState.uris[replaceIndex] = Uri.fromFile(new File(item.getPath()));
					CollageState.grid.setImage(ImageProcessor.getInstance().loadBitmap(getApplicationContext(), CollageState.uris[replaceIndex], CollageState.countPicked()), replaceIndex);
					CollageState.selected[replaceIndex] = false;
					Intent data = new Intent();
					data.putExtra("replaceIndex", replaceIndex);
					setResult(RESULT_OK, data);
				}
				onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.start_bottom_in, android.R.anim.fade_out);
		setContentView(R.layout.activity_imagepicker);
		// loadAds needs the content view set first so that ad_view can be found.
		loadAds(this);
		pickMode = getIntent().getIntExtra(AppHelper.typeExtra, 0);
		// A 1080 px wide screen gives (int)(1080 / 4.1) = 263 px thumbnails; this must run before
		// initViews.
		thumbSize = (int) (AppHelper.screenWidth / 4.1f);
		initViews();
		// Outside modeSingle the show_im view is hidden and any index extra is ignored, so
		// replaceIndex stays -1.
		if (pickMode != AppHelper.modeSingle) {
			findViewById(R.id.show_im).setVisibility(View.GONE);
		} else if (getIntent().hasExtra(AppHelper.indexExtra)) {
			replaceIndex = getIntent().getIntExtra(AppHelper.indexExtra, -1);
		}
		if (replaceIndex >= 0) {
			maxCount = 1;
		}
		initContent();
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Backs the album list (mode 0), the selection strip (mode 2) and photo grids (any other mode)
	 * over a mutable list of NamedItem; every change notifies the attached view.
	 */
	static class PickerAdapter extends BaseAdapter {
		private int mode;
		private LayoutInflater inflater;
		List<NamedItem> items;
		ImagePickerActivity owner;

		PickerAdapter(ImagePickerActivity imagePickerActivity, List<NamedItem> list, int mode) {
			this.owner = imagePickerActivity;
			this.items = list;
			this.mode = mode;
			this.inflater = imagePickerActivity.getLayoutInflater();
		}

		public List<NamedItem> getItems() {
			return items;
		}

		public void addItem(NamedItem item) {
			items.add(item);
			notifyDataSetChanged();
		}

		/**
		 * Copies into the existing list rather than swapping it, so a list obtained from getItems
		 * stays in step.
		 */
		public void setItems(List<NamedItem> items) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}

		public void replaceItems(NamedItem item) {
			items.clear();
			addItem(item);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public NamedItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).getId();
		}

		/**
		 * Row holders are stored as view tags. An adapter's mode never changes, so a recycled view
		 * always carries the holder type that this mode casts to.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoRowHolder holder;
			if (convertView == null) {
				if (mode == 0) {
					convertView = inflater.inflate(R.layout.adapter_item_album, parent, false);
					holder = new AlbumRowHolder(convertView);
				} else if (mode == 2) {
					convertView = inflater.inflate(R.layout.adapter_item_scroll, parent, false);
					holder = new ScrollRowHolder(convertView);
				} else {
					convertView = inflater.inflate(R.layout.adapter_item_photo, parent, false);
					holder = new PhotoRowHolder(convertView);
				}
				convertView.setTag(holder);
			} else {
				holder = (PhotoRowHolder) convertView.getTag();
			}
			if (mode == 0) {
				// Highlights the album at selectedAlbumIndex; the other color has alpha 00, so
				// every other row is transparent.
				convertView.setBackgroundColor(Color.parseColor(ImagePickerActivity.selectedAlbumIndex == position ? "#283037" : "#00283037"));
				((AlbumRowHolder) holder).albumName.setText(items.get(position).getName());
			} else if (mode == 2) {
				((ScrollRowHolder) holder).deleteButton.setOnClickListener(new RemoveItemClickListener(this, position));
			}
			// Every mode loads the item's image by path into the holder's ImageView.
			ImageLoader.getInstance().displayImage(items.get(position).getPath(), holder.rowView);
			return convertView;
		}

		/**
		 * Finds im_row_album in whichever row layout was inflated and makes it a thumbSize square.
		 */
		private static class PhotoRowHolder {
			final ImageView rowView;

			PhotoRowHolder(View view) {
				rowView = view.findViewById(R.id.im_row_album);
				rowView.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
			}
		}

		private static class AlbumRowHolder extends PhotoRowHolder {
			final TextView albumName;

			AlbumRowHolder(View view) {
				super(view);
				albumName = view.findViewById(R.id.tv_row_album);
			}
		}

		private static class ScrollRowHolder extends PhotoRowHolder {
			final ImageButton deleteButton;

			ScrollRowHolder(View view) {
				super(view);
				// Re-applies the square with FrameLayout params for this row layout.
				rowView.setLayoutParams(new FrameLayout.LayoutParams(thumbSize, thumbSize));
				deleteButton = view.findViewById(R.id.im_row_delete);
				AppHelper.tintButton(deleteButton, R.drawable.ic_clear);
			}
		}
	}
}
