/*
 * Turns picked photo Uris into readable files, decodes them at a size that suits one collage cell,
 * sets them upright, applies the cell tools' turn and mirror codes, and writes finished collages
 * to shared storage. loadBitmap runs uriToFile, then decodeFile twice (first for bounds, then for
 * pixels), then transform with recycle set. saveBitmap stands apart from that path. The one shared
 * instance keeps no state of its own; loadBitmap reads CollageState.size and AppHelper.tileSize to
 * choose the decode size.
 */
package app.ads;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.evrenex.photocollagemaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads picked photos for the collage, turns and mirrors them, and saves finished pictures.
 */
public class ImageProcessor {
    /**
     * Created on the first getInstance call and kept from then on; because the class holds no
     * other fields, every caller gets the same stateless helper.
     */
    private static ImageProcessor instance;

    public static ImageProcessor getInstance() {
        if (instance == null) {
            instance = new ImageProcessor();
        }
        return instance;
    }

    /**
     * A file Uri gives its own file. A content Uri gives the file MediaStore names for it or, when
     * there is none to read, a copy in the cache. Returns null when the photo cannot be read.
     */
    public File uriToFile(Context context, Uri uri) {
        // A file Uri already names a path, so no resolver query is made and the path is used as it
        // stands.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // mediaPath gives null when the provider has no DATA column or no row. A path is also
        // passed over when it cannot be read here, and then the bytes are copied through the
        // resolver instead.
        String path = mediaPath(context, uri);
        if (path != null && new File(path).canRead()) {
            return new File(path);
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // Each copy goes to the app's cache directory, named by the current time in
            // milliseconds, with a .jpg ending whatever the content is.
            File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            // The bytes are copied 8192 at a time until read reports the end of the stream with
            // -1.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the resolver for the single DATA column of the Uri and returns the first row's value,
     * or null for no cursor or no rows.
     */
    private String mediaPath(Context context, Uri uri) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            String path = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            return path;
        } catch (Exception e) {
            // Providers other than MediaStore may have no such column.
            return null;
        }
    }

    /**
     * Decodes the photo for a cell of a collage of count photos, upright by its EXIF orientation.
     * A cell is about the collage's edge divided by the photos in a row, and the largest
     * power-of-two sample size that keeps both sides at least that long is used.
     */
    public Bitmap loadBitmap(Context context, Uri uri, int count) {
        File file = uriToFile(context, uri);
        if (file == null) {
            return null;
        }
        String path = file.getAbsolutePath();
        // CollageState.size is 0 until the collage editor has opened.
        int frame = CollageState.size > 0 ? CollageState.size : AppHelper.tileSize;
        // The collage is taken as a square grid of ceil(sqrt(count)) photos a side. For example, a
        // frame of 1080 with 5 photos gives sqrt 2.24, ceil 3, and a cell of 360. A count of 0 or
        // less counts as 1, so the cell is the whole frame.
        int cell = (int) (frame / Math.ceil(Math.sqrt(Math.max(1, count))));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode allocates no pixels and only fills
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample doubles while half of the current sample still leaves both sides at least
        // cell. For a 4000x3000 photo and a cell of 360: 2 gives 2000x1500, 4 gives 1000x750, 8
        // gives 500x375, and 16 would give 250, so the sample stays at 8.
        while (options.outWidth / (options.inSampleSize * 2) >= cell && options.outHeight / (options.inSampleSize * 2) >= cell) {
            options.inSampleSize *= 2;
        }
        // The second decode reuses the same options, so the chosen inSampleSize applies to the
        // real pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // A photo whose tags cannot be read is taken as upright.
        }
        // EXIF 6 asks for a clockwise quarter turn and 8 for an anticlockwise one: transform's 8 and 6.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            orientation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_ROTATE_90;
        }
        // With recycle set, the sampled bitmap is freed once a turned copy exists. An upright
        // photo comes back as the same bitmap, untouched.
        return transform(bitmap, orientation, true);
    }

    /**
     * Decodes from a stream on the path with the given options; an IOException gives null. In a
     * bounds-only pass the result is null anyway, and the sizes land in options.
     */
    private Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try {
            InputStream in = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Applies a turn or mirror code, as the collage's cell tools hand it: 6 turns a quarter
     * anticlockwise (Left), 8 clockwise (Right), 3 half a turn, 2 mirrors left-right, 4 top-bottom,
     * 5 and 7 turn and mirror as those EXIF orientations ask. Other codes return the bitmap itself.
     * With recycle set, the source is recycled once it has been copied.
     */
    public Bitmap transform(Bitmap bitmap, int code, boolean recycle) {
        // Each case sets the matrix afresh. For codes 5 and 7, setRotate comes first and postScale
        // then mirrors the turned image left-right.
        Matrix matrix = new Matrix();
        switch (code) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(90);
                break;
            default:
                return bitmap;
        }
        // The new bitmap takes the size of the transformed image, so quarter turns swap its sides:
        // a 400x300 bitmap with code 8 comes back 300x400. Filtering is on, to smooth the
        // resampled pixels.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Bitmap.createBitmap can hand back its source unchanged, so the source is recycled only
        // when a separate bitmap came out. Otherwise the caller would receive a recycled bitmap.
        if (recycle && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Writes the bitmap as a JPEG into the device's pictures and returns its Uri, or null when it
     * could not be written. From Android 10 on, MediaStore holds the file; before, it goes to the
     * public Pictures folder, and register also enters it in MediaStore so that galleries show it
     * and its content Uri is returned.
     */
    public Uri saveBitmap(Activity activity, Bitmap bitmap, boolean register) {
        // The name carries the current time in milliseconds, and the folder is the app's name
        // string, so every saved collage lands in one folder named after the app.
        String name = "collage_" + System.currentTimeMillis() + ".jpg";
        String folder = activity.getString(R.string.app_name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // From Android 10 on, RELATIVE_PATH places the file under Pictures in the app's
            // folder. The insert creates the MediaStore row and returns its Uri, or null when the
            // provider refuses. Here the register flag plays no part, since the row always exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                OutputStream out = activity.getContentResolver().openOutputStream(uri);
                // Quality 95 out of 100; the row's file only gets its bytes through this stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.close();
                return uri;
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
            // mkdirs also returns false when the folder already exists, so its result is not used.
            // A folder that really could not be made shows up as the IOException from
            // FileOutputStream.
            dir.mkdirs();
            File file = new File(dir, name);
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // Without register, the caller gets a file Uri, and the picture has no MediaStore row.
            if (!register) {
                return Uri.fromFile(file);
            }
            // DATA points the new row at the file just written. insert's result, null included, is
            // returned as it is.
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IOException e) {
            return null;
        }
    }
}
