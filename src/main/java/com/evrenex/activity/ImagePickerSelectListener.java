/*
 * Photo grid tap handler. The tapped position indexes photoAdapter, so it holds only while the
 * grid is bound to that same adapter.
 */
package com.evrenex.activity;

import android.view.View;
import android.widget.AdapterView;

class ImagePickerSelectListener implements AdapterView.OnItemClickListener {

    final ImagePickerActivity activity;

    ImagePickerSelectListener(ImagePickerActivity imagePickerActivity) {

        this.activity = imagePickerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped photo item is passed straight to addPhoto.
        activity.addPhoto(activity.photoAdapter.getItem(position));
    }
}
