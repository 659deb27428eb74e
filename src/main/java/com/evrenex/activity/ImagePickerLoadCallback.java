/*
 * Handles the loaded album list. It builds a PickerAdapter over the albums, binds it to the album
 * list, then opens one album: the one whose id matches the static albumId, or else the first. A
 * null or empty list leaves the screen unchanged.
 */
package com.evrenex.activity;

import java.util.List;

import app.core.model.NamedItem;
import app.editor.tasks.loader.ItemsLoadCallback;

class ImagePickerLoadCallback implements ItemsLoadCallback {

    final ImagePickerActivity activity;

    ImagePickerLoadCallback(ImagePickerActivity imagePickerActivity) {

        this.activity = imagePickerActivity;
    }

    @Override
    public void onLoaded(List<NamedItem> albums) {

        if (albums != null && !albums.isEmpty()) {
            activity.albumAdapter = new ImagePickerActivity.PickerAdapter(activity, albums, 0);
            activity.albumList.setAdapter(activity.albumAdapter);

            // reopen the previously chosen album if it still exists
            if (ImagePickerActivity.albumId != 0L) {
                // A matched album keeps the current selectedAlbumIndex; only the fallback below
                // resets it.
                for (NamedItem item : albums) {
                    if (item.getId() == ImagePickerActivity.albumId) {
                        activity.loadAlbum(ImagePickerActivity.albumId);
                        return;
                    }
                }
            }
            // Reached when albumId is 0 or no loaded album has that id.
            ImagePickerActivity.selectedAlbumIndex = 0;
            activity.loadAlbum(albums.get(0).getId());
        }
    }
}
