/*
 * Runs on ImageLoader's executor. It decodes the path at size and stores the bitmap in the memory
 * cache under key, even when the view no longer wants it, then posts an ImageDisplayRunnable to
 * the main thread. A failed decode is simply dropped, leaving the view blank.
 */
package app.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Decodes one image on a worker thread, caches it and hands it to the UI thread.
 */
class ImageLoadRunnable implements Runnable {
    final ImageLoader owner;
    final String key;
    final String path;
    final int size;
    final ImageView view;

    ImageLoadRunnable(ImageLoader owner, String key, String path, int size, ImageView view) {
        this.owner = owner;
        this.key = key;
        this.path = path;
        this.size = size;
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = owner.decode(path, size);
        if (bitmap != null) {
            owner.memoryCache.put(key, bitmap);
            owner.handler.post(new ImageDisplayRunnable(owner, key, bitmap, view));
        }
    }
}
