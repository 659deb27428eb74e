/*
 * Runs on the main thread through the loader's handler. The bitmap is set only if pending still
 * maps the view to this key, and that entry is then cleared. A late result for a reused view is
 * dropped, though it stays in the cache.
 */
package app.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a decoded image on the UI thread, unless its view has since asked for another one.
 */
class ImageDisplayRunnable implements Runnable {
    final ImageLoader owner;
    final String key;
    final Bitmap bitmap;
    final ImageView view;

    ImageDisplayRunnable(ImageLoader owner, String key, Bitmap bitmap, ImageView view) {
        this.owner = owner;
        this.key = key;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public void run() {
        if (key.equals(owner.pending.get(view))) {
            owner.pending.remove(view);
            view.setImageBitmap(bitmap);
        }
    }
}
