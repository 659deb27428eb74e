package com.evrenex.activity;

import android.view.View;
import android.widget.AdapterView;

class ImagePickerItemClickListener implements AdapterView.OnItemClickListener {

    final ImagePickerActivity activity;

    ImagePickerItemClickListener(ImagePickerActivity imagePickerActivity) {
        this.activity = imagePickerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The index is stored before the list is redrawn, so the redraw already sees the new
        // selection.
        ImagePickerActivity.selectedAlbumIndex = i;
        activity.loadAlbum(activity.imageAdapter.getItemId(i));
        activity.imageAdapter.notifyDataSetChanged();
    }
}
