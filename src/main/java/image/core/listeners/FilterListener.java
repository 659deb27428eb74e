/*
 * A single callback; the finished bitmap is its only argument.
 */
package image.core.listeners;

import android.graphics.Bitmap;

/**
 * Gets a filter's result on the UI thread.
 */
public interface FilterListener {
    void onFiltered(Bitmap result);
}
