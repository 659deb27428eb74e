/*
 * Robolectric tests for ImagePickerActivity, MediaLoader and ImageProcessor, run against an
 * in-memory SQLite ContentProvider registered under the media authority so the app's MediaStore
 * queries hit real rows. setUp registers the provider, resets the static picker and CollageState
 * values, then writes three solid-colour JPEGs and inserts one row for each. Each test starts the
 * activity with a mode extra and pumps the main looper until the asynchronous loads arrive. It
 * then clicks views and asserts on the views and on the CollageState statics. Those statics
 * outlive a single test, so setUp and tearDown must clear what each test leaves behind.
 */
package com.evrenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import com.evrenex.photocollagemaker.R;
import com.evrenex.views.CollageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ads.AppHelper;
import app.ads.CollageState;
import app.ads.ImageProcessor;
import app.core.effects.MediaLoader;
import app.core.model.NamedItem;
import app.editor.tasks.loader.ItemsLoadCallback;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {
    private Application app;
    /**
     * Kept so tearDown can close the provider's database.
     */
    private FakeMediaStore store;
    private File red, green, blue;
    private Uri redUri;

    /**
     * MediaStore's images table as a ContentProvider over SQLite, so the app's own queries run.
     */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Created fresh in each provider's onCreate; SQLiteDatabase.create(null) gives a database
         * held only in memory.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // _id INTEGER PRIMARY KEY makes SQLite assign 1, 2, 3 in insertion order, which redUri
            // and the id assertions rely on.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT, _data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // content://media/external/images/media/<id> names one photo.
            if (uri.getPathSegments().size() > 3) {
                // A single-photo URI has four segments (external, images, media, id), so any
                // selection the caller passed is dropped in favour of an exact id match.
                selection = "_id = ?";
                args = new String[]{uri.getLastPathSegment()};
            }
            // No grouping or having; the caller's sort order is passed through unchanged.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 if it fails, and that id is appended to the
            // table URI.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public void shutdown() {
            // Closing an in-memory database discards every row, so nothing is left over for the
            // next test's provider.
            db.close();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // A null selection deletes every row, which the empty-album test uses.
            return db.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing and reports zero rows.
            return 0;
        }
    }

    /**
     * Holds the last list handed to the loader callback; items stays null until the callback runs,
     * and the polling loop waits on that.
     */
    static class Collector implements ItemsLoadCallback {
        List<NamedItem> items;

        @Override
        public void onLoaded(List<NamedItem> items) {
            this.items = items;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Routes MediaStore content URIs under the media authority through the app's
        // ContentResolver into FakeMediaStore.
        store = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // These statics survive from one test to the next, so the album selection is reset to the
        // first entry.
        ImagePickerActivity.albumId = 0;
        ImagePickerActivity.selectedAlbumIndex = 0;
        CollageState.recycleBitmaps();
        // Two albums whose photos interleave in time: Beach holds the oldest and the newest.
        red = photo("red.jpg", 60, 40, Color.RED, 11, "Beach", 100);
        // Insertion order fixes the ids: red is 1, green 2 and blue 3. Dates 100, 200 and 300 give
        // the newest-first order the tests expect.
        green = photo("green.jpg", 60, 40, Color.GREEN, 22, "Alps", 200);
        blue = photo("blue.jpg", 60, 40, Color.BLUE, 11, "Beach", 300);
        // Id 1 points at red, the first row inserted into the fresh table.
        redUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
    }

    @After
    public void tearDown() {
        store.shutdown();
        // Undoes the 200 px size set by loadBitmapSamplesForTheCellSize.
        CollageState.size = 0;
    }

    private File photo(String name, int w, int h, int color, long bucket, String album, long date) throws Exception {
        // Writes a solid-colour JPEG into the files directory and inserts a row whose _data is its
        // absolute path, so loaders read the actual file.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = jpeg(name, bitmap);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.BUCKET_ID, bucket);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_ADDED, date);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private File jpeg(String name, Bitmap bitmap) throws Exception {
        File file = new File(app.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps colours close enough for near() to classify; an existing file of the
        // same name is overwritten.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    /**
     * MediaLoader answers from a worker thread through the main looper.
     */
    private static void awaitPhotos(GridView grid, int count) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. Each round first runs the tasks posted
        // to the main looper, then checks the count. The count must match exactly, so an adapter
        // still showing the previous album keeps the loop waiting.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (grid.getAdapter() != null && grid.getAdapter().getCount() == count) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("photos not loaded");
    }

    private static String path(android.widget.AdapterView<?> view, int position) {
        // Assumes every adapter item is a NamedItem.
        return ((NamedItem) view.getAdapter().getItem(position)).getPath();
    }

    private static ImagePickerActivity start(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class);
        // setup() drives create, start and resume, so the views exist and loading has begun before
        // the test looks.
        return Robolectric.buildActivity(ImagePickerActivity.class, intent.putExtra(AppHelper.typeExtra, mode)).setup().get();
    }

    @Test
    public void singleModeCollectsPhotosAndOpensCollage() throws Exception {
        ImagePickerActivity activity = start(AppHelper.modeSingle);
        ListView albums = activity.findViewById(R.id.lv_ip_album);
        GridView grid = activity.findViewById(R.id.gv_ip_photo);
        TextView count = activity.findViewById(R.id.tv_ip_count);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hlv_ip)).getChildAt(0);
        // Alps holds only green, and it is the album shown first, so one photo is awaited.
        awaitPhotos(grid, 1);
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals("Alps", ((NamedItem) albums.getAdapter().getItem(0)).getName());
        assertEquals("Beach", ((NamedItem) albums.getAdapter().getItem(1)).getName());
        assertEquals(green.getPath(), path(grid, 0));

        // Position 1 is Beach, and id 11 matches its bucket id.
        albums.performItemClick(null, 1, 11);
        awaitPhotos(grid, 2);
        // Newest first within the album: blue (date 300) comes before red (date 100).
        assertEquals(blue.getPath(), path(grid, 0));
        assertEquals(red.getPath(), path(grid, 1));

        activity.findViewById(R.id.btn_ip_next).performClick();
        assertEquals("Please select at least a photo", ShadowToast.getTextOfLatestToast());

        // Eleven taps alternate between blue and red, yet the count stops at 10, so the eleventh
        // is refused while repeats of the same photo are accepted.
        for (int i = 0; i < 11; i++) {
            grid.performItemClick(null, i % 2, 0);
        }
        assertEquals("10", count.getText().toString());
        assertEquals(10, strip.getChildCount());
        // Removes the first strip row through its own delete button.
        strip.getChildAt(0).findViewById(R.id.im_row_delete).performClick();
        assertEquals("9", count.getText().toString());
        assertEquals(9, strip.getChildCount());
        activity.findViewById(R.id.ib_ip_clear).performClick();
        assertEquals("0", count.getText().toString());
        assertEquals(0, strip.getChildCount());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.ib_ip_gallery).performClick();
        // The gallery button starts an ACTION_PICK for a result. Returning redUri (row 1) adds
        // red, and the tap on position 0 then adds blue, giving 2.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(redUri));
        grid.performItemClick(null, 0, 0);
        assertEquals("2", count.getText().toString());

        // The slots of an earlier five-photo collage are not carried into the new one.
        for (int i = 0; i < 5; i++) {
            // Fills slots 0 to 4 with green, so any stale slot would show up in countPicked.
            CollageState.uris[i] = Uri.fromFile(green);
        }
        // Copies the selection into CollageState in pick order, loads each bitmap and starts
        // GridActivity for a result.
        activity.findViewById(R.id.btn_ip_next).performClick();
        assertEquals(2, CollageState.countPicked());
        assertEquals(Uri.fromFile(red), CollageState.uris[0]);
        assertEquals(Uri.fromFile(blue), CollageState.uris[1]);
        assertEquals(Color.RED, near(CollageState.bitmaps[0].getPixel(5, 5)));
        assertEquals(Color.BLUE, near(CollageState.bitmaps[1].getPixel(5, 5)));
        assertEquals(GridActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anAlbumWithNoPhotosLeavesAnEmptyGrid() throws Exception {
        // With every row gone, both the album query and the photo query return nothing.
        app.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
        ImagePickerActivity activity = start(AppHelper.modeSingle);
        activity.loadAlbum(11);
        // About half a second of looper rounds; the grid's adapter stays null rather than becoming
        // an empty adapter.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(activity.photoGrid.getAdapter());
    }

    @Test
    public void multiModeTapOpensSquareEditor() throws Exception {
        ImagePickerActivity activity = start(AppHelper.modeMulti);
        GridView grid = activity.findViewById(R.id.gv_ip_photo);
        awaitPhotos(grid, 1);
        // Multi mode hides show_im, and a tap opens InstaActivity directly with the tapped file's
        // URI as its data.
        assertEquals(View.GONE, activity.findViewById(R.id.show_im).getVisibility());
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(green), next.getData());
    }

    @Test
    public void replaceModeSwapsOneCollageCell() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Slots 0 to 2 hold red, blue and red; slot 1 is the cell being replaced.
            CollageState.uris[i] = Uri.fromFile(i == 1 ? blue : red);
        }
        CollageState.grid = new CollageView(app, null, CollageState.groups[2][0]);
        Intent intent = new Intent(app, ImagePickerActivity.class).putExtra(AppHelper.typeExtra, AppHelper.modeSingle);
        // indexExtra 1 makes this run the replace flow for cell 1.
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent.putExtra(AppHelper.indexExtra, 1)).setup().get();
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hlv_ip)).getChildAt(0);
        GridView grid = activity.findViewById(R.id.gv_ip_photo);
        awaitPhotos(grid, 1);
        // The strip starts with the cell's photo, and a tap swaps it rather than adding one.
        assertEquals(1, strip.getChildCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(1, strip.getChildCount());
        // Writes green into slot 1 and leaves slot 2 alone. It then returns RESULT_OK with
        // replaceIndex 1 and finishes, where the other flow would start GridActivity.
        activity.findViewById(R.id.btn_ip_next).performClick();
        assertEquals(Uri.fromFile(green), CollageState.uris[1]);
        assertEquals(Uri.fromFile(red), CollageState.uris[2]);
        assertEquals(Color.GREEN, near(CollageState.bitmaps[1].getPixel(5, 5)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("replaceIndex", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void albumsGroupPhotosByBucketWhateverTheirOrder() throws Exception {
        // A bare Activity serves as context, so the loader is tested apart from the picker.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Collector albums = new Collector();
        Collector photos = new Collector();
        MediaLoader.loadAlbums(activity, albums);
        MediaLoader.loadPhotos(activity, 11, photos);
        // Polls until both callbacks have fired, for at most 500 rounds.
        for (int i = 0; i < 500 && (albums.items == null || photos.items == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, albums.items.size());
        // Each album is shown by its newest photo and carries its bucket's id.
        assertEquals(22, albums.items.get(0).getId());
        assertEquals(green.getPath(), albums.items.get(0).getPath());
        assertEquals(11, albums.items.get(1).getId());
        assertEquals(blue.getPath(), albums.items.get(1).getPath());
        assertEquals(2, photos.items.size());
        // Bucket 11 yields blue (id 3) then red (id 1), although green's id and date fall between
        // them, so grouping follows the bucket and not the row order.
        assertEquals(3, photos.items.get(0).getId());
        assertEquals(red.getPath(), photos.items.get(1).getPath());
    }

    @Test
    public void loadBitmapSamplesForTheCellSize() throws Exception {
        Bitmap big = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Uri uri = Uri.fromFile(jpeg("big.jpg", big));
        CollageState.size = 200;
        // One photo fills the 200 px collage; four share it in cells of 100 px.
        Bitmap one = ImageProcessor.getInstance().loadBitmap(app, uri, 1);
        assertEquals(400, one.getWidth());
        assertEquals(300, one.getHeight());
        Bitmap four = ImageProcessor.getInstance().loadBitmap(app, uri, 4);
        assertEquals(200, four.getWidth());
        assertEquals(150, four.getHeight());
        // A photo smaller than its cell is not enlarged.
        Bitmap small = ImageProcessor.getInstance().loadBitmap(app, Uri.fromFile(red), 1);
        // Red is 60 px wide and stays 60, though the target cell is 200 px.
        assertEquals(60, small.getWidth());
    }

    /**
     * Quadrants: red top-left, green top-right, blue bottom-left, white bottom-right. For each
     * EXIF orientation, the quadrant that must end up top-left once the photo is upright.
     */
    @Test
    public void loadBitmapTurnsPhotoUprightByExif() throws Exception {
        // 40 by 20 px, so each quadrant is 20 by 10.
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int q = 0; q < 4; q++) {
            paint.setColor(colors[q]);
            // q % 2 picks the column and q / 2 the row; for example q = 2 (blue) gives left 0 and
            // top 10.
            canvas.drawRect(q % 2 * 20, q / 2 * 10, q % 2 * 20 + 20, q / 2 * 10 + 10, paint);
        }
        // Each case is orientation, expected top-left colour and expected width. Case 1 leaves red
        // at 40 px. Case 6 turns 90° clockwise, bringing blue up and swapping width to 20. Case 8
        // turns the other way, bringing green. Case 2 mirrors horizontally (green). Case 4 mirrors
        // vertically (blue).
        int[][] cases = {{1, Color.RED, 40}, {6, Color.BLUE, 20}, {8, Color.GREEN, 20}, {2, Color.GREEN, 40}, {4, Color.BLUE, 40}};
        for (int[] c : cases) {
            // Each case gets its own file, since saveAttributes rewrites the file in place.
            File file = jpeg("exif" + c[0] + ".jpg", source);
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            exif.saveAttributes();
            Bitmap upright = ImageProcessor.getInstance().loadBitmap(app, Uri.fromFile(file), 1);
            assertEquals("orientation " + c[0], c[2], upright.getWidth());
            // Pixel (4, 4) lies inside the top-left quadrant whichever way the photo was turned,
            // since every quadrant is at least 10 px on a side.
            assertEquals("orientation " + c[0], c[1], near(upright.getPixel(4, 4)));
        }
    }

    /**
     * JPEG shifts colours a little, so each pixel is taken as the nearest of the four.
     */
    private static int near(int pixel) {
        // Each channel is split at 128. All three high gives white; otherwise red wins, then
        // green, and anything else, black included, counts as blue.
        boolean r = Color.red(pixel) > 128, g = Color.green(pixel) > 128, b = Color.blue(pixel) > 128;
        return r && g && b ? Color.WHITE : r ? Color.RED : g ? Color.GREEN : Color.BLUE;
    }
}
