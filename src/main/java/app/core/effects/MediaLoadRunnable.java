/*
 * Holds one load request made by MediaLoader: with albums set it asks for the album list,
 * otherwise for the photos of albumId, which is 0 and unread for album loads. run executes on the
 * thread MediaLoader starts and queries MediaStore there. It then posts an ItemsDeliveryRunnable
 * to the activity's UI thread, so the callback never runs on the worker.
 */
package app.core.effects;

import android.app.Activity;

import java.util.List;

import app.core.model.NamedItem;
import app.editor.tasks.loader.ItemsLoadCallback;

/**
 * Runs one MediaLoader query on a worker thread and hands the result to the UI thread.
 */
class MediaLoadRunnable implements Runnable {
    final Activity activity;
    final boolean albums;
    final long albumId;
    final ItemsLoadCallback callback;

    MediaLoadRunnable(Activity activity, boolean albums, long albumId, ItemsLoadCallback callback) {
        this.activity = activity;
        this.albums = albums;
        this.albumId = albumId;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<NamedItem> items = albums ? MediaLoader.queryAlbums(activity) : MediaLoader.queryPhotos(activity, albumId);
        activity.runOnUiThread(new ItemsDeliveryRunnable(this, items));
    }
}
