/*
 * Each load call starts a new thread running a MediaLoadRunnable. That runnable calls queryAlbums
 * or queryPhotos and sends the list back through ItemsDeliveryRunnable. Albums are MediaStore
 * buckets, each shown by its newest photo and sorted with NameComparator. A bucket's photos come
 * newest first. Nothing is cached, so every call queries again.
 */
package app.core.effects;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.model.NamedItem;
import app.editor.tasks.loader.ItemsLoadCallback;
import image.effects.NameComparator;

/**
 * Lists the device's photo albums and their photos from MediaStore. Each query runs on a worker
 * thread and its callback on the UI thread.
 */
public class MediaLoader {
    /**
     * Both queries rely on this order by date added, descending: queryAlbums to pick each bucket's
     * newest photo as its thumbnail, and queryPhotos to list photos newest first.
     */
    private static final String NEWEST_FIRST = MediaStore.Images.Media.DATE_ADDED + " DESC";

    public static void loadAlbums(Activity activity, ItemsLoadCallback callback) {
        new Thread(new MediaLoadRunnable(activity, true, 0, callback)).start();
    }

    public static void loadPhotos(Activity activity, long albumId, ItemsLoadCallback callback) {
        new Thread(new MediaLoadRunnable(activity, false, albumId, callback)).start();
    }

    /**
     * One item an album, by bucket id, named after its bucket and shown by its newest photo.
     */
    static List<NamedItem> queryAlbums(Context context) {
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // Keyed by bucket id, so each bucket yields one item and its later, older rows are
        // skipped.
        Map<Long, NamedItem> albums = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, NEWEST_FIRST);
        // A null cursor, when the provider gives none, leaves the list empty rather than failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long bucketId = cursor.getLong(0);
                // Rows come newest first, so the first row of a bucket gives its thumbnail.
                if (!albums.containsKey(bucketId)) {
                    NamedItem album = new NamedItem();
                    album.setId(bucketId);
                    album.setName(cursor.getString(1));
                    album.setPath(cursor.getString(2));
                    albums.put(bucketId, album);
                }
            }
            cursor.close();
        }
        // The map's newest-first order is dropped here, and the list is sorted again with
        // NameComparator.
        List<NamedItem> list = new ArrayList<>(albums.values());
        Collections.sort(list, new NameComparator());
        return list;
    }

    static List<NamedItem> queryPhotos(Context context, long albumId) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        List<NamedItem> photos = new ArrayList<>();
        // Only rows whose bucket id equals albumId, passed as a string argument; for album 42 the
        // argument is "42".
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(albumId)}, NEWEST_FIRST);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Photos get an id and a path but no name, so getName is null for them.
                NamedItem photo = new NamedItem();
                photo.setId(cursor.getLong(0));
                photo.setPath(cursor.getString(1));
                photos.add(photo);
            }
            cursor.close();
        }
        return photos;
    }
}
