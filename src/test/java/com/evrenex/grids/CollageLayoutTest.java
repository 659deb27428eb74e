/*
 * Checks CollageLayout geometry by rasterising cells. owners() draws each cell alone onto a W by H
 * bitmap and records which cell covers every pixel. The tests then demand full coverage at zero
 * gap, a kept distance at a gap, and agreement with hitTest. CollageState.threshold is static and
 * scales the gap with the frame, so the tests set it and tearDown restores it. One test instead
 * checks how ZoomImageView scales the placeholder shown in an empty cell.
 */
package com.evrenex.grids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.ads.AppHelper;
import app.ads.CollageState;

@RunWith(RobolectricTestRunner.class)
public class CollageLayoutTest {
    /** A frame that is not square, so that a mixed-up axis shows. */
    private static final int W = 120, H = 80;

    @After
    public void tearDown() {
        // Restores the shared static, so later tests see 0.02 whatever this one set.
        CollageState.threshold = 0.02f;
    }

    /** Each cell drawn alone, without anti-aliasing: the cell covering each pixel, -1 for none, -2 for several. */
    private static int[] owners(List<CollageLayout> cells) {
        // Every pixel starts at -1; for example, a pixel drawn by cell 0 and then by cell 2
        // becomes 0 and then -2.
        int[] owner = new int[W * H];
        Arrays.fill(owner, -1);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        for (int c = 0; c < cells.size(); c++) {
            Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
            cells.get(c).draw(new Canvas(bitmap), new RectF(0, 0, W, H), paint);
            int[] pixels = new int[W * H];
            bitmap.getPixels(pixels, 0, W, 0, 0, W, H);
            for (int i = 0; i < pixels.length; i++) {
                if (Color.alpha(pixels[i]) > 127) {
                    owner[i] = owner[i] == -1 ? c : -2;
                }
            }
        }
        return owner;
    }

    /**
     * Layouts with masks or subtract masks are left out of the tiling check.
     */
    private static boolean masked(List<CollageLayout> cells) {
        for (CollageLayout cell : cells) {
            if (cell.masks != null || cell.subtractMasks != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyLayoutHasOneCellAPhotoAndTilesTheFrameAtGapZero() {
        CollageState.threshold = 0;
        // Schemes 59 to 61 are single shapes and 53 a pinwheel with open slivers: they show the
        // background on purpose.
        List<Integer> open = Arrays.asList(256 + 53, 256 + 59, 256 + 60, 256 + 61);
        // groups[k] lists the layouts with k + 1 cells, as the size assertion requires.
        for (int k = 0; k < CollageState.groups.length; k++) {
            for (int id : CollageState.groups[k]) {
                List<CollageLayout> cells = CollageLayout.getLayout(id);
                assertEquals("layout " + id, k + 1, cells.size());
                if (masked(cells) || open.contains(id)) {
                    continue;
                }
                int bad = 0;
                for (int owner : owners(cells)) {
                    if (owner < 0) {
                        bad++;
                    }
                }
                // A shared slanted edge may give a pixel a row to both cells.
                assertTrue("layout " + id + ": " + bad + " pixels not covered once", bad <= H);
            }
        }
        // Every rectangular layout is another arrangement.
        assertEquals(CollageLayout.grids.length, new java.util.HashSet<>(Arrays.asList(CollageLayout.grids)).size());
    }

    /** With a gap, no cell comes nearer than the gap to another cell or to the frame's edge. */
    @Test
    public void cellsKeepTheFullGapApart() {
        CollageState.threshold = 0.05f;
        // Radius checked: 5% of W is 6 px, minus 2 px of slack for rasterised edges, which gives 4
        // px.
        int r = (int) (0.05f * W) - 2;
        // A scheme numbered from 256 is checked only when its offset is listed here, while ids
        // below 256 are always checked; binarySearch needs this list kept sorted.
        int[] exact = {0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 17, 18, 21, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 47};
        for (int[] group : CollageState.groups) {
            for (int id : group) {
                if (id >= 256 && Arrays.binarySearch(exact, id - 256) < 0) {
                    continue;
                }
                int[] owner = owners(CollageLayout.getLayout(id));
                for (int y = 0; y < H; y++) {
                    for (int x = 0; x < W; x++) {
                        int o = owner[y * W + x];
                        if (o == -1) {
                            continue;
                        }
                        String where = "layout " + id + " at " + x + "," + y;
                        // No pixel may be claimed twice or lie within r of the frame edge; passing
                        // this also keeps the neighbour indexes below inside the array.
                        assertTrue(where, o >= 0 && x >= r && y >= r && x < W - r && y < H - r);
                        for (int dy = -r; dy <= r; dy++) {
                            for (int dx = -r; dx <= r; dx++) {
                                int other = owner[(y + dy) * W + x + dx];
                                // Inside the disc of radius r, every pixel must be empty or belong
                                // to the same cell.
                                assertTrue(where, dx * dx + dy * dy > r * r || other == -1 || other == o);
                            }
                        }
                    }
                }
            }
        }
    }

    /** An empty cell fits its placeholder once to cover the cell, however small the placeholder. */
    @Test
    public void emptyCellFitsItsPlaceholderOnce() {
        // A 40 by 20 placeholder in a 120 by 80 cell: covering needs max(120 / 40, 80 / 20) = 4,
        // which is H / 20, and the matrix scale must be exactly that.
        CollageState.placeholderBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ZoomImageView cell = new ZoomImageView(RuntimeEnvironment.getApplication());
        cell.setImageBitmap(null);
        cell.layout(0, 0, W, H);
        float[] values = new float[9];
        cell.getImageMatrix().getValues(values);
        assertEquals((float) H / 20, values[Matrix.MSCALE_X], 0.001f);
    }

    /**
     * Returns the single cell hit, failing if two cells claim the same point.
     */
    private static int hit(List<CollageLayout> cells, int x, int y) {
        int found = -1;
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).hitTest(new Point(x, y))) {
                assertEquals("two cells at " + x + "," + y, -1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void hitTestFindsTheCellUnderThePointInFrameCoordinates() {
        // Static sizes that the hit test reads; a 300 px long side at threshold 0.05 gives the 15
        // px gap.
        AppHelper.tileSize = 300;
        AppHelper.gridSize = 150;
        CollageState.threshold = 0.05f;
        // Layout 3, one cell over two: the gap is 15 px of the frame's longer side.
        List<CollageLayout> cells = CollageLayout.getLayout(3);
        assertEquals(0, hit(cells, 150, 30));
        assertEquals(1, hit(cells, 60, 120));
        assertEquals(2, hit(cells, 240, 120));
        // y = 74 falls in the gap between the top cell and the lower two, and x = 150 in the gap
        // between the lower two; (3, 3) lies in the outer margin.
        assertEquals(-1, hit(cells, 150, 74));
        assertEquals(-1, hit(cells, 150, 120));
        assertEquals(-1, hit(cells, 3, 3));
        // Scheme 48 is one heart: its middle is a hit, the frame's corner not.
        cells = CollageLayout.getLayout(256 + 48);
        assertEquals(0, hit(cells, 150, 75));
        assertEquals(-1, hit(cells, 296, 4));
    }
}
