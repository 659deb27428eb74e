/*
 * Tests the background pieces on their own. InstaPanel.createBlurBitmap runs on a half-red,
 * half-blue photo, and redStep measures blur strength as the fall in red across the centre.
 * BgFilterSource is checked for its item lists and name lookup. BgSelectorView's gradient turning
 * and hue bar are observed through a Recorder listener.
 */
package com.evrenex.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import com.evrenex.photocollagemaker.R;

import editor.core.api.FilterParam;
import editor.core.api.OnBgChangedListener;
import editor.core.background.BgFilterSource;
import editor.core.background.ColorParam;
import editor.core.background.GradientParam;
import editor.core.background.TextureParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstaPanelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Keeps what a background selector last reported. */
    static class Recorder implements OnBgChangedListener {
        FilterParam selected;
        int updates;
        /**
         * NaN until onHueChanged runs, so a hue that is never reported fails the equality check.
         */
        float hue = Float.NaN;

        @Override
        public void onClose(int filterType) {
        }

        @Override
        public void onHueChanged(int filterType, float value) {
            hue = value;
        }

        @Override
        public void onParamUpdated(int filterType, FilterParam filterParam) {
            // Counted so that each gradient turn must report exactly once.
            updates++;
        }

        @Override
        public void onParamSelected(int filterType, FilterParam filterParam) {
            selected = filterParam;
        }
    }

    /**
     * Red just left of the centre minus red just right of it; pure red beside pure blue gives 255,
     * and a blurred seam gives less.
     */
    private static int redStep(Bitmap b) {
        int y = b.getHeight() / 2;
        return Color.red(b.getPixel(b.getWidth() / 2 - 2, y)) - Color.red(b.getPixel(b.getWidth() / 2 + 1, y));
    }

    @Test
    public void blurredBackgroundIsANewSquareThatBlursMoreWithTheValue() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        InstaPanel panel = new InstaPanel(app);
        // Three blur strengths over the same photo, compared with each other below.
        Bitmap sharp = panel.createBlurBitmap(photo, 0.0f);
        Bitmap soft = panel.createBlurBitmap(photo, 5.0f);
        Bitmap softest = panel.createBlurBitmap(photo, 25.0f);

        // The square view recycles a background it replaces, so the photo must never be handed out.
        assertNotSame(photo, sharp);
        // Recycling a result must leave the source photo usable.
        sharp.recycle();
        assertFalse(photo.isRecycled());
        // The 400 by 300 photo becomes a square background.
        assertEquals(softest.getWidth(), softest.getHeight());
        // The middle of the photo is kept, red and blue meeting in the centre.
        assertTrue(redStep(panel.createBlurBitmap(photo, 0.0f)) > 240);
        // More blur softens the seam further, but red stays on the left, so the step stays
        // positive.
        assertTrue(redStep(soft) < 240 && redStep(softest) < redStep(soft) && redStep(softest) > 0);
        int corner = softest.getPixel(0, 0);
        assertEquals(255, Color.alpha(corner));
        // The left corner comes from the red half and is fully opaque; the photo holds no green,
        // so blurring adds none.
        assertTrue(Color.red(corner) > Color.blue(corner) && Color.green(corner) == 0);
    }

    @Test
    public void eachTypeFindsItsOwnItemsByName() {
        int[] types = {BgFilterSource.COLOR, BgFilterSource.GRADIENT, BgFilterSource.PATTERN, BgFilterSource.MATERIAL, BgFilterSource.DECO, BgFilterSource.TEXTURE};
        // Colour and gradient have no folder; each texture kind's item names must contain its
        // folder.
        String[] folders = {null, null, "pattern", "material", "deco", "texture"};
        for (int i = 0; i < types.length; i++) {
            BgFilterSource source = new BgFilterSource(app, types[i]);
            List<FilterParam> all = source.getAll();
            assertFalse(all.isEmpty());
            // The same object comes back, so a gradient keeps the orientation it was turned to.
            for (FilterParam param : all) {
                assertSame(param, source.getByName(param.getName()));
                assertTrue(types[i] == BgFilterSource.COLOR ? param instanceof ColorParam
                        : types[i] == BgFilterSource.GRADIENT ? param instanceof GradientParam : param instanceof TextureParam);
            }
            // Before any item is tapped the selector's key is empty, which must find nothing.
            assertNull(source.getByName(""));
            // Types from PATTERN upward are the texture kinds in this list, each backed by
            // TextureParam.
            if (types[i] >= BgFilterSource.PATTERN) {
                TextureParam texture = (TextureParam) all.get(0);
                assertTrue(texture.getName().contains(folders[i]));
                // Each drawable has its own bitmap, since the view recycles replaced ones.
                assertNotSame(((BitmapDrawable) texture.getDrawable()).getBitmap(), ((BitmapDrawable) texture.getDrawable()).getBitmap());
            }
        }
    }

    @Test
    public void gradientTurnsInEightEqualStepsAndTheHueBarsFirstMoveCounts() {
        // A started Activity supplies the context that the selector view is built with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BgSelectorView selector = new BgSelectorView(activity, BgFilterSource.GRADIENT);
        Recorder recorder = new Recorder();
        selector.setOnBgChangedListener(recorder);
        ViewGroup swatches = selector.findViewById(R.id.ln_panel_bg_container);
        swatches.getChildAt(0).performClick();
        // Tapping a swatch reports its param to the recorder, and that param is the object turned
        // below.
        GradientParam gradient = (GradientParam) recorder.selected;
        Orientation start = gradient.getOrientation();
        assertEquals(gradient.getDefaultOrientation(), start);

        // Orientations in the order of GradientDrawable's angles, 45 degrees apart.
        List<Orientation> angles = Arrays.asList(Orientation.LEFT_RIGHT, Orientation.BL_TR, Orientation.BOTTOM_TOP, Orientation.BR_TL,
                Orientation.RIGHT_LEFT, Orientation.TR_BL, Orientation.TOP_BOTTOM, Orientation.TL_BR);
        for (int i = 1; i <= 8; i++) {
            int before = angles.indexOf(gradient.getOrientation());
            selector.findViewById(R.id.ib_panel_bg).performClick();
            // Each press moves one place along the list, wrapping from TL_BR back to LEFT_RIGHT,
            // and reports one update.
            assertEquals((before + 1) % 8, angles.indexOf(gradient.getOrientation()));
            assertEquals(i, recorder.updates);
        }
        // Eight 45 degree steps make a full turn back to the default.
        assertEquals(start, gradient.getOrientation());

        // Picking the gradient again starts from its default, and the first hue move is reported.
        selector.findViewById(R.id.ib_panel_bg).performClick();
        // The turn made just before means that getting back to start proves reselecting resets the
        // orientation.
        swatches.getChildAt(0).performClick();
        assertEquals(start, gradient.getOrientation());
        ((SeekBar) selector.findViewById(R.id.sb_panel_bg_grd)).setProgress(270);
        // The first progress change must reach the listener, reported as 90.
        assertEquals(90.0f, recorder.hue, 0.0f);
    }
}
