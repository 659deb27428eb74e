/*
 * Drives the square editor end to end under Robolectric. A half-red, half-blue photo is written to
 * the cache and passed as the intent's data. The test then taps items in InstaActivity's panel and
 * checks each result by exporting the square view and sampling pixels, or by reading the photo
 * view's display matrix. The helpers share the activity and side, so side must be set after the
 * photo loads and before any export. Main-looper idling drives panel slides and posted callbacks,
 * with short real sleeps so that background threads can finish.
 */
package com.evrenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;

import editor.core.background.BgFilterSource;
import editor.core.background.TextureParam;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InstaActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private InstaActivity activity;
    /**
     * Width of the laid-out square view; export() renders at this size, and every pixel coordinate
     * in the assertions is relative to it.
     */
    private int side;

    /**
     * Advances the main looper by 50 ms so that work posted by a click runs before the next
     * assertion; panel slides need settle() instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets a panel's 200 ms slide end and its callback run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Clicks the given child of a panel's item row; indexes follow the row's child order, so
     * adding or reordering items shifts every index used below.
     */
    private static void tap(View panel, int item) {
        ((ViewGroup) panel.findViewById(R.id.ln_pn_filter_con)).getChildAt(item).performClick();
        idle();
    }

    /** The tool panel open over InstaPanel's items. */
    private ViewGroup tool() {
        return (ViewGroup) ((ViewGroup) activity.panel.getChildAt(1)).getChildAt(0);
    }

    /**
     * Renders the whole square view, so assertions see the background, the shadow and the photo
     * composed together.
     */
    private Bitmap export() {
        return activity.sizeView.createSquareBitmap(side);
    }

    /**
     * Loose checks that tolerate blending; for example a pixel passes isRed with red above 200 and
     * blue below 60, whatever its green.
     */
    private static boolean isRed(int c) {
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    private static boolean isBlue(int c) {
        return Color.blue(c) > 200 && Color.red(c) < 60;
    }

    private static boolean isGreen(int c) {
        return Color.green(c) > 200 && Color.red(c) < 60;
    }

    /**
     * Sharpness of the background at row 2, which lies above the centred photo: red on the left
     * and blue on the right meet at side / 2, so pixels 10 apart across that line differ by nearly
     * 255 in red when sharp, and by less the more the background is blurred.
     */
    private int edge() {
        Bitmap shown = export();
        return Math.abs(Color.red(shown.getPixel(side / 2 - 5, 2)) - Color.red(shown.getPixel(side / 2 + 5, 2)));
    }

    private float[] matrix() {
        float[] v = new float[9];
        ((ImageViewTouch) activity.sizeView.findViewById(R.id.img_pic)).getImageViewMatrix().getValues(v);
        return v;
    }

    /**
     * For a rotation by t at any zoom, SKEW_Y is proportional to sin t and SCALE_X to cos t, so
     * atan2 yields t; for example SKEW_Y -1 and SCALE_X 0 give -90.
     */
    private static double turn(float[] v) {
        return Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /** Gives background threads time, then runs what they posted. */
    private static void poll() throws InterruptedException {
        // Real time passes here because idling the looper does not advance other threads.
        Thread.sleep(10);
        idle();
    }

    @Test
    public void squareEditorBackgroundsToolsEffectSaveAndBack() throws Exception {
        // The picker in multi mode opens the editor with a photo: left half red, right half blue.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        // Clipping to the left 200 px makes drawColor paint only that half, which leaves a hard
        // vertical red-blue seam at x = 200.
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo is decoded off the main thread, so the view's bitmap is null right after
        // setup().
        activity = Robolectric.buildActivity(InstaActivity.class, new Intent(app, InstaActivity.class).setData(Uri.fromFile(file))).setup().get();
        for (int i = 0; i < 300 && activity.sizeView.getBitmap() == null; i++) {
            poll();
        }
        settle();
        side = activity.sizeView.getWidth();
        Bitmap shown = export();
        // A 400 by 300 photo fitted into the square reaches both sides but leaves bands above and
        // below, which start white.
        assertEquals(Color.WHITE, shown.getPixel(side / 2, 2));
        assertTrue(isRed(shown.getPixel(5, side / 2)) && isBlue(shown.getPixel(side - 5, side / 2)));

        // Blur: the blurred photo goes behind it, and the slider sets how blurred.
        tap(activity.panel, 0);
        ViewGroup bg = tool();
        tap(bg, 0);
        int blurred = edge();
        // While the blur background is chosen, its slider sits as the only child of the panel's
        // third child.
        SeekBar slider = (SeekBar) ((ViewGroup) activity.panel.getChildAt(2)).getChildAt(0);
        slider.setProgress(0);
        idle();
        // At progress 0 the seam is sharp (above 200), whereas the blur applied on tapping had
        // already softened it below 200.
        assertTrue(edge() > 200 && blurred < 200);
        slider.setProgress(25);
        idle();
        assertTrue(edge() < blurred);
        activity.onBackPressed();
        settle();
        // The first back closes only the slider, which leaves the panel's two base children.
        assertEquals(2, activity.panel.getChildCount());

        // Shadow toggles, and its icon with it.
        ImageView shadowIcon = ((ViewGroup) bg.findViewById(R.id.ln_pn_filter_con)).getChildAt(1).findViewById(R.id.imageview);
        tap(bg, 1);
        assertTrue(activity.sizeView.isShadowed());
        // The shadow item's icon, looked up before the taps, has had its drawable replaced; the
        // colour at its centre proves it.
        assertEquals(0xFFE91E63, ((BitmapDrawable) shadowIcon.getDrawable()).getBitmap().getPixel(24, 24));
        tap(bg, 1);
        assertFalse(activity.sizeView.isShadowed());

        // Colour, then a gradient with its hue bar and turn button.
        tap(bg, 4);
        ((ViewGroup) bg.findViewById(R.id.ln_panel_bg_container)).getChildAt(3).performClick();
        // The fourth swatch's colour must appear in the exported corner.
        assertEquals(0xFFF44336, export().getPixel(5, 2));
        activity.onBackPressed();
        settle();
        tap(bg, 5);
        ((ViewGroup) bg.findViewById(R.id.ln_panel_bg_container)).getChildAt(0).performClick();
        shown = export();
        // Both ends of one row match, so the default gradient varies only vertically.
        assertEquals(shown.getPixel(5, 2), shown.getPixel(side - 5, 2));
        ((SeekBar) bg.findViewById(R.id.sb_panel_bg_grd)).setProgress(270);
        assertNotEquals(shown.getPixel(5, 2), export().getPixel(5, 2));
        // Turning the gradient gives it a horizontal component, so the two ends of row 2 now
        // differ.
        bg.findViewById(R.id.ib_panel_bg).performClick();
        shown = export();
        assertNotEquals(shown.getPixel(5, 2), shown.getPixel(side - 5, 2));
        activity.onBackPressed();
        settle();

        // Each texture type tiles its first image.
        int[] types = {BgFilterSource.MATERIAL, BgFilterSource.DECO, BgFilterSource.TEXTURE, BgFilterSource.PATTERN};
        // The texture kinds take items 6 to 9, in the order of types.
        for (int i = 0; i < types.length; i++) {
            tap(bg, 6 + i);
            ((ViewGroup) bg.findViewById(R.id.ln_panel_bg_container)).getChildAt(0).performClick();
            // The expected pixel comes from the same source's first thumbnail, which assumes the
            // tile is drawn from the top-left corner at its own scale.
            Bitmap tile = ((TextureParam) new BgFilterSource(app, types[i]).getAll().get(0)).getThumbnail();
            assertEquals(tile.getPixel(32, 20), export().getPixel(32, 20));
            activity.onBackPressed();
            settle();
        }

        // Incline tilts the photo 10 degrees with a shadow over white; blur-incline does that over
        // the blurred photo, starting again from an upright photo.
        tap(bg, 2);
        // Incline finishes asynchronously; the shadow switching on marks it done.
        for (int i = 0; i < 300 && !activity.sizeView.isShadowed(); i++) {
            poll();
        }
        assertEquals(-10.0, turn(matrix()), 0.1);
        assertEquals(Color.WHITE, export().getPixel(2, 2));
        tap(bg, 3);
        // The wait ends once blur-incline's work replaces the white corner with the blurred photo.
        for (int i = 0; i < 300 && export().getPixel(2, 2) == Color.WHITE; i++) {
            poll();
        }
        // Still -10 rather than -20, because the tilt starts again from an upright photo instead
        // of adding to the first one.
        assertEquals(-10.0, turn(matrix()), 0.1);
        assertTrue(activity.sizeView.isShadowed());
        activity.onBackPressed();
        settle();
        // Back now closes the background tool itself, which empties the tool container.
        assertEquals(0, ((ViewGroup) activity.panel.getChildAt(1)).getChildCount());

        // A frame appears and item 0, shown as chosen while there is none, removes it.
        tap(activity.panel, 1);
        // With no frame, item 0 shows as chosen; item 1 then gives frame id 0, and item 0 gives
        // -1, meaning none.
        assertTrue(((ViewGroup) tool().findViewById(R.id.ln_pn_filter_con)).getChildAt(0).isSelected());
        tap(tool(), 1);
        assertEquals(0, activity.sizeView.getFrameId());
        tap(tool(), 0);
        assertEquals(-1, activity.sizeView.getFrameId());
        activity.onBackPressed();
        settle();

        // Fit, fill, rotate and flip.
        tap(activity.panel, 2);
        ViewGroup transform = tool();
        tap(transform, 0);
        float[] fit = matrix();
        assertEquals(0.0, turn(fit), 0.01);
        tap(transform, 1);
        // Fitting a 400 by 300 photo scales it by side / 400 and filling scales it by side / 300,
        // a ratio of 4/3, which clears the 1.2 margin.
        assertTrue(matrix()[Matrix.MSCALE_X] > fit[Matrix.MSCALE_X] * 1.2f);
        tap(transform, 2);
        // Item 2 turns the photo by a quarter, which turn() reads as -90.
        assertEquals(-90.0, turn(matrix()), 0.01);
        tap(transform, 4);
        float[] v = matrix();
        // A negative determinant of the 2 by 2 part means the matrix mirrors, whatever rotation it
        // also holds.
        assertTrue(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] < 0);
        activity.onBackPressed();
        settle();

        // The effect item hands the picture to EffectActivity and takes its result back.
        tap(activity.panel, 3);
        // The started intent is kept so that a result can be delivered against it.
        Intent effect = shadowOf(app).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        PEApplication application = (PEApplication) activity.getApplication();
        // The editor has put its current photo in the application, and its left edge is still red.
        assertTrue(isRed(application.takeBitmap(false, false).getPixel(5, 150)));
        Bitmap green = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // A green picture is placed in the application as the effect's output; RESULT_OK is then
        // delivered so that the editor takes it.
        application.setBitmap(green, true, true);
        shadowOf(activity).receiveResult(effect, Activity.RESULT_OK, new Intent());
        assertEquals(Color.GREEN, activity.sizeView.getBitmap().getPixel(5, 5));
        // The handed-over picture was recycled once taken, and is not handed out again.
        assertNull(application.takeBitmap(false, false));

        // Save opens SaveActivity with the saved picture.
        activity.findViewById(R.id.ib_edtr_save).performClick();
        Intent saved = null;
        // Saving finishes in the background; each round takes the next recorded start until
        // SaveActivity's start appears.
        for (int i = 0; i < 300 && saved == null; i++) {
            poll();
            saved = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(SaveActivity.class.getName(), saved.getComponent().getClassName());
        Bitmap picture;
        // The saved picture is read back through the content resolver from the URI handed to
        // SaveActivity.
        try (InputStream in = app.getContentResolver().openInputStream(saved.getData())) {
            picture = BitmapFactory.decodeStream(in);
        }
        assertEquals(picture.getWidth(), picture.getHeight());
        assertTrue(isGreen(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)));

        // Back closes an open tool first, then asks to save.
        tap(activity.panel, 2);
        // The latest dialog is remembered, so any newly shown one would differ.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.onBackPressed();
        settle();
        // Closing the tool showed no dialog; only the second back does.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
