/*
 * displayImage records in pending which key each view wants. It then shows a cached bitmap at
 * once, or clears the view and queues an ImageLoadRunnable on a two-thread pool. That runnable
 * calls decode, caches the result and posts an ImageDisplayRunnable through handler, which shows
 * the image only if pending still holds the same key. Keys join path and target size, so one file
 * shown at two sizes is cached twice. getInstance returns null until initialize has run.
 */
package app.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows thumbnails of files and assets ("asset:" paths) in image views. Decoding runs on worker
 * threads, scaled down to the view, and the results stay in a memory cache.
 */
public class ImageLoader {
    /**
     * decodeStream strips this prefix and opens the rest as an asset name, so "asset:frames/a.png"
     * reads frames/a.png from the assets.
     */
    private static final String ASSET = "asset:";
    private static ImageLoader instance;

    private final Context context;
    /**
     * Counted in entries: every entry is a thumbnail scaled down to its view.
     */
    final LruCache<String, Bitmap> memoryCache = new LruCache<>(80);
    /**
     * Bound to the main looper, so ImageDisplayRunnable touches views on the UI thread only.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The image each view waits for, so that a recycled row shows only the last one it asked for.
     * It is read and written on the UI thread only.
     */
    final Map<ImageView, String> pending = new WeakHashMap<>();
    /**
     * Two worker threads decode at once; further requests wait in the pool's queue in the order
     * they came.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton
        // holds no activity.
        instance = new ImageLoader(context.getApplicationContext());
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String path, ImageView view) {
        int size = targetSize(view);
        // The key is the path, then "#", then the pixel size, for example "/sdcard/a.jpg#270", so
        // the same file at another size decodes again.
        String key = path + "#" + size;
        // Recording the key before the cache check means a cache hit also overrides an older
        // request, whose result will then find a different key and not be shown.
        pending.put(view, key);
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // A recycled row must not show its previous image while the new one loads.
        view.setImageDrawable(null);
        executor.execute(new ImageLoadRunnable(this, key, path, size, view));
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    /**
     * Rows are often not laid out yet when they are bound, so their layout size comes next, and a
     * quarter of the screen width last.
     */
    private int targetSize(ImageView view) {
        // Unmeasured views report 0. MATCH_PARENT and WRAP_CONTENT are negative, so they also fall
        // through to the screen-width rule: a 1080-pixel-wide screen gives 270.
        int size = Math.max(view.getWidth(), view.getHeight());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (size <= 0 && params != null) {
            size = Math.max(params.width, params.height);
        }
        return size > 0 ? size : context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least size
     * pixels, or returns null when the image cannot be read.
     */
    Bitmap decode(String path, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeStream(path, options);
            options.inSampleSize = 1;
            // For a 1200x900 image at size 270: a sample of 2 gives 600x450, while 4 would give
            // 300x225, which is under 270, so 2 is kept and the image decodes at 600x450.
            while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decodeStream(path, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Both the bounds pass and the pixel pass open a fresh stream, since a decoded stream cannot
     * be read again. The finally block closes it even when decoding throws.
     */
    private Bitmap decodeStream(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = path.startsWith(ASSET) ? context.getAssets().open(path.substring(ASSET.length())) : new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
