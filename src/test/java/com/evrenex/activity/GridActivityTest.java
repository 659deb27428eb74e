/*
 * Drives the collage editor on a 360 x 640 dp screen. start writes solid-colour JPEGs, loads them
 * into CollageState as the picker does and opens GridActivity. The tests then work the toolbar,
 * the cell tools and the save path, and check the result by drawing CollageState.grid into a
 * bitmap and sampling pixels within a tolerance. Touches go either straight to the grid (touch,
 * click) or in through the window (tapScreen), where overlays can take them first. Saving is
 * caught by SavedPictures, which writes every picture to one cache file that the tests decode, and
 * positions are given in quarters of the side read into s after start.
 */
package com.evrenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.evrenex.grids.ZoomImageView;
import com.evrenex.panel.RatioPanel;
import com.evrenex.panel.TransformPanel;
import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;
import com.evrenex.views.CollageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.ads.AppHelper;
import app.ads.CollageState;
import app.ads.ImageProcessor;
import editor.core.background.BgFilterSource;
import editor.core.background.ColorParam;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GridActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GridActivity activity;
    /**
     * CollageState.size, read after the editor has laid out. The expected positions and sizes are
     * worked out from it.
     */
    private int s;

    /** MediaStore as far as saving needs it: every picture is written to saved.jpg. */
    public static class SavedPictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every insert gets id 1 under the URI it was given, so the saved picture's URI can be
         * asserted exactly.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every open goes to the same file, so each save overwrites the last one and the test
            // decodes the latest.
            return ParcelFileDescriptor.open(saved(getContext()), ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Saving needs only insert and openFile, so the other operations report nothing.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static File saved(android.content.Context context) {
        return new File(context.getCacheDir(), "saved.jpg");
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Photos a run made (120 x 80, one colour each) put into CollageState as the picker's Next does, then the editor. */
    private void start(int... colors) throws Exception {
        // Clears photos from an earlier start, which matters when shapesFollowThePhotoCount calls
        // start three times in one test.
        CollageState.recycleBitmaps();
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(app.getFilesDir(), "p" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100 keeps the solid colours within near's tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            CollageState.uris[i] = Uri.fromFile(file);
            CollageState.bitmaps[i] = ImageProcessor.getInstance().loadBitmap(app, CollageState.uris[i], colors.length);
            // Reset so that the cell tools test can see the flag being set by a transform.
            CollageState.selected[i] = false;
        }
        activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        // 100 ms of looper time lets the grid lay out before size is read.
        idle(100);
        s = CollageState.size;
    }

    private static Bitmap shot() {
        idle(50);
        View view = CollageState.grid;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws only the grid, so toolbars and overlays are not in the picture.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean near(int expected, int actual) {
        // Allows a difference under 40 in each channel and ignores alpha. For example, 0xFFFF0000
        // against 0xFFE81A05 differs by 23, 26 and 5, so it passes.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private static void assertPixels(Bitmap bitmap, int... colorXY) {
        // Arguments come in triples of colour, x and y. The message gives expected and actual in
        // hex.
        for (int i = 0; i < colorXY.length; i += 3) {
            int actual = bitmap.getPixel(colorXY[i + 1], colorXY[i + 2]);
            assertTrue(String.format("%08x at %d,%d: %08x", colorXY[i], colorXY[i + 1], colorXY[i + 2], actual), near(colorXY[i], actual));
        }
    }

    /** Opens toolbar item i and returns the tool panel it put into frame_top. */
    private ViewGroup tool(int item) {
        tap(activity.collagePanel, item);
        // The tool panel is the first child of frame_top.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.frame_top)).getChildAt(0);
    }

    private static void tap(View panel, int item) {
        ((ViewGroup) panel.findViewById(R.id.ln_pn_filter_con)).getChildAt(item).performClick();
        idle(50);
    }

    private void back() {
        activity.onBackPressed();
        idle(1000);
    }

    private static void touch(int action, float x, float y) {
        // Coordinates are in the grid's own space, because the event is dispatched to the grid
        // itself.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        CollageState.grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void click(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(50);
    }

    /** A tap on the screen where the collage's x, y is. */
    private void tapScreen(float x, float y) {
        int[] at = new int[2];
        // The window offset is added because the event enters at the decor view, where an open
        // sticker or text screen can take it before the grid does.
        CollageState.grid.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle(50);
    }

    private Intent awaitSave() throws Exception {
        // Polls up to 500 rounds of 10 ms looper time plus 10 ms real sleep, about ten seconds,
        // while the picture is written in the background. Other started activities are skipped.
        for (int i = 0; i < 500; i++) {
            idle(10);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(SaveActivity.class.getName())) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not saved");
    }

    @Test
    public void editsAndSavesTheCollage() throws Exception {
        start(Color.RED, Color.GREEN, Color.BLUE);
        CollageView grid = CollageState.grid;
        // A quarter of the collage side. If s were 400, q would be 100 and red would be sampled at
        // 200,100.
        int q = s / 4;
        // The first layout of groups[2], one photo over two, with white gaps.
        assertEquals(CollageState.groups[2][0], grid.getLayoutId());
        // Red fills the top half, green and blue share the bottom, and the centre lies in the
        // white gap.
        assertPixels(shot(), Color.RED, 2 * q, q, Color.GREEN, q, 3 * q, Color.BLUE, 3 * q, 3 * q, Color.WHITE, 2 * q, 2 * q);

        ViewGroup shapes = (ViewGroup) tool(0).findViewById(R.id.ln_pn_filter_con);
        assertEquals(CollageState.groups[2].length, shapes.getChildCount());
        // The second layout puts red on the left half, green at top right and blue at bottom
        // right.
        shapes.getChildAt(1).performClick();
        assertPixels(shot(), Color.RED, q, 2 * q, Color.GREEN, 3 * q, q, Color.BLUE, 3 * q, 3 * q);
        back();

        ViewGroup ratios = (ViewGroup) tool(3).findViewById(R.id.ln_pn_filter_con);
        ratios.getChildAt(1).performClick();
        idle(50);
        assertEquals(s, grid.getWidth());
        // Ratio 1 keeps the width and makes the height two thirds, using integer division.
        assertEquals(s * 2 / 3, grid.getHeight());
        // Ratio 0 restores the square, so the later pixel positions still hold.
        ratios.getChildAt(0).performClick();
        idle(50);
        back();

        ViewGroup adjust = tool(2);
        // Before any adjustment, both the point beside the centre and the point at 8,8 are inside
        // the red photo.
        assertPixels(shot(), Color.RED, 2 * q - 8, 2 * q, Color.RED, 8, 8);
        ((SeekBar) adjust.findViewById(R.id.sb_adjust_space)).setProgress(50);
        ((SeekBar) adjust.findViewById(R.id.sb_adjust_corner)).setProgress(30);
        idle(50);
        // Spacing 50 widens the gaps so the point beside the centre turns white. Corner 30 turns
        // the point at s/10+2 white as well, while the middle of red stays red.
        assertPixels(shot(), Color.WHITE, 2 * q - 8, 2 * q, Color.WHITE, s / 10 + 2, s / 10 + 2, Color.RED, q, 2 * q);
        back();

        ViewGroup background = tool(1);
        tap(background, 0);
        ViewGroup swatches = background.findViewById(R.id.ln_panel_bg_container);
        swatches.getChildAt(3).performClick();
        // The expected colour is read from entry 3 of the same source the swatches come from,
        // rather than written out.
        int color = ((ColorParam) new BgFilterSource(app, BgFilterSource.COLOR).getAll().get(3)).getColor();
        assertPixels(shot(), color, 2 * q, 2 * q);
        back();
        // Two backs are needed: one for the colour row and one for the background panel.
        back();

        ViewGroup frames = tool(4);
        tap(frames, 6);
        // Frame 6 covers the edge at 1,1 while the centre still shows the background. Frame 0
        // removes it.
        assertPixels(shot(), 0xFF2196F3, 1, 1, color, 2 * q, 2 * q);
        tap(frames, 0);
        assertPixels(shot(), color, 1, 1);
        back();

        // A tap on the second cell selects it and opens its tools.
        click(3 * q, q);
        assertTrue(activity.collagePanel.getChildAt(2) instanceof TransformPanel);
        // The pixel was pure green, so a red value above 60 shows that the selected cell is drawn
        // differently.
        assertTrue(Color.red(shot().getPixel(3 * q, q)) > 60);
        ViewGroup tools = (ViewGroup) activity.collagePanel.getChildAt(2).findViewById(R.id.ln_pn_filter_con);
        tools.getChildAt(0).performClick();
        // Tool 0 turns the 120 x 80 photo, so its width becomes 80. Tool 6 brings the width back
        // to 120.
        assertEquals(80, CollageState.bitmaps[1].getWidth());
        tools.getChildAt(6).performClick();
        assertEquals(120, CollageState.bitmaps[1].getWidth());
        tools.getChildAt(5).performClick();
        // Tool 5 starts the picker for a result, asking for one photo for cell 1.
        ShadowActivity.IntentForResult replace = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), replace.intent.getComponent().getClassName());
        assertEquals(1, replace.intent.getIntExtra(AppHelper.indexExtra, -1));
        assertEquals(AppHelper.modeSingle, replace.intent.getIntExtra(AppHelper.typeExtra, 0));
        idle(1000);
        click(3 * q, q);
        tools = (ViewGroup) activity.collagePanel.getChildAt(2).findViewById(R.id.ln_pn_filter_con);
        tools.getChildAt(4).performClick();
        ShadowActivity.IntentForResult effect = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EffectActivity.class.getName(), effect.intent.getComponent().getClassName());
        // The cell's photo is placed in PEApplication before EffectActivity starts, and it is
        // still green at this point.
        assertPixels(((PEApplication) app).takeBitmap(false, false), Color.GREEN, 5, 5);
        Bitmap yellow = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        ((PEApplication) app).setBitmap(yellow, false, false);
        shadowOf(activity).receiveResult(effect.intent, Activity.RESULT_OK, new Intent().putExtra(AppHelper.indexExtra, 1));
        idle(1000);
        assertPixels(shot(), Color.YELLOW, 3 * q, q);

        // A drag pans the photo inside its cell.
        ZoomImageView left = (ZoomImageView) grid.getChildAt(0);
        float before = left.getTranslateX();
        touch(MotionEvent.ACTION_DOWN, q, 2 * q);
        touch(MotionEvent.ACTION_MOVE, q - 30, 2 * q);
        touch(MotionEvent.ACTION_UP, q - 30, 2 * q);
        // A 30 px drag must move translateX by more than 1, and since it is not a tap, no cell
        // tools open.
        assertNotEquals(before, left.getTranslateX(), 1);
        assertFalse(activity.collagePanel.getChildAt(2) instanceof TransformPanel);

        // Sticker and text open over the editor, locking its top bar and taking every touch; back
        // closes them first and leaves no toolbar item highlighted.
        ViewGroup items = (ViewGroup) activity.collagePanel.findViewById(R.id.ln_pn_filter_con);
        for (int item = 5; item <= 6; item++) {
            String tag = item == 5 ? "sticker" : "text";
            tap(activity.collagePanel, item);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
            // While the fragment is open, save is disabled and a tap over the second cell does not
            // reach the grid.
            assertFalse(activity.findViewById(R.id.ib_col_save).isEnabled());
            tapScreen(3 * q, q);
            assertFalse(activity.collagePanel.getChildAt(2) instanceof TransformPanel);
            back();
            // Back closes the fragment rather than the editor and enables save again.
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
            assertTrue(activity.findViewById(R.id.ib_col_save).isEnabled());
            assertFalse(items.getChildAt(item).isSelected());
        }

        // Registers SavedPictures for the media authority, so MediaStore inserts land in the cache
        // file.
        Robolectric.setupContentProvider(SavedPictures.class, "media");
        activity.findViewById(R.id.ib_col_save).performClick();
        assertEquals(ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), awaitSave().getData());
        Bitmap picture = BitmapFactory.decodeFile(saved(app).getPath());
        // The saved width equals AppHelper.screenHeight. p quarters it so the layout can be
        // checked at saved size, with cell 1 now yellow.
        assertEquals(AppHelper.screenHeight, picture.getWidth());
        int p = picture.getWidth() / 4;
        assertPixels(picture, Color.RED, p, 2 * p, Color.YELLOW, 3 * p, p, Color.BLUE, 3 * p, 3 * p, color, 2 * p, 2 * p);

        activity.findViewById(R.id.ib_col_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_resolution, 0);
        idle(50);
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = sizes.getListView();
        // Heights stay below twice the screen's 640 px.
        assertEquals(3, list.getAdapter().getCount());
        // Item 2 is 1024 X 1024. Choosing it and confirming saves again, overwriting saved.jpg.
        assertEquals("1024 X 1024", list.getAdapter().getItem(2));
        shadowOf(sizes).clickOnItem(2);
        sizes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSave();
        assertEquals(1024, BitmapFactory.decodeFile(saved(app).getPath()).getWidth());

        back();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button closes the dialog and leaves the editor open. The negative button
        // below finishes it.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(50);
        assertFalse(activity.isFinishing());
        back();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratiosSizeTheCollageAndItsCells() throws Exception {
        start(Color.RED, Color.GREEN);
        RatioPanel panel = RatioPanel.show(activity);
        // Expected width and height for each ratio index, using integer division. With s = 300,
        // ratio 1 gives 300 x 200 and ratio 6 gives 150 x 300.
        int[][] sizes = {{s, s}, {s, s * 2 / 3}, {s * 2 / 3, s}, {s, s * 3 / 4}, {s * 3 / 4, s}, {s, s / 2}, {s / 2, s}};
        for (int i = 0; i < sizes.length; i++) {
            panel.applyRatio(i);
            idle(50);
            int w = sizes[i][0], h = sizes[i][1];
            assertEquals(RatioPanel.ratioLabels[i], w, CollageState.grid.getWidth());
            assertEquals(RatioPanel.ratioLabels[i], h, CollageState.grid.getHeight());
            // Layout 1 puts two cells side by side: the right one ends a gap from the frame's corner.
            View right = CollageState.grid.getChildAt(1);
            // The gap is threshold times the longer side. The right cell must end that far from
            // the right and bottom edges, within 1.5 px for rounding.
            float gap = CollageState.threshold * Math.max(w, h);
            assertEquals(w - gap, right.getRight(), 1.5);
            assertEquals(h - gap, right.getBottom(), 1.5);
        }
        // The size menu lists heights at the collage's ratio.
        panel.applyRatio(1);
        activity.findViewById(R.id.ib_col_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_resolution, 0);
        idle(50);
        // At ratio 1 the first size is 512 wide and 512 * 2 / 3 = 341 high, truncated.
        assertEquals("512 X 341", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
    }

    /** The cell tools on a 40 x 20 photo whose top-left quarter is red: each turns or mirrors it its own way. */
    @Test
    public void cellToolsTurnAndMirrorThePhoto() throws Exception {
        start(Color.GREEN);
        // The panel is shown directly for cell 0, and its items are then chosen through
        // onItemSelected rather than by clicks.
        TransformPanel panel = TransformPanel.show(activity, 0, null);
        // Width, height and where the red quarter ends up (column, row) for rotate left, rotate right, flip h, flip v.
        int[][] expected = {{20, 40, 0, 1}, {20, 40, 1, 0}, {40, 20, 1, 0}, {40, 20, 0, 1}};
        for (int item = 0; item < expected.length; item++) {
            // A fresh photo each round, so every tool starts from the same orientation.
            Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            for (int y = 0; y < 10; y++) {
                for (int x = 0; x < 20; x++) {
                    photo.setPixel(x, y, Color.RED);
                }
            }
            CollageState.bitmaps[0] = photo;
            CollageState.selected[0] = false;
            panel.onItemSelected(item);
            Bitmap result = CollageState.bitmaps[0];
            int w = expected[item][0], h = expected[item][1];
            assertEquals(w, result.getWidth());
            assertEquals(h, result.getHeight());
            int x = expected[item][2], y = expected[item][3];
            // Samples the centre of a quadrant. For rotate left, w = 20 and h = 40, so red is
            // expected at 5,30 and blue at 15,10.
            assertPixels(result, Color.RED, w / 4 + x * w / 2, h / 4 + y * h / 2, Color.BLUE, w / 4 + (1 - x) * w / 2, h / 4 + (1 - y) * h / 2);
            // Every tool sets the cell's selected flag, which was cleared just before.
            assertTrue(CollageState.selected[0]);
        }
    }

    /** With one, five and seven photos ShapePanel offers that count's layouts, and its last one shows every photo. */
    @Test
    public void shapesFollowThePhotoCount() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK};
        for (int count : new int[]{1, 5, 7}) {
            // start clears CollageState first, so each count begins clean.
            start(Arrays.copyOf(colors, count));
            ViewGroup shapes = (ViewGroup) tool(0).findViewById(R.id.ln_pn_filter_con);
            int[] group = CollageState.groups[count - 1];
            assertEquals(group.length, shapes.getChildCount());
            shapes.getChildAt(group.length - 1).performClick();
            // The last layout of that count's group must now be on the grid.
            assertEquals(group[group.length - 1], CollageState.grid.getLayoutId());
            Bitmap shot = shot();
            int[] pixels = new int[shot.getWidth() * shot.getHeight()];
            shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
            for (int i = 0; i < count; i++) {
                int seen = 0;
                for (int pixel : pixels) {
                    seen += near(colors[i], pixel) ? 1 : 0;
                }
                // More than 100 pixels near a photo's colour shows that the photo appears in the
                // drawn collage.
                assertTrue(count + " photos, photo " + i, seen > 100);
            }
        }
    }
}
