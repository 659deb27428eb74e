package com.evrenex.activity;

import java.util.ArrayList;
import java.util.List;

import app.core.model.NamedItem;
import app.editor.tasks.loader.ItemsLoadCallback;

class ImagePickerRefreshCallback implements ItemsLoadCallback {

    final ImagePickerActivity activity;

    ImagePickerRefreshCallback(ImagePickerActivity imagePickerActivity) {

        this.activity = imagePickerActivity;
    }

    @Override
    public void onLoaded(List<NamedItem> photos) {

        if (photos != null && !photos.isEmpty()) {

            // The adapter is created once and reused. Later albums only replace its items.
            if (activity.photoAdapter == null) {
                activity.photoAdapter = new ImagePickerActivity.PickerAdapter(activity, photos, 1);
            } else {
                activity.photoAdapter.setItems(photos);
            }
            activity.photoGrid.setAdapter(activity.photoAdapter);
        } else if (activity.photoAdapter != null) {
            // An empty album clears the grid, so the previous album's photos are not left showing.
            // Before any album had photos there is no grid to clear.
            activity.photoAdapter.setItems(new ArrayList<NamedItem>());
        }
    }
}
