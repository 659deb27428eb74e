/*
 * Album list tap handler. It records the tapped position as the selected album index, loads that
 * album by the adapter's item id and redraws the album list.
 */
package com.evrenex.activity;

import android.view.View;
import android.widget.AdapterView;

class ImagePickerItemClickListener implements AdapterView.OnItemClickListener {

    final ImagePickerActivity activity;

    ImagePickerItemClickListener(ImagePickerActivity imagePickerActivity) {
        this.activity = imagePickerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The index is static and is set before notifyDataSetChanged, so the redrawn rows read the
        // new value.
        ImagePickerActivity.selectedAlbumIndex = position;
        activity.loadAlbum(activity.albumAdapter.getItemId(position));
        activity.albumAdapter.notifyDataSetChanged();
    }
}
