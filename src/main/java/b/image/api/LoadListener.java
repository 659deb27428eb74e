/*
 * Has two callbacks: getActivity supplies the Activity, and onLoaded takes the finished list of
 * bitmaps.
 */
package b.image.api;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Receives the thumbnails that CollageLoadTask made, on the UI thread.
 */
public interface LoadListener {
    Activity getActivity();

    void onLoaded(List<Bitmap> bitmaps);
}
